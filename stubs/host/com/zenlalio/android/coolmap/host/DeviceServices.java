/*
 * Stand-in for the phone's activity manager as it runs an app's services (Robolectric only
 * records the intents): a service that the app starts is created once and gets each start command
 * on the main thread, and stopping it destroys it. ShadowDeviceContext hands it each start and
 * stop.
 */
package com.zenlalio.android.coolmap.host;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

final class DeviceServices {

    /** The running services of the application that owns them, by class name. */
    private static final Map<String, ServiceController<? extends Service>> running = new HashMap<>();

    private static Application owner;

    private static int startId;

    private DeviceServices() {
    }

    static void start(Intent intent) {
        String name = resolve(intent);
        if (name == null) {
            return;
        }
        Intent command = new Intent(intent);
        new Handler(Looper.getMainLooper()).post(() -> {
            ServiceController<? extends Service> service = running().get(name);
            if (service == null) {
                try {
                    service = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), command).create();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                running().put(name, service);
            }
            service.withIntent(command).startCommand(0, ++startId);
        });
    }

    static void stop(Intent intent) {
        String name = resolve(intent);
        if (name == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            ServiceController<? extends Service> service = running().remove(name);
            if (service != null) {
                service.destroy();
            }
        });
    }

    private static String resolve(Intent intent) {
        ResolveInfo resolved = RuntimeEnvironment.getApplication().getPackageManager().resolveService(intent, 0);
        return resolved == null ? null : resolved.serviceInfo.name;
    }

    private static Map<String, ServiceController<? extends Service>> running() {
        if (owner != RuntimeEnvironment.getApplication()) {
            owner = RuntimeEnvironment.getApplication();
            running.clear();
        }
        return running;
    }
}
