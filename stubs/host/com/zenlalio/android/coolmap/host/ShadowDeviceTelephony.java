/*
 * Stand-in for the phone's telephony registry: a Robolectric shadow of TelephonyManager that hands
 * a new PhoneStateListener the current states through the main looper, after listen() returns, as
 * the registry's binder call-back does on a phone (Robolectric's own shadow calls it at once).
 */
package com.zenlalio.android.coolmap.host;

import android.os.Handler;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelephonyManager;

@Implements(TelephonyManager.class)
public class ShadowDeviceTelephony extends ShadowTelephonyManager {

    @Override
    protected void initListener(PhoneStateListener listener, int events) {
        new Handler(Looper.getMainLooper()).post(() -> super.initListener(listener, events));
    }
}
