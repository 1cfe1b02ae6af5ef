/*
 * Activity that reports its creation and destruction to BehaviorReporter and closes itself
 * whenever it resumes a second time.
 */
package com.zenlalio.android.coolmap;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zenlalio.android.coolmap.stats.BehaviorReporter;

public class VoiceActivity extends Activity {
    private final String TAG = "CP_Coolmap";
    private static final int VOICE_REQUEST_CODE = 654321;
    private Context mContext = null;
    private String[] results = null;
    /**
     * True only between onCreate and the first onResume; any later resume, such as returning from
     * another screen, finishes the activity.
     */
    private boolean justCreated = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;   
        
        BehaviorReporter.reportBehavior(mContext, "CoolMap VoiceActivity", "Created", null);
        Log.d(TAG, "VoiceActivity onCreate");
        justCreated = true;
        prepareVoice();
    }
    
    public void prepareVoice()
    {
        
    }
        
    protected void onResume() {
        // The first resume after creation keeps the activity; clearing the flag makes every later
        // resume call finish.
        if (!justCreated)
        {
            this.finish();
        }
        
        justCreated = false;
        super.onResume();
    }
    
    protected void onDestroy()
    {
        BehaviorReporter.reportBehavior(mContext, "CoolMap VoiceActivity", "Destroy", null);
        super.onDestroy();
    }

    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        Log.d(TAG, "VoiceActivity.onActivityResult");
        // Every result only clears results before the default handling runs.
        results = null;

        super.onActivityResult(requestCode, resultCode, data);
    }
}
