/*
 * Feeds a list of CityInfo objects to a list view, one row per city showing its name and a right
 * arrow. Rows are inflated only when the list passes no convertView and are otherwise refilled in
 * place. refresh asks the list to redraw after the caller changes the cities list.
 */
package com.zenlalio.android.coolmap.indoormap;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.diandao.mbsmap.CityInfo;
import com.zenlalio.android.coolmap.R;

import java.util.ArrayList;

public class CityListAdapter extends BaseAdapter {
    final CityListViewActivity activity;
    ArrayList cities;
    TextView cityNameView = null;

    CityListAdapter(CityListViewActivity activity, ArrayList cities) {
        super();
        this.activity = activity;
        this.cities = cities;
    }

    public int getCount() {
        // A null list counts as empty, so the view shows no rows.
        return cities != null ? cities.size() : 0;
    }

    public Object getItem(int position) {
        return cities != null ? cities.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only new rows are inflated; a recycled convertView already has the row layout and
            // just gets its text and arrow set again below.
            LayoutInflater inflater = (LayoutInflater) activity.mContext.getSystemService("layout_inflater");
            convertView = inflater.inflate(R.layout.indoormap_cityitem, null);
        }

        CityInfo cityInfo = null;
        if (cities != null)
            cityInfo = (CityInfo) cities.get(position);
        Log.d("CP_Coolmap", "CityListViewActivity cityList getView cityname =" + cityInfo.mCity);

        TextView cityNameView = (TextView) convertView.findViewById(R.id.cityName);
        ImageView expandArrow = (ImageView) convertView.findViewById(R.id.expandArrow);
        cityNameView.setText(cityInfo.mCity);
        Log.d("CP_Coolmap", "city----" + cityInfo.mCity + "," + cityInfo.mCode + "," + cityInfo.mLat + "," + cityInfo.mLng);
        expandArrow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.common_background_text_right_image));

        return convertView;
    }

    /**
     * Call after changing the list given to the constructor, since the adapter stores that same
     * list reference.
     */
    public void refresh() {
        this.notifyDataSetChanged();
    }
}
