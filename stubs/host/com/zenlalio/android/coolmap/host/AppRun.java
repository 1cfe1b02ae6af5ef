/* The start program's one run under Robolectric (see Start); not a test. */
package com.zenlalio.android.coolmap.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.WindowManager;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A Chinese phone with a screen of the kind the app was made for: 720x1280 px at 320 dpi.
@Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi")
public class AppRun {

    @Test
    public void run() throws Exception {
        Host.prepare();
        String action = System.getProperty("coolmap.start.action");
        Intent intent = action == null ? Host.launcher() : new Intent(action);
        String data = System.getProperty("coolmap.start.data");
        if (data != null) {
            intent.setData(Uri.parse(data));
        }
        System.out.println("start: " + intent);
        Host.log = System.out;
        Activity activity = Host.start(intent);
        if (activity == null) {
            return;
        }
        Host.settle(3000);
        for (String tap : System.getProperty("coolmap.start.tap", "").split(",")) {
            if (!tap.isEmpty()) {
                boolean tapped;
                if (tap.startsWith("#")) {
                    // A view without text, by its id name: the voice buttons.
                    View view = activity.findViewById(activity.getResources().getIdentifier(
                            tap.substring(1), "id", activity.getPackageName()));
                    tapped = view != null && view.isShown() && view.performClick();
                } else {
                    tapped = Host.click(tap);
                }
                System.out.println("tap " + tap + (tapped ? "" : ": not shown"));
                Host.settle(3000);
                // A screen that the tap opened comes to the front, as on a phone.
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                if (next != null) {
                    System.out.println("sent: " + next);
                    Activity started = Host.start(next);
                    activity = started == null ? activity : started;
                    Host.settle(3000);
                }
            }
        }
        System.out.println("shown by " + activity.getClass().getName() + ":");
        for (String text : Host.texts(activity)) {
            System.out.println("  text: " + text);
        }
        for (View window : Host.windows()) {
            // Dialogs and popups; activities have base application windows.
            if (((WindowManager.LayoutParams) window.getLayoutParams()).type != WindowManager.LayoutParams.TYPE_BASE_APPLICATION) {
                System.out.println("  window: " + String.join(" | ", Host.texts(window)));
            }
        }
        for (String toast : Host.toasts()) {
            System.out.println("  toast: " + toast);
        }
        File png = new File("target/screen.png");
        Host.screenshot(activity, png);
        System.out.println("screenshot: " + png.getPath());
    }
}
