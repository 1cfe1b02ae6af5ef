/*
 * Supplies rows for the nearby-category list and reads everything from shared fields on
 * SearchActivity. The row count is the activity's resultCount, which SearchHandler sets from
 * historyResults when the around list is attached. backStackIndex picks whether historyResults,
 * aroundResults or favoriteResults names each row, and only level 0 also gets a category icon.
 */
package com.zenlalio.android.coolmap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellaza.android.api.search.object.NearTypeInfo;
import com.zenlalio.android.coolmap.view.ItemView;

/**
 * Adapter for the list of nearby search categories.
 */

class NearTypeAdapter extends BaseAdapter {

    final SearchActivity activity;

    public NearTypeAdapter(SearchActivity searchactivity, Context context) {
        super();
        activity = searchactivity;
  
        this.mInflater = LayoutInflater.from(context);
    }

    public int getCount() {
        // resultCount must not be larger than the list that backStackIndex selects, or getView
        // will call get with an index past the end of that list.
        return activity.resultCount;
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0L;
    }

    public View getView(int i, View view, ViewGroup viewgroup) {
        View view1;
        if (view == null) {
            view1 = mInflater.inflate(R.layout.list_item, null);
        } else {
            view1 = view;
        }
        if (activity.resultCount == 0) {
            // When resultCount is zero no row is built and null is returned.
            view1 = null;
        } else {
            // Category names in this array line up by index with tabIconIds. The loop below reads
            // as[j] for every icon index, so the array must be at least as long as tabIconIds.
            String as[] = activity.getResources().getStringArray(R.array.srcBigLayerList);
            ItemView itemView = (ItemView) view1;
            TextView textView = (TextView) itemView.findViewById(R.id.item_title);
            textView.setPaddingRelative(
                    0,
                    MainMapExActivity.dip2px(activity, 6F),
                    0, 0);
            itemView.findViewById(R.id.item_sub_title).setVisibility(View.GONE);
            itemView.findViewById(R.id.item_check_bound).setVisibility(View.GONE);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.item_icon);
            if (activity.backStackIndex == 0 && activity.historyResults != null) {
                textView.setText(((NearTypeInfo) activity.historyResults.get(i)).getTypeName());
                // Pick the icon matching the category name, falling back to the last icon
                activity.aroundPage = activity.tabIconIds.length - 1;
                // For example, with five icons, a name equal to as[2] leaves aroundPage at 2, and
                // a name that matches none leaves it at the fallback 4. The result is written to
                // activity.aroundPage, so it outlasts this call.
                for (int j = 0; j < activity.tabIconIds.length; j++) {
                    if (((NearTypeInfo) activity.historyResults.get(i)).getTypeName().equals(as[j])) {
                        activity.aroundPage = j;
                        break;
                    }
                }
                imageView.setImageResource(activity.tabIconIds[activity.aroundPage]);
                return view1;
            }
            // Levels 1 and 2 set only the title text; the icon view is not changed here.
            if (activity.backStackIndex == 1 && activity.aroundResults != null) {
                textView.setText(((NearTypeInfo) activity.aroundResults.get(i)).getTypeName());
            } else if (activity.backStackIndex == 2 && activity.favoriteResults != null) {
                textView.setText(((NearTypeInfo) activity.favoriteResults.get(i)).getTypeName());
            }
        }
        return view1;
    }

    private LayoutInflater mInflater;
}
