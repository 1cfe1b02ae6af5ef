/*
 * Stand-in for the phone's service start rule: a Robolectric shadow of ContextImpl that lets an
 * app whose targetSdkVersion is below 21 (Lollipop) start and stop services by an implicit intent,
 * as Android does for such apps (Robolectric's own shadow refuses them at every target); the
 * services started and stopped run (DeviceServices).
 */
package com.zenlalio.android.coolmap.host;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowContextImpl;

@Implements(className = ShadowContextImpl.CLASS_NAME)
public class ShadowDeviceContext extends ShadowContextImpl {

    @Override
    protected void validateServiceIntent(Intent service) {
        if (RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
            super.validateServiceIntent(service);
        }
    }

    @Implementation
    @Override
    protected ComponentName startService(Intent service) {
        ComponentName name = super.startService(service);
        DeviceServices.start(service);
        return name;
    }

    @Implementation
    @Override
    protected boolean stopService(Intent name) {
        boolean stopped = super.stopService(name);
        DeviceServices.stop(name);
        return stopped;
    }
}
