/*
 * Stand-in for the phone's launcher: the start program, not part of the app. Runs the app under
 * Robolectric: `Start [action [data-uri]]` starts the manifest's launcher intent, or the intent
 * with that action and data, lets the app run for a while, taps in turn the texts that the
 * property coolmap.start.tap lists (comma-separated; #name is the view with that id; a screen
 * that a tap opens comes to the front), prints the intents sent and the resumed activity with its
 * texts, dialogs and toasts, and writes target/screen.png.
 */
package com.zenlalio.android.coolmap.host;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

public final class Start {

    private Start() {
    }

    public static void main(String[] args) {
        if (args.length > 0) {
            System.setProperty("coolmap.start.action", args[0]);
        }
        if (args.length > 1) {
            System.setProperty("coolmap.start.data", args[1]);
        }
        Result result = new JUnitCore().run(AppRun.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
