/*
 * Stand-in for the phone ROM's behaviour-report service, not part of the app. The app's
 * stats/BehaviorReporter finds it by reflection: a report (the app's package name, its version
 * code and key/value pairs: Target, Action, ExtraValue, StartTime, EndTime) goes to the static
 * reportBehaviorInfo, each on a thread of its own. The service here keeps each report it gets
 * (reports) and prints one line for it where the start program prints (Host.log).
 */
package com.zenlalio.android.server;

import android.content.Context;

import com.zenlalio.android.coolmap.host.Host;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BehaviorInfoBean {

    /** The reports that the service got since Host.prepare(), in order. */
    public static final List<BehaviorInfoBean> reports = new CopyOnWriteArrayList<>();

    public final String packageName;
    public final String versionCode;
    public final List<KeyValueBean> keyValues;

    public BehaviorInfoBean(String packageName, String versionCode, List<KeyValueBean> keyValues) {
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.keyValues = keyValues;
    }

    public static class KeyValueBean {

        public final String key;
        public final String value;

        public KeyValueBean(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }

    public static void reportBehaviorInfo(Context context, BehaviorInfoBean info) {
        reports.add(info);
        PrintStream log = Host.log;
        if (log != null) {
            List<String> pairs = new ArrayList<>();
            for (KeyValueBean pair : info.keyValues) {
                pairs.add(pair.key + "=" + pair.value);
            }
            log.println("behaviour report: " + info.packageName + " " + info.versionCode + ": " + String.join(", ", pairs));
        }
    }
}
