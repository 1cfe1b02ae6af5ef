/*
 * Stand-in for the phone that runs the app: not part of the app. Under Robolectric it grants the
 * manifest's permissions, gives the device a China SIM and a GPS receiver, starts an intent as
 * Android would, follows the activities that each one starts, and reads back what the screen shows.
 * Its contacts are DeviceContacts; its home screen is the launcher's task.
 */
package com.zenlalio.android.coolmap.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.GnssStatus;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellaza.android.framework.navi.MNaviController;
import com.ellaza.android.naviengine.offline.MNativeNaviController;
import com.ellaza.android.naviengine.online.MOnlineNaviController;
import com.ellaza.android.sound.MSoundManager;
import com.zenlalio.android.coolmap.MainMapExActivity;
import com.zenlalio.android.server.BehaviorInfoBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.ReflectionHelpers;

public final class Host {

    /** Where the device stands when the host gives it a GPS fix: Tiananmen, Beijing. */
    public static final double LATITUDE = 39.9087, LONGITUDE = 116.3975;

    /** Every intent that the started activities sent, in order. */
    public static final List<Intent> sent = new ArrayList<>();

    /** Where start() reports each activity it resumes and each intent sent; null for none. */
    public static java.io.PrintStream log;

    /** The phone's home screen. */
    private static final ComponentName HOME = new ComponentName("com.android.launcher3", "com.android.launcher3.Launcher");

    private Host() {
    }

    /**
     * Starts the app's process afresh (the navigation SDK's controllers and sound player), starts
     * the local server, grants the manifest's permissions, puts in a China Mobile SIM with mobile
     * data on, mounts the SD card, empties both cards and copies the internal card's files
     * (stubs/data/sdcard0) onto it, starts the media store and the GPS receiver (a fix now and
     * again each second), and lets the app's sounds play. The home screen is in front; the
     * contacts are empty.
     */
    public static void prepare() throws PackageManager.NameNotFoundException, IOException {
        // A phone's main thread is named "main", which the app checks (MNaviController).
        Looper.getMainLooper().getThread().setName("main");
        running.clear();
        top = null;
        toFront(HOME);
        Robolectric.setupContentProvider(DeviceContacts.class, ContactsContract.AUTHORITY);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        // Each test is a new start of the app, which on a phone is a new process: the navigation
        // SDK's controllers and its sound player, which live as long as the process, start afresh.
        ReflectionHelpers.setStaticField(MNaviController.class, "mNaviLogicController", null);
        ReflectionHelpers.setStaticField(MNativeNaviController.class, "m_nativeNaviController", null);
        ReflectionHelpers.setStaticField(MOnlineNaviController.class, "mOnlineNaviController", null);
        ReflectionHelpers.setStaticField(MSoundManager.class, "sInstance", null);
        // Nor is the main map of the last run alive: other screens ask for it.
        ReflectionHelpers.setStaticField(MainMapExActivity.class, "instance", null);
        Application app = RuntimeEnvironment.getApplication();
        LocalServer.start();
        clearTree(ShadowDeviceStorage.INTERNAL.toPath());
        clearTree(ShadowDeviceStorage.REMOVABLE.toPath());
        copyTree(new File(LocalServer.dataDir(), "sdcard0").toPath(), ShadowDeviceStorage.INTERNAL.toPath());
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
        // The phone is joined to a Wi-Fi network.
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("\"home\"");
        shadowOf(wifi).setNetworkId(0);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        gnssRunning = false;
        gps = new Handler(Looper.getMainLooper());
        fix(LATITUDE, LONGITUDE);
        // The phone's back camera and its accelerometer.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        shadowOf((SensorManager) app.getSystemService(Context.SENSOR_SERVICE))
                .addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // The phone's audio: every sound file the app plays is heard (kept in sounds) and ends
        // after SOUND_MS.
        sounds.clear();
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            File file = new File(ReflectionHelpers.<String>getField(source, "dataSource"));
            try {
                sounds.add(Files.readAllBytes(file.toPath()));
            } catch (IOException e) {
                return null;
            }
            return new ShadowMediaPlayer.MediaInfo(SOUND_MS, 0);
        });
        // The phone's behaviour-report service keeps the reports of this start of the app.
        BehaviorInfoBean.reports.clear();
    }

    /** How long each sound that the app plays lasts. */
    public static final int SOUND_MS = 300;

    /** The sounds that the app has played since prepare(), in order. */
    public static final List<byte[]> sounds = Collections.synchronizedList(new ArrayList<>());

    /** The GPS receiver gets a fix at this place; the app's GPS listeners hear of it. */
    public static void fix(double latitude, double longitude) {
        fix(new Location(LocationManager.GPS_PROVIDER), latitude, longitude);
    }

    /**
     * The GPS receiver gets a fix of a moving phone: at this place, heading this way (degrees
     * clockwise from north) at this speed (m/s).
     */
    public static void fix(double latitude, double longitude, float bearing, float speed) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setBearing(bearing);
        fix.setSpeed(speed);
        fix(fix, latitude, longitude);
    }

    /**
     * The GPS receiver gets this fix, at this place and now; the app's GPS listeners hear of it.
     * The receiver repeats it a second later.
     */
    private static void fix(Location fix, double latitude, double longitude) {
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(5);
        lastFix = fix;
        report(fix);
    }

    /** The GPS receiver's last fix, which it repeats once a second while the GPS is on. */
    private static Location lastFix;

    /** Whether the receiver's GNSS engine runs: it has started and has had its first fix. */
    private static boolean gnssRunning;

    /** Runs the receiver's reports, a second apart, on the main looper. */
    private static Handler gps;

    /**
     * The satellites that the receiver sees: PRN, signal (dB-Hz), elevation and azimuth (degrees).
     * The first four are used in the fix.
     */
    private static final float[][] SATELLITES = {
        {5, 42, 64, 40}, {12, 38, 60, 135}, {18, 35, 33, 220}, {25, 31, 41, 300}, {29, 22, 15, 80}, {31, 18, 9, 190},
    };

    /** The app's GPS listeners hear of the fix, timed now; the next report is a second later. */
    private static void report(Location fix) {
        Location now = new Location(fix);
        now.setTime(System.currentTimeMillis());
        shadowOf(locations()).simulateLocation(now);
        gps.removeCallbacksAndMessages(null);
        gps.postDelayed(Host::repeat, 1000);
    }

    /**
     * A second has passed since the receiver's last fix. While the location setting has GPS on,
     * its GNSS engine runs (it starts, and has its first fix, a second after prepare() or after GPS
     * is switched on), reports the satellites and repeats the last fix; with GPS off it reports
     * nothing, and the engine stops.
     */
    private static void repeat() {
        LocationManager locations = locations();
        if (!locations.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (gnssRunning) {
                gnssRunning = false;
                shadowOf(locations).simulateGnssStatusStopped();
            }
            gps.postDelayed(Host::repeat, 1000);
            return;
        }
        boolean starting = !gnssRunning;
        if (starting) {
            gnssRunning = true;
            shadowOf(locations).simulateGnssStatusStarted();
        }
        GnssStatus.Builder status = new GnssStatus.Builder();
        for (int i = 0; i < SATELLITES.length; i++) {
            float[] s = SATELLITES[i];
            status.addSatellite(GnssStatus.CONSTELLATION_GPS, (int) s[0], s[1], s[2], s[3], true, true, i < 4, false, 0f, false, 0f);
        }
        shadowOf(locations).simulateGnssStatus(status.build());
        if (starting) {
            shadowOf(locations).simulateGnssStatusFirstFix(1000);
        }
        report(lastFix);
    }

    private static LocationManager locations() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * The accelerometer reads these values (m/s² along the screen's x, y and z axes); the app's
     * listeners hear it.
     */
    public static void tilt(float x, float y, float z) {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setTimestamp(SystemClock.elapsedRealtimeNanos()).setValues(new float[] {x, y, z}).build());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The launcher intent of the manifest: of the app's launcher entries, the one with its own name. */
    public static Intent launcher() {
        Application app = RuntimeEnvironment.getApplication();
        return launcher(app.getApplicationInfo().loadLabel(app.getPackageManager()).toString());
    }

    /** The intent of the app's launcher entry that the launcher shows with this name. */
    public static Intent launcher(String name) {
        Application app = RuntimeEnvironment.getApplication();
        PackageManager pm = app.getPackageManager();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        for (ResolveInfo entry : pm.queryIntentActivities(main, 0)) {
            if (name.contentEquals(entry.loadLabel(pm))) {
                return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setClassName(app, entry.activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        }
        return main.setPackage(null);
    }

    /** The activities started so far, by class name, and the one on top. */
    private static final Map<String, ActivityController<? extends Activity>> running = new LinkedHashMap<>();
    private static Activity top;

    /**
     * Starts the activity that the intent resolves to, lets the main looper run, then starts in
     * turn each activity that it starts. As on a phone, an activity of launch mode singleTask or
     * singleInstance that runs already (or singleTop, when it is on top) gets the intent as a new
     * intent instead, paused and resumed around it. Returns the last one that resumed.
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
            ActivityInfo info;
            try {
                info = app.getPackageManager().getActivityInfo(intent.getComponent(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                info = null;
            }
            ActivityController<? extends Activity> controller = running.get(type.getName());
            if (controller != null && !controller.get().isFinishing() && info != null
                    && (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                            || info.launchMode == ActivityInfo.LAUNCH_SINGLE_INSTANCE
                            || info.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP && controller.get() == top)) {
                controller.pause().newIntent(intent).resume();
                report("new intent for: " + type.getName());
            } else {
                controller = Robolectric.buildActivity(type, intent).setup();
                surfaces(controller.get().getWindow().getDecorView(), true);
                running.put(type.getName(), controller);
                report("resumed: " + type.getName());
            }
            resumed = top = controller.get();
            // The app's one task: its first activity at the base, this one on top.
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.baseActivity = running.values().iterator().next().get().getComponentName();
            task.topActivity = top.getComponentName();
            task.numActivities = running.size();
            shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                sent.add(intent);
                report("sent: " + intent);
            }
        }
        return resumed;
    }

    /**
     * The screen on top has finished (its close button): it ends and its surfaces go, and the
     * screen under it, which the phone stopped while it was covered, comes back to the front.
     * Returns that one.
     */
    public static Activity back() {
        surfaces(top.getWindow().getDecorView(), false);
        running.remove(top.getClass().getName()).pause().stop().destroy();
        ActivityController<? extends Activity> under = null;
        for (ActivityController<? extends Activity> controller : running.values()) {
            under = controller.get().isFinishing() ? under : controller;
        }
        under.pause().stop().restart().resume();
        top = under.get();
        shadowOf(Looper.getMainLooper()).idle();
        return top;
    }

    /**
     * As the phone's window manager does, each SurfaceView that a screen shows gets its surface
     * (made), or loses it when the screen ends.
     */
    private static void surfaces(View view, boolean made) {
        if (view instanceof SurfaceView) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                if (made) {
                    callback.surfaceCreated(holder);
                    callback.surfaceChanged(holder, PixelFormat.RGBA_8888, view.getWidth(), view.getHeight());
                } else {
                    callback.surfaceDestroyed(holder);
                }
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                surfaces(((ViewGroup) view).getChildAt(i), made);
            }
        }
    }

    /** The task whose base is this activity is the top one that ActivityManager gives. */
    private static void toFront(ComponentName base) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = base;
        task.topActivity = base;
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setTasks(List.of(task));
    }

    /** The user presses Home: the home screen comes to the front and the activity stops. */
    public static void home(Activity activity) {
        toFront(HOME);
        running.get(activity.getClass().getName()).pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The user taps a notification: its intent is sent. A singleTask activity that it names and
     * that start() made comes back to the front with the intent, else the activity is started.
     * Returns the activity that resumed.
     */
    public static Activity tap(Notification notification) throws PendingIntent.CanceledException, PackageManager.NameNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        notification.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        sent.add(intent);
        ActivityController<? extends Activity> made = running.get(intent.getComponent().getClassName());
        if (made != null && !made.get().isFinishing()
                && app.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            toFront(intent.getComponent());
            made.restart().newIntent(intent).resume();
            top = made.get();
            shadowOf(Looper.getMainLooper()).idle();
            return made.get();
        }
        return start(intent);
    }

    /**
     * Closes the activities that start() started, the latest first, as the phone does when the
     * app's process ends, so that nothing of this run goes on into the next.
     */
    public static void finish() {
        List<ActivityController<? extends Activity>> started = new ArrayList<>(running.values());
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
        gps.removeCallbacksAndMessages(null);
        running.clear();
        top = null;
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

    /** Empties the folder, and makes it when it is missing. */
    private static void clearTree(Path dir) throws IOException {
        if (Files.isDirectory(dir)) {
            try (Stream<Path> files = Files.walk(dir)) {
                for (Path file : (Iterable<Path>) files.sorted(Comparator.reverseOrder())::iterator) {
                    if (!file.equals(dir)) {
                        Files.delete(file);
                    }
                }
            }
        }
        Files.createDirectories(dir);
    }

    private static void copyTree(Path from, Path to) throws IOException {
        if (!Files.isDirectory(from)) {
            return;
        }
        try (Stream<Path> files = Files.walk(from)) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path target = to.resolve(from.relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(file, target, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /**
     * Lets about ms milliseconds pass for the app: its timers and worker threads run in real time
     * while the main looper runs, and the looper's clock keeps pace with them.
     */
    public static void settle(long ms) throws InterruptedException {
        settle(ms, () -> false);
    }

    /**
     * Lets time pass for the app as settle(ms) does, but only until the condition holds; returns
     * whether it does.
     */
    public static boolean settle(long ms, BooleanSupplier until) throws InterruptedException {
        // The looper's clock goes on by the real time that has passed, however long each step took.
        long start = System.currentTimeMillis();
        long passed = 0;
        do {
            Thread.sleep(20);
            long now = System.currentTimeMillis() - start;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - passed));
            passed = now;
            if (until.getAsBoolean()) {
                return true;
            }
        } while (passed < ms);
        return false;
    }

    /** The dialogs that are showing, the latest last. */
    public static List<Dialog> dialogs() {
        List<Dialog> out = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                out.add(dialog);
            }
        }
        return out;
    }

    /** The texts of the TextViews that a dialog shows, in view order. */
    public static List<String> texts(Dialog dialog) {
        return texts(dialog.getWindow().getDecorView());
    }

    /** The texts of the TextViews shown in a view, in view order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /** The root views of the windows that show (activities, dialogs, popups), the latest last. */
    public static List<View> windows() {
        List<View> out = new ArrayList<>();
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            if (root.isShown()) {
                out.add(root);
            }
        }
        return out;
    }

    /**
     * Clicks the shown view whose text is the given one, in the latest window that shows it: the
     * nearest of it and its parents that takes clicks, or the list row that holds it. Returns
     * false when none shows it.
     */
    public static boolean click(String text) {
        List<View> shown = windows();
        View view = null;
        for (int i = shown.size() - 1; i >= 0 && view == null; i--) {
            view = find(shown.get(i), text);
        }
        for (; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                return list.performItemClick(view, position, list.getItemIdAtPosition(position));
            }
            if (view.hasOnClickListeners()) {
                return view.performClick();
            }
        }
        return false;
    }

    /** The shown TextView under view whose text is this, or null. */
    public static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the toasts shown so far, in order. */
    public static List<String> toasts() {
        List<String> out = new ArrayList<>();
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            out.add(String.valueOf(ReflectionHelpers.<Object>getField(shadowOf(toast), "text")));
        }
        return out;
    }
}
