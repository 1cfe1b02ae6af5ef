/*
 * Callbacks from the voice recognizer for the voice control screen. Recording start disables the
 * voice button and shows progress. A result is forwarded to the handler as MSG_VOICE_RESULT, and
 * result, cancel and error all hide the progress animation and re-enable the button. Volume
 * changes light a meter of seven bars.
 */
package com.zenlalio.android.coolmap;

import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.zenlalio.android.coolmap.stats.VoiceCallback;

/**
 * 语音回调监听
 */
class VoiceRecognitionListener implements VoiceCallback {

	final VoiceControlActivity activity;
	VoiceRecognitionListener(VoiceControlActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onRecordBegin() {
		// The button stays unclickable until a result, cancel or error arrives, so no second
		// recognition can start during recording.
		activity.voiceInputButton.setClickable(false);
		activity.showVoiceProgress();
    }
 
   
    /**
     * Nothing happens at record end; progress stays visible until a result, cancel or error.
     */
    @Override
    public void onRecordEnd() {
    	
    }
  

    @Override
    public void onVoiceResult(String voiceResult) {
    	// The text travels in msg.obj and is handled later by the handler. removeMessages first
    	// drops an older result that has not been handled yet.
    	activity.handler.removeMessages(VoiceControlHandler.MSG_VOICE_RESULT);
		Message msg = activity.handler.obtainMessage();
		msg.what = VoiceControlHandler.MSG_VOICE_RESULT;
		msg.obj = voiceResult;
		activity.handler.sendMessage(msg);
		// Progress is hidden here right away, but the handler shows it again if the phrase starts
		// a POI search.
		if (activity.isAnimating()) {
        	activity.hideVoiceProgress();
        }  
		// This re-enabling happens before the queued message runs; a search command then disables
		// the button again.
		activity.voiceInputButton.setClickable(true);
    }


    @Override
    public void onRecognizeCancel() {    	 	
		if (activity.isAnimating()) {
        	activity.hideVoiceProgress();
        }    
		activity.voiceInputButton.setClickable(true);
    }



	@Override
	public void onErrorOccurred(String error) {
        if (activity.isAnimating()) {
        	activity.hideVoiceProgress();
        }    
        activity.voiceInputButton.setClickable(true);
        // The recognizer's error text is shown directly in a long toast.
        Toast.makeText(activity.mContext, error, Toast.LENGTH_LONG).show();
	}


	@Override
	public void onVolumeChanged(int volume) {
		// (volume + 4) / 5 divides by 5 rounding up, giving the number of bars to show: 0 shows
		// none, 1 to 5 show one, 6 to 10 show two, and 31 or more show all seven. For example,
		// volume 12 gives 16 / 5 = 3 bars. A volume of -9 or lower gives a negative index.
		switch ((volume+4) / 5) {
        case 0:
        	activity.voiceVolume1.setVisibility(View.GONE);
    		activity.voiceVolume2.setVisibility(View.GONE);
    		activity.voiceVolume3.setVisibility(View.GONE);
    		activity.voiceVolume4.setVisibility(View.GONE);
    		activity.voiceVolume5.setVisibility(View.GONE);
    		activity.voiceVolume6.setVisibility(View.GONE);
    		activity.voiceVolume7.setVisibility(View.GONE);
            break;
			
        case 1:
        	activity.voiceVolume1.setVisibility(View.VISIBLE);
    		activity.voiceVolume2.setVisibility(View.GONE);
    		activity.voiceVolume3.setVisibility(View.GONE);
    		activity.voiceVolume4.setVisibility(View.GONE);
    		activity.voiceVolume5.setVisibility(View.GONE);
    		activity.voiceVolume6.setVisibility(View.GONE);
    		activity.voiceVolume7.setVisibility(View.GONE);
            break;

        case 2:
        	activity.voiceVolume1.setVisibility(View.VISIBLE);
    		activity.voiceVolume2.setVisibility(View.VISIBLE);
    		activity.voiceVolume3.setVisibility(View.GONE);
    		activity.voiceVolume4.setVisibility(View.GONE);
    		activity.voiceVolume5.setVisibility(View.GONE);
    		activity.voiceVolume6.setVisibility(View.GONE);
    		activity.voiceVolume7.setVisibility(View.GONE);
            break;

        case 3:
        	activity.voiceVolume1.setVisibility(View.VISIBLE);
    		activity.voiceVolume2.setVisibility(View.VISIBLE);
    		activity.voiceVolume3.setVisibility(View.VISIBLE);
    		activity.voiceVolume4.setVisibility(View.GONE);
    		activity.voiceVolume5.setVisibility(View.GONE);
    		activity.voiceVolume6.setVisibility(View.GONE);
    		activity.voiceVolume7.setVisibility(View.GONE);
            break;

        case 4:
        	activity.voiceVolume1.setVisibility(View.VISIBLE);
    		activity.voiceVolume2.setVisibility(View.VISIBLE);
    		activity.voiceVolume3.setVisibility(View.VISIBLE);
    		activity.voiceVolume4.setVisibility(View.VISIBLE);
    		activity.voiceVolume5.setVisibility(View.GONE);
    		activity.voiceVolume6.setVisibility(View.GONE);
    		activity.voiceVolume7.setVisibility(View.GONE);
            break;

        case 5:
        	activity.voiceVolume1.setVisibility(View.VISIBLE);
    		activity.voiceVolume2.setVisibility(View.VISIBLE);
    		activity.voiceVolume3.setVisibility(View.VISIBLE);
    		activity.voiceVolume4.setVisibility(View.VISIBLE);
    		activity.voiceVolume5.setVisibility(View.VISIBLE);
    		activity.voiceVolume6.setVisibility(View.GONE);
    		activity.voiceVolume7.setVisibility(View.GONE);
            break;

        case 6:
        	activity.voiceVolume1.setVisibility(View.VISIBLE);
    		activity.voiceVolume2.setVisibility(View.VISIBLE);
    		activity.voiceVolume3.setVisibility(View.VISIBLE);
    		activity.voiceVolume4.setVisibility(View.VISIBLE);
    		activity.voiceVolume5.setVisibility(View.VISIBLE);
    		activity.voiceVolume6.setVisibility(View.VISIBLE);
    		activity.voiceVolume7.setVisibility(View.GONE);
            break;
		
        case 7:
        	activity.voiceVolume1.setVisibility(View.VISIBLE);
    		activity.voiceVolume2.setVisibility(View.VISIBLE);
    		activity.voiceVolume3.setVisibility(View.VISIBLE);
    		activity.voiceVolume4.setVisibility(View.VISIBLE);
    		activity.voiceVolume5.setVisibility(View.VISIBLE);
    		activity.voiceVolume6.setVisibility(View.VISIBLE);
    		activity.voiceVolume7.setVisibility(View.VISIBLE);
            break;

        // Indexes above 7 and negative indexes both light all seven bars.
        default:
        	activity.voiceVolume1.setVisibility(View.VISIBLE);
    		activity.voiceVolume2.setVisibility(View.VISIBLE);
    		activity.voiceVolume3.setVisibility(View.VISIBLE);
    		activity.voiceVolume4.setVisibility(View.VISIBLE);
    		activity.voiceVolume5.setVisibility(View.VISIBLE);
    		activity.voiceVolume6.setVisibility(View.VISIBLE);
    		activity.voiceVolume7.setVisibility(View.VISIBLE);
            break;
	    }
		
	}
    
}
