/*
 * Main-thread handler for loading SearchActivity's nearby categories. Message 40 shows the
 * progress indicator and asks locationHelper to load the category types, but only if
 * locationHelper exists. Message 41 hides the indicator, sets resultCount from historyResults, and
 * attaches the shared poiAdapter and a NearTypeItemClickListener to the around list. All other
 * codes are ignored.
 */
package com.zenlalio.android.coolmap;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

public class SearchHandler extends Handler {
    final SearchActivity activity;

    public SearchHandler(SearchActivity activity) {
        super();
        this.activity = activity;
    }

    public void handleMessage(Message message) {      
        switch (message.what) {
            case 40:
                if (activity.locationHelper != null) {
                    activity.findViewById(R.id.search_around_progress).setVisibility(
                            View.VISIBLE);
                    activity.locationHelper.loadNearSearchTypes();
                }
                break;
            case 41: {
                activity.findViewById(R.id.search_around_progress).setVisibility(
                        View.GONE);
                activity.aroundListView = ((ListView) activity.findViewById(R.id.around_list));
                if (activity.aroundListView != null) {
                    // resultCount is set before the adapter is attached because the adapter
                    // reports it as its row count. A null historyResults gives zero rows.
                    activity.resultCount = (activity.historyResults == null ? 0
                            : activity.historyResults.size());
                    activity.aroundListView.setAdapter(activity.poiAdapter);
                    activity.aroundListView
                            .setOnItemClickListener(new NearTypeItemClickListener(activity));
                }
                break;
            }
            default:
                break;
        }
        super.handleMessage(message);
    }
}
