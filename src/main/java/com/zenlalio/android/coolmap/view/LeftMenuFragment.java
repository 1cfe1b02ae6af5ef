/*
 * Side menu fragment that lists the app's functions and shows the current city at the bottom, kept
 * current by a city-position broadcast receiver. MenuAdapter builds the rows,
 * MenuItemClickListener handles row taps, and MenuClickListener handles taps on the menu layout;
 * these helpers and the receiver all reach back into this fragment's fields. cityData is the
 * application-wide settings object that they share.
 */
package com.zenlalio.android.coolmap.view;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenlalio.android.coolmap.CoolmapApplication;
import com.zenlalio.android.coolmap.R;
import com.zenlalio.android.coolmap.data.MapState;

public class LeftMenuFragment extends Fragment {

	/**
	 * Row count reported by MenuAdapter, covering positions 0 to 10.
	 */
	public static final int ITEM_COUNT = 11;
	View view = null;
	ListView functionListView = null;
	TextView cityNameText = null;
	MapState cityData = CoolmapApplication.getInstance().getSettings();
	RelativeLayout menuLayout = null;
	
	BroadcastReceiver cityPositionReceiver = new CityPositionReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 注册切换位置广播
		IntentFilter filter = new IntentFilter();
		filter.addAction("yulong.intent.action.MAP_CITYPOSITION_ACTION");
		// The receiver is registered here and unregistered in onDestroy, so it listens for the
		// fragment's whole life and not only while it is visible.
		getActivity().registerReceiver(cityPositionReceiver, filter);
		
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// With no container there is nothing to show, so nothing is inflated and the view fields
		// stay null.
		if (container == null) {
			return null;
		}

		view = inflater.inflate(R.layout.leftslib,
				container, false);

		// 列表
		functionListView = (ListView) view.findViewById(R.id.slib_functionListview);
		functionListView.setAdapter(new MenuAdapter(this));
		functionListView.setOnItemClickListener(new MenuItemClickListener(this));
		
		// 底部城市名
		cityNameText = (TextView)view.findViewById(R.id.slib_left_cityname);
		menuLayout = (RelativeLayout)view.findViewById(R.id.left_slib_menu_layout);
		menuLayout.setOnClickListener(new MenuClickListener(this));

		return view;
	}
	
	@Override
	public void onResume() {
		if (cityNameText != null) {
			// The start city is written first and the end city after it, so a non-empty end city
			// wins. With start A and end B the label shows B; with start A and an empty end it
			// shows A.
			if (!(cityData.getStartCity().equals("")) && !(cityData.getStartCity().equals(null))) {
				cityNameText.setText(cityData.getStartCity());
			}
			if(!(cityData.getEndCity().equals("")) && !(cityData.getEndCity().equals(null))) {
				cityNameText.setText(cityData.getEndCity());
			}
		}
		
		super.onResume();
	}
	
	@Override
	public void onDestroy() {
		getActivity().unregisterReceiver(cityPositionReceiver);
		super.onDestroy();
	}
}
