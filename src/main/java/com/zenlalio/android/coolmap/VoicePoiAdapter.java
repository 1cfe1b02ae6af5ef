/*
 * List adapter over the activity's shared resultList of voice-search POIs, showing each item's
 * name and address in voice_list_item rows. getCount also writes the current list size into
 * activity.resultIndex, so drawing the list updates that shared field.
 */
package com.zenlalio.android.coolmap;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 语音输入时搜索的POI列表的适配器
 */
class VoicePoiAdapter extends BaseAdapter {

	final VoiceControlActivity activity;
	VoicePoiAdapter(VoiceControlActivity activity) {
		this.activity = activity;
	}

	@Override
    public int getCount() {
        int count = 0;
        if (activity.resultList != null) {
            // The count equals resultList.size() whether or not it is below poiCount; a null list
            // gives 0.
            activity.resultIndex = activity.resultList.size();
            if (activity.resultIndex < activity.poiCount) {
                count = activity.resultIndex;
            } else {
                count = activity.resultIndex;
            }
        } 
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Rows and clicks read resultList directly by position, so this adapter exposes no item
        // objects or ids.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when no recycled view is passed in. Inflating with a null parent
        // means the row root's layout params are not applied.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) activity.mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.voice_list_item,
                    null);
        }
        if (activity.resultList != null && activity.resultList.size() != 0) {
            TextView title = (TextView) convertView
                    .findViewById(R.id.voice_item_title);
            TextView sub_title = (TextView) convertView
                    .findViewById(R.id.voice_item_sub_title);
            TextView extend_direction = (TextView) convertView
                    .findViewById(R.id.voice_item_extend_direction);
            // The direction and distance views are looked up but not set, so they keep whatever
            // text the layout or a reused row holds.
            TextView extend_distance = (TextView) convertView
                    .findViewById(R.id.voice_item_extend_distance);
            title.setText(activity.resultList.get(position).getName());
            sub_title.setText(activity.resultList.get(position).getAddress());
        } else {
            // With a null or empty list, null is returned instead of a row.
            convertView = null;
        }

        return convertView;
    }

}
