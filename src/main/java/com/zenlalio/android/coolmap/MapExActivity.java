/*
 * Acts as a pass-through launcher: on creation it turns on driving mode in the shared map state,
 * forwards the incoming intent's data to the alias map view action, and then finishes the next
 * time it resumes. The back key is swallowed. setResultAndFinish passes a result, then closes
 * MainMapExActivity and this activity together.
 */
package com.zenlalio.android.coolmap;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.zenlalio.android.coolmap.data.MapState;
import com.zenlalio.android.coolmap.stats.BehaviorReporter;

public class MapExActivity extends Activity {
    private static MapExActivity sInstance = null;

    private final String TAG = "CP_Coolmap";
    /**
     * Set true in onCreate so the first onResume keeps the activity; onResume then clears it, so
     * any later resume, such as returning from the forwarded activity, calls finish.
     */
    private boolean launched = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sInstance = this;
        Log.d(TAG, "MapExActivity onCreate");

        final MapState config = CoolmapApplication.getInstance().getSettings();
        config.setDrivingMode(true);

        // Only the data URI is copied onto the new intent; extras and flags of the incoming intent
        // are not.
        if (getIntent() != null) {
            final Intent i = new Intent();
            i.setAction("yulong.intent.action.MAP_VIEW_ALIAS");
            i.setData(getIntent().getData());
            startActivity(i);
        }

        launched = true;

        BehaviorReporter.reportBehavior(sInstance, "CoolMap MapExActivity", "Created", null);
    }

    @Override
    protected void onResume() {
        if (!launched) {
            finish();
        }
        launched = false;

        super.onResume();
    }

    @Override
    protected void onDestroy() {
        BehaviorReporter.reportBehavior(sInstance, "CoolMap MapExActivity", "Destroy", null);
        sInstance = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumed on both key down and key up, so the back key never reaches the default handling
        // that would finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    public static MapExActivity getInstance() {
        return sInstance;
    }

    public void setResultAndFinish(int resultCode, Intent data) {
        setResult(resultCode, data);
        Log.d(TAG, "MapExActivity.setResultEx");
        // markFinishing is called before finish on the same instance.
        MainMapExActivity.getInstance().markFinishing();
        MainMapExActivity.getInstance().finish();
        this.finish();
    }
}
