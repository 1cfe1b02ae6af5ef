/*
 * Starts a fresh voice recognition when the voice input button is clicked, after clearing the
 * previous results, hiding the list and blanking the result text.
 */
package com.zenlalio.android.coolmap;

import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

/**
 * 语音输入按钮的单击事件监听器 
 */
class VoiceInputClickListener implements View.OnClickListener {

	final VoiceControlActivity activity;
	VoiceInputClickListener(VoiceControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		switch(v.getId()) {

		    case R.id.btn_voice_input:
		    {
		    	// With no recognizer yet, the first click only fetches and stores the application
		    	// helper, so recognition starts on a later click.
		    	if(activity.recognizer != null) {
		    		// The shared resultList, resultIndex and poiCount are reset so that the
		    		// adapter and the search listener begin from an empty list. An uninitialised
		    		// recognizer instead shows pop_searching_fail and calls init, so the user must
		    		// click again.
		    		if (activity.recognizer.isInitialized()) {
		                activity.resultList.clear();
		                activity.resultIndex = 0;
		                activity.poiCount= 0;
		               	activity.resultListView = (ListView) activity.findViewById(R.id.list_voice_poi);
		               	if (activity.resultListView!=null) {
		               		activity.resultListView.setAdapter(activity.resultHelper);
		               		activity.resultListView.setOnItemClickListener(
		     						new VoicePoiItemClickListener(activity));
		    			}
		               	activity.listLayout.setVisibility(View.GONE);
		               	activity.resultText.setText("");
		    			activity.recognizer.startRecognition();
		    		}else {
		    			Toast.makeText(activity.mContext, R.string.pop_searching_fail,
		                       Toast.LENGTH_LONG).show();
		    			activity.recognizer.init();
		    		}
		    	}else {
		    		activity.recognizer = CoolmapApplication.getInstance().getApplicationHelper();
		    	}  		
		    	break;
		    }

		}
	}
	
}
