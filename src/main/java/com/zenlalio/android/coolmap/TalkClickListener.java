/*
 * Maps the talk dialog's buttons onto the activity's poiStore. onTalkStart stops listening,
 * onRetry cancels the current recognition and then starts a new one, and onCancel cancels it.
 * poiStore is used without a null check, so it must be set before any of these fire.
 */
package com.zenlalio.android.coolmap;

import android.util.Log;

import com.zenlalio.android.coolmap.view.TalkCallback;

class TalkClickListener implements TalkCallback {
    
    final SearchActivity activity;
    
    TalkClickListener(SearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onTalkStart() {
        Log.d("CP_Coolmap", "SearchActivity.onTalkDoneClick");
        activity.poiStore.stopListening();
    }
    
    @Override
    public void onRetry() {
        Log.d("CP_Coolmap", "SearchActivity.onTalkAgainClick");
        activity.poiStore.cancelRecognition();
        activity.poiStore.startRecognition();
    }
    
    @Override
    public void onCancel() {
        Log.d("CP_Coolmap", "SearchActivity.onTalkCancelClick");
        activity.poiStore.cancelRecognition();
    }
}
