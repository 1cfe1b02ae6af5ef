/*
 * Builds rows for the keyword result list from SearchActivity's aroundResultList and recomputes
 * aroundOffset from its size on every count and every row. Result rows get a number, name, address
 * and detail button. Each row is checked against aroundCityMalls, and a match also records the
 * mall in activity.resultMap under that row's position, where ResultItemClickListener2 reads it
 * later.
 */
package com.zenlalio.android.coolmap;

import android.content.Context;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlalio.android.coolmap.view.ItemView;

/**
 * Adapter for keyword search results. A trailing "more" row is shown while the
 * loaded count is below keywordPage; results near a known mall get an indoor map button.
 */

class SearchResultAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    final SearchActivity activity;

    public SearchResultAdapter(SearchActivity searchactivity, Context context) {
        super();
        activity = searchactivity;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * For example, with keywordPage 20 and 15 results loaded, this returns 16, the extra row being
     * the more row. With 20 or more loaded it returns the size alone, and a null list gives zero.
     * The shared aroundOffset is updated as a side effect.
     */
    public int getCount() {
        int i = 0;
        if (activity.aroundResultList != null) {
            activity.aroundOffset = activity.aroundResultList.size();
            i = activity.aroundOffset;
            if (i < activity.keywordPage) {
                return activity.aroundOffset + 1;
            } else {
                return i;
            }
        } else {
            return 0;
        }
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0L;
    }

    public View getView(int position, View view, ViewGroup viewgroup) {
        View mylayout;
        // Recycled rows keep the visibility left by their previous binding, so each branch below
        // sets visibility for the parts it shows or hides.
        if (view == null) {
            mylayout = mInflater.inflate(R.layout.list_item, null);
        } else {
            mylayout = view;
        }
        if (activity.aroundResultList == null) {
            mylayout = null;
        } else {
            ItemView itemView = (ItemView) mylayout;
            activity.aroundOffset = activity.aroundResultList.size();
            ImageView showIndoorMap = (ImageView) itemView.findViewById(R.id.item_show_indoormap);
            ImageView imageviewBound = (ImageView) itemView.findViewById(R.id.item_indoormap_bound);
            // Both indoor-map views start hidden, and only a mall match below makes them visible
            // again.
            showIndoorMap.setVisibility(View.GONE);
            imageviewBound.setVisibility(View.GONE);
            // The more row is the one position equal to the loaded count, and it exists only while
            // that count is below keywordPage.
            if (activity.aroundOffset < activity.keywordPage && position == activity.aroundOffset) {
                itemView.findViewById(R.id.item_icon).setVisibility(View.GONE);
                itemView.findViewById(R.id.item_num).setVisibility(View.GONE);
                itemView.findViewById(R.id.item_title).setVisibility(View.GONE);
                itemView.findViewById(R.id.item_sub_title).setVisibility(View.GONE);
                itemView.findViewById(R.id.item_check).setVisibility(View.GONE);
                itemView.findViewById(R.id.item_check_bound).setVisibility(View.GONE);
                itemView.findViewById(R.id.item_show_indoormap).setVisibility(View.GONE);
                itemView.findViewById(R.id.item_indoormap_bound).setVisibility(View.GONE);
                ((TextView) itemView.findViewById(R.id.item_title_more)).setVisibility(View.VISIBLE);
            } else if (position < activity.aroundOffset && activity.aroundResultList.get(position) != null) {
                itemView.findViewById(R.id.search_extra_bar).setVisibility(View.GONE);
                itemView.findViewById(R.id.item_title_more).setVisibility(View.GONE);
                itemView.findViewById(R.id.item_icon).setVisibility(View.VISIBLE);
                itemView.findViewById(R.id.item_num).setVisibility(View.VISIBLE);
                TextView textview2 = (TextView) itemView.findViewById(R.id.item_title);
                textview2.setVisibility(View.VISIBLE);
                textview2.setText(activity.aroundResultList.get(position).getName());
                TextView textview3 = (TextView) itemView.findViewById(R.id.item_sub_title);
                textview3.setVisibility(View.VISIBLE);
                textview3.setText(activity.aroundResultList.get(position).getAddress());
                ImageView imageview = (ImageView) itemView.findViewById(R.id.item_icon);
                imageview.setVisibility(View.VISIBLE);
                imageview.setImageResource(R.drawable.map_poi);
                TextView textview = (TextView) itemView.findViewById(R.id.item_num);
                textview.setVisibility(View.VISIBLE);
                // The label shows position + 1, so the font shrinks as digits grow. Positions 0 to
                // 8 show 1 to 9 at 6dp, positions 9 to 98 show 10 to 99 at 5dp, and later
                // positions use 4dp, each converted to pixels by dip2px.
                if (position < 9) {
                    textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainMapExActivity.dip2px(activity, 6F));
                } else if (position < 99) {
                    textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainMapExActivity.dip2px(activity, 5F));
                } else {
                    textview.setTextSize(TypedValue.COMPLEX_UNIT_PX, MainMapExActivity.dip2px(activity, 4F));
                }
                textview.setText((new StringBuilder()).append(position + 1).toString());
                String poi_name = activity.aroundResultList.get(position).getName();
                // Dividing the stored integer by 100000 puts it on the same scale as the mall
                // coordinates parsed below; for example, 3990000 becomes 39.9.
                double lat1 = (double) activity.aroundResultList.get(position).getLat() / 100000D;
                double lon1 = (double) activity.aroundResultList.get(position).getLon() / 100000D;
                Log.d("CP_Coolmap", (new StringBuilder()).append("keywordListItemProcessor poi_name =")
                        .append(poi_name).append(",lat =").append(lat1).append(",lon=")
                        .append(lon1).append(",position = ").append(position).toString());
                if (activity.aroundCityMalls != null && activity.aroundCityMalls.size() > 0) {
                    for (int j = 0; j < activity.aroundCityMalls.size(); j++) {
                        String mall_name = activity.aroundCityMalls.get(j).text2;
                        String mall_id = activity.aroundCityMalls.get(j).text1;
                        String city_code = activity.aroundCityMalls.get(j).title;
                        // text3 and text4 must parse as decimals. If a value is not a number,
                        // Double.parseDouble throws NumberFormatException and this row fails to
                        // bind.
                        double mall_lat = Double.parseDouble(activity.aroundCityMalls.get(j).text3);
                        double mall_lon = Double.parseDouble(activity.aroundCityMalls.get(j).text4);
                        double gap_lat = mall_lat - lat1;
                        double gap_lon = mall_lon - lon1;
                        // A mall matches on an exact name or when both coordinate gaps are under
                        // 0.001; for example, 39.9005 against 39.9000 gives a gap of 0.0005, which
                        // counts as near. Every mall is checked, so when several match, the last
                        // one's listener and resultMap entry are the ones left.
                        if (poi_name.equals(mall_name)
                                || (Math.abs(gap_lat) < 0.001D && Math.abs(gap_lon) < 0.001D)) {
                            Log.d("CP_Coolmap", (new StringBuilder()).append(
                                    "keywordListItemProcessor " + "mallname=").append(mall_name)
                                    .append(",poi_name=").append(poi_name).append(",lat=").append(
                                            mall_lat).append(",lon=").append(mall_lon).append(
                                            ",gap_lat=").append(gap_lat).append(",gap_lon=").append(
                                            gap_lon).toString());
                            showIndoorMap.setVisibility(View.VISIBLE);
                            showIndoorMap.setImageResource(R.drawable.showindoormap);
                            imageviewBound.setVisibility(View.VISIBLE);
                            imageviewBound.setImageResource(R.drawable.img_devider);
                            showIndoorMap.setBackgroundResource(R.drawable.green_item_click_bg);
                            // The listener captures this mall's id, name and city code at bind
                            // time, together with the result's name for logging.
                            showIndoorMap.setOnClickListener(new IndoorMapClickListener(this,
                                    mall_id, mall_name, city_code, poi_name));
                            // Only title, text1 and text2 are copied, and the position key ties
                            // the entry to this row.
                            com.zenlalio.android.coolmap.data.TextInfo indoorMap = new com.zenlalio.android.coolmap.data.TextInfo();
                            indoorMap.title = activity.aroundCityMalls.get(j).title;
                            indoorMap.text1 = activity.aroundCityMalls.get(j).text1;
                            indoorMap.text2 = activity.aroundCityMalls.get(j).text2;
                            activity.resultMap.put(position, indoorMap);
                        }
                    }
                }
                ImageView checkBound = (ImageView) itemView.findViewById(R.id.item_check_bound);
                checkBound.setVisibility(View.VISIBLE);
                checkBound.setImageResource(R.drawable.img_devider);
                ImageView imageview1 = (ImageView) itemView.findViewById(R.id.item_check);
                imageview1.setVisibility(View.VISIBLE);
                imageview1.setImageResource(R.drawable.search_detail);
                imageview1.setBackgroundResource(R.drawable.green_item_click_bg);
            }
            // The position and the click listener are set on the more row as well as on result
            // rows.
            itemView.setPosition(position);
            itemView.setOnCheckImageClickListener(new ResultItemClickListener2(this));
        }
        return mylayout;
    }
}
