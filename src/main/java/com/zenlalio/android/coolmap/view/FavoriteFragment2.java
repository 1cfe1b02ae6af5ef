/*
 * Inflates the favorites tab and hands its list view to the NaviActivity singleton, which fills
 * it.
 */
package com.zenlalio.android.coolmap.view;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zenlalio.android.coolmap.NaviActivity;
import com.zenlalio.android.coolmap.R;

public class FavoriteFragment2 extends Fragment{

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
	
		View view = inflater.inflate(R.layout.navi_tab_favorite, container, false);
		
		// The list view is assigned before initPoiList runs, so initialization works on this
		// freshly inflated list. The activity instance must already exist when this runs.
		NaviActivity.getInstance().poiListView =(ListView)view.findViewById(R.id.list_favorite);
		NaviActivity.getInstance().initPoiList();
		
		return view;
	}
	
	
}
