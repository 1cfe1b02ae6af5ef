/*
 * Turns voice recognition events into main-handler messages for the search screen. Begin, end and
 * error all use message 90, told apart by arg1 values 1, 2 and 3, with the error text in obj. A
 * final result goes out as message 52 carrying the text. Each send first removes any pending
 * message with the same code. Results and cancellation also dismiss the voice view, while volume
 * changes are ignored.
 */
package com.zenlalio.android.coolmap;

import android.os.Message;

import com.zenlalio.android.coolmap.stats.VoiceCallback;

class SearchVoiceListener implements VoiceCallback {
    
    final SearchActivity activity;
    
    SearchVoiceListener(SearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onVoiceResult(String result) {
        activity.mainHandler.removeMessages(52);
        Message msga = activity.mainHandler.obtainMessage();
        msga.what = 52;
        msga.obj = result;
        activity.mainHandler.sendMessage(msga);
        activity.voiceSearchView.dismiss();
    }
    
    @Override
    public void onRecordBegin() {
        activity.mainHandler.removeMessages(90);
        Message msgb = activity.mainHandler.obtainMessage();
        msgb.what = 90;
        msgb.arg1 = 1;
        activity.mainHandler.sendMessage(msgb);
    }
    
    @Override
    public void onRecordEnd() {
        activity.mainHandler.removeMessages(90);
        Message msgb = activity.mainHandler.obtainMessage();
        msgb.what = 90;
        msgb.arg1 = 2;
        activity.mainHandler.sendMessage(msgb);
    }
    
    @Override
    public void onErrorOccurred(String error) {
        activity.mainHandler.removeMessages(90);
        Message msgb = activity.mainHandler.obtainMessage();
        msgb.what = 90;
        msgb.arg1 = 3;
        msgb.obj = error;
        activity.mainHandler.sendMessage(msgb);
    }
    
    @Override
    public void onVolumeChanged(int volume) {
    }
    
    @Override
    public void onRecognizeCancel() {
        activity.voiceSearchView.dismiss();
    }
}
