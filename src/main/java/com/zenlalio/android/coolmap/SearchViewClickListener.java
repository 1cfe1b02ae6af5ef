/*
 * Dispatches clicks on the search screen's buttons by view id. It handles a delete button that
 * trims the search text, voice search, the city selector and the first-use guide page. Other ids
 * do nothing.
 */
package com.zenlalio.android.coolmap;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

class SearchViewClickListener implements View.OnClickListener {
    
    final SearchActivity activity;
    
    SearchViewClickListener(SearchActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.abc_delete_btn:
                // Deletes one character from the end and moves the cursor back to the end. Empty
                // text is left alone.
                if (activity.keywordSearch.getSearchEditText().length() != 0) {
                    activity.keywordSearch.getSearchEditText().setText(activity.keywordSearch.getSearchEditText().getText()
                            .subSequence(0, activity.keywordSearch.getSearchEditText().length() - 1));
                    activity.keywordSearch.getSearchEditText().setSelection(activity.keywordSearch.getSearchEditText().length());
                }
                break;
            case R.id.voice_search:
                
                // When the recognizer is missing or not initialized, a failure toast is shown and
                // the helper is fetched again from the application. Recognition does not start on
                // this click; a later click uses the new helper.
                if (activity.poiStore == null || !activity.poiStore.isInitialized()) {
                    Toast.makeText(activity.mContext, R.string.pop_searching_fail, Toast.LENGTH_LONG).show();
                    activity.poiStore = CoolmapApplication.getInstance().getApplicationHelper();
                    break;
                }
                
                // Message 90 with arg1 1 is the same message SearchVoiceListener sends on record
                // begin. The callback is set before startRecognition so that its events reach
                // poiCallback.
                activity.mainHandler.removeMessages(90);
                Message msgb = activity.mainHandler.obtainMessage();
                msgb.what = 90;
                msgb.arg1 = 1;
                activity.mainHandler.sendMessage(msgb);
                activity.poiStore.setCallback(activity.poiCallback);
                activity.poiStore.startRecognition();
                break;
            case R.id.city_btn:
                // Jump to city selector
                Intent intent = new Intent("yulong.intent.action.CITY_ALL");
                activity.startActivity(intent);
                break;
            case R.id.search_lead_pager:
                // The use_first flag is saved as false with a synchronous commit before the guide
                // page is hidden.
                activity.prefsEditor = activity.prefs.edit();
                activity.prefsEditor.putBoolean("use_first", false);
                activity.prefsEditor.commit();
                activity.leadPager.setVisibility(View.GONE);
                break;
            
            default:
                break;
        }
    }
}
