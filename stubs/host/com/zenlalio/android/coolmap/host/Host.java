/*
 * Stand-in for the phone that runs the app: not part of the app. Under Robolectric it grants the
 * manifest's permissions, gives the device a China SIM and a GPS fix, starts an intent as Android
 * would, follows the activities that each one starts, and reads back what the screen shows.
 */
package com.zenlalio.android.coolmap.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.os.Looper;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

public final class Host {

    /** Where the device stands when the host gives it a GPS fix: Tiananmen, Beijing. */
    public static final double LATITUDE = 39.9087, LONGITUDE = 116.3975;

    /** Every intent that the started activities sent, in order. */
    public static final List<Intent> sent = new ArrayList<>();

    /** Where start() reports each activity it resumes and each intent sent; null for none. */
    public static java.io.PrintStream log;

    private Host() {
    }

    /**
     * Starts the local server, grants the manifest's permissions, puts in a China Mobile SIM with
     * mobile data on, mounts the SD card and gives a GPS fix.
     */
    public static void prepare() throws PackageManager.NameNotFoundException, IOException {
        LocalServer.start();
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS);
        if (info.requestedPermissions != null) {
            shadowOf(app).grantPermissions(info.requestedPermissions);
        }
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimOperator("46000");
        shadowOf(telephony).setNetworkOperator("46000");
        shadowOf(telephony).setSimCountryIso("cn");
        shadowOf(telephony).setNetworkCountryIso("cn");
        // The SIM carries mobile data (ConnectivityManager.getMobileDataEnabled asks its subscription).
        shadowOf(telephony).setTelephonyManagerForSubscriptionId(SubscriptionManager.getDefaultDataSubscriptionId(), telephony);
        shadowOf(telephony).setDataEnabled(true);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LATITUDE);
        fix.setLongitude(LONGITUDE);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(fix);
    }

    /** The launcher intent of the manifest. */
    public static Intent launcher() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return intent != null ? intent : new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
    }

    /**
     * Starts the activity that the intent resolves to, lets the main looper run, then starts in
     * turn each activity that it starts. Returns the last one that resumed.
     */
    public static Activity start(Intent intent) {
        Application app = RuntimeEnvironment.getApplication();
        Activity resumed = null;
        for (int hops = 0; intent != null && hops < 8; hops++) {
            if (intent.getComponent() == null) {
                ResolveInfo resolved = app.getPackageManager().resolveActivity(intent, 0);
                if (resolved == null) {
                    report("no activity answers " + intent);
                    break;
                }
                intent.setClassName(app, resolved.activityInfo.name);
            }
            Class<? extends Activity> type;
            try {
                type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            } catch (ClassNotFoundException e) {
                report("not in the build yet: " + intent.getComponent().getClassName());
                break;
            }
            resumed = Robolectric.buildActivity(type, intent).setup().get();
            report("resumed: " + type.getName());
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                sent.add(intent);
                report("sent: " + intent);
            }
        }
        return resumed;
    }

    private static void report(String line) {
        if (log != null) {
            log.println(line);
        }
    }

    /** The texts of the TextViews that are shown, in view order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
