/*
 * Tab that lists the history of selected POIs and holds the state its adapter and listeners share:
 * the history array, the last picked POI, a store for shortcut checks, the application's
 * navigation settings and a deletion toast. Only the Context constructor sets the context and the
 * static instance, and after the no-argument constructor loadHistory does nothing. onCreateView
 * must run before loadHistory, because it assigns the list view that loadHistory fills.
 */
package com.zenlalio.android.coolmap.view;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.ellaza.android.api.search.object.PoiObject;
import com.zenlalio.android.coolmap.CoolmapApplication;
import com.zenlalio.android.coolmap.R;
import com.zenlalio.android.coolmap.data.MapState;
import com.zenlalio.android.coolmap.data.POI;
import com.zenlalio.android.coolmap.stats.PoiDao;

public class HistoryFragment extends Fragment {

	// last instance created with a context
	private static HistoryFragment instance = null;
	Context mContext = null;
	// navigation data
	MapState naviData = CoolmapApplication.getInstance().getSettings();
	// POI View
	private ListView listView = null;
	// shown after a history entry is deleted
	Toast mToast = null;
	PoiObject[] historyList = null;
	/**
	 * HistoryItemClickListener sets this so the shortcut dialog listeners can still read it after
	 * the click handler has returned.
	 */
	PoiObject selectedPoi = null;
	private POI[] poiList = null;
	PoiDao historyStore = null;

	public HistoryFragment() {
	}

	public HistoryFragment(Context context) {
		instance = this;
		this.mContext = context;
		historyStore = new PoiDao(mContext);
		mToast = Toast.makeText(mContext, R.string.del_his_success, Toast.LENGTH_LONG);
	}

	public static HistoryFragment getInstance() {
		return instance;
	}

	public static void clearInstance() {
		instance = null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.tab_history, container, false);
		listView = (ListView) v.findViewById(R.id.history_list);
		loadHistory();
		return v;
	}

	public void loadHistory() {
		if (mContext != null) {
			// get history info of POI from storage
			historyList = new PoiDao(mContext).getHistory();
			// A fresh adapter and click listener are set on each reload, so the list shows the
			// newly read array.
			listView.setAdapter(new HistoryAdapter(this, mContext));
			listView.setOnItemClickListener(new HistoryItemClickListener(this));
		}
	}
}
