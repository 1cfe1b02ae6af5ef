/*
 * Reacts to phone call state changes by saving the current music-stream volume on the activity and
 * switching the navigation voice's speak mode. The activity's flagAudioMuted field is the shared
 * state that keeps each switch from repeating. Ringing and off-hook set speak mode 2 and raise the
 * flag, and idle sets speak mode 0 and lowers it. The listener holds the activity directly and
 * reads its audio manager and navi controller on every callback.
 */
package com.zenlalio.android.coolmap;

import android.media.AudioManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;

/**
 * phone call state listener.
 */
class CallStateListener extends PhoneStateListener {
    /**
     * Activity whose mVolume, flagAudioMuted and navi controller this listener reads and writes;
     * it is set once in the constructor.
     */
    final MainMapExActivity mainActivity;

    CallStateListener(final MainMapExActivity activity) {
        super();
        mainActivity = activity;
    }

    @Override
    public void onCallStateChanged(final int state, final String incomingNumber) {
        Log.i("CP_Coolmap_PhoneStateListener", "onCallStateChanged, state = "
                + state + ", incomingNumber = " + incomingNumber);

        // Every handled state stores the music-stream volume in mVolume before checking the flag,
        // so mVolume is updated even when the flag check skips the speak-mode change.
        switch (state) {
        case TelephonyManager.CALL_STATE_IDLE:
            // no call in progress

            mainActivity.mVolume = mainActivity.mAudioManager
                    .getStreamVolume(AudioManager.STREAM_MUSIC);
            Log.i("CP_Coolmap_PhoneStateListener", "mVolume = "
                    + mainActivity.mVolume);
            // Acts only after a ringing or off-hook event has raised the flag, so repeated idle
            // callbacks leave the speak mode alone.
            if (mainActivity.flagAudioMuted) {
                if (mainActivity.getNaviController() != null) {
                    mainActivity.getNaviController().setSpeakMode(0);
                }

                // flagAudioMuted is cleared even when no navi controller exists.
                mainActivity.flagAudioMuted = false;
            }

            break;

        case TelephonyManager.CALL_STATE_OFFHOOK:
            mainActivity.mVolume = mainActivity.mAudioManager
                    .getStreamVolume(AudioManager.STREAM_MUSIC);
            Log.i("CP_Coolmap_PhoneStateListener", "mVolume = "
                    + mainActivity.mVolume);
            // The flag guard means ringing followed by off-hook applies speak mode 2 only once.
            // With no navi controller the flag is still raised, so the next idle clears it without
            // any mode change.
            if (!mainActivity.flagAudioMuted) {
                if (mainActivity.getNaviController() != null) {
                    mainActivity.getNaviController().setSpeakMode(2);
                }

                mainActivity.flagAudioMuted = true;
            }

            break;

        case TelephonyManager.CALL_STATE_RINGING:
            mainActivity.mVolume = mainActivity.mAudioManager
                    .getStreamVolume(AudioManager.STREAM_MUSIC);
            Log.i("CP_Coolmap_PhoneStateListener", "mVolume = "
                    + mainActivity.mVolume);
            if (!mainActivity.flagAudioMuted) {
                if (mainActivity.getNaviController() != null) {
                    mainActivity.getNaviController().setSpeakMode(2);
                }

                mainActivity.flagAudioMuted = true;
            }

            break;
        default:
            break;
        }

        // Passes the event to the base class only after the activity state has been updated.
        super.onCallStateChanged(state, incomingNumber);
    }
}
