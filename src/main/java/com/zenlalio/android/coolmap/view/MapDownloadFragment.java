/*
 * Builds the map-download screen with two sections, a one-row local-city list and a whole-city
 * list. Each section gets a header. If CooldroidGroupView can be loaded by reflection, two
 * instances of it serve as the headers. Otherwise the plain TextViews are styled in code.
 * onCreateView also starts LocateCityRunnable, which fills in the province name shown by
 * LocalCityAdapter. The adapters and click listeners read downloadData and geocoder straight from
 * this fragment.
 */
package com.zenlalio.android.coolmap.view;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlalio.android.coolmap.CoolmapApplication;
import com.zenlalio.android.coolmap.MapDownloadActivity;
import com.zenlalio.android.coolmap.R;
import com.zenlalio.android.coolmap.data.MapState;
import com.zenlalio.android.coolmap.stats.CityIndex;
import com.zenlalio.android.coolmap.stats.MapDownloadHelper;
import com.zenlalio.android.coolmap.stats.PoiSearcher;
import com.zenlalio.android.coolmap.location.LocationCenter;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

public class MapDownloadFragment extends Fragment {

	private final String TAG = "CP_Coolmap";
	/**
	 * Static handle returned by getInstance. Only the Context constructor sets it, and onDestroy
	 * clears it.
	 */
	private static MapDownloadFragment instance = null;
	
	/**
	 * Shared MapState from the application. The adapters, click listeners and LocateCityRunnable
	 * all read and change it through this field.
	 */
	MapState downloadData = CoolmapApplication.getInstance().getSettings();

	/**
	 * Used by LocateCityRunnable to turn the last location into an Address.
	 */
	LocationCenter geocoder = CoolmapApplication.getInstance()
			.getCoolmapManager();
	private MapDownloadHelper recordStore = null;
	private CityIndex indexStore = null;
	private PoiSearcher catalogStore = null;

	TextView localCityText = null;
	TextView wholeCityText = null;

	String pendingName = null;

	ListView localCityList = null;
	ListView wholeCityList = null;

	public int downloadState = 0;

	LinearLayout localCityLayout = null;
	LinearLayout wholeCityLayout = null;

	public MapDownloadFragment() {

	}

	/**
	 * Only this constructor sets instance.
	 */
	public MapDownloadFragment(Context context) {
		instance = this;
	}

	public static MapDownloadFragment getInstance() {
		return instance;
	}

	@Override
	public void onDestroy() {
		// Clearing it here stops getInstance from returning a destroyed fragment.
		instance = null;
		super.onDestroy();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View content = inflater.inflate(R.layout.tab_allcity, container, false);

		localCityLayout = (LinearLayout) content
				.findViewById(R.id.layout_mdlocalcity);
		wholeCityLayout = (LinearLayout) content
				.findViewById(R.id.layout_mdwhole);
		localCityText = (TextView) content.findViewById(R.id.text_mdlocalcity);
		wholeCityText = (TextView) content.findViewById(R.id.text_mdwhole);
		// Class.forName returns a class or throws. It never returns null, so clz stays null only
		// when the class is not found.
		Class clz = null;
		try {
			clz = Class.forName("com.zenlalio.android.view.CooldroidGroupView");
		} catch (ClassNotFoundException e) {
			Log.d(TAG,
					"com.zenlalio.android.view. CooldroidGroupView not found "
							+ e.toString());
			e.printStackTrace();
		}
		if (clz == null) {
			Log.d(TAG,
					"com.zenlalio.android.view. CooldroidGroupView not found ");
			// The text color is set to black first, then overwritten by font_color_I a few lines
			// below.
			localCityText.setTextColor(Color.BLACK);
			localCityText.setText(R.string.mdlocalcity);
			localCityText
					.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.common_background_list_group_angle));
			localCityText.setTextColor(getResources().getColor(
					R.color.font_color_I));
			localCityText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
					this.getResources().getDimensionPixelSize(R.dimen.BASIC_FONT_SIZE_FIXED_D));

			wholeCityText.setTextColor(Color.BLACK);
			wholeCityText.setText(R.string.mdwhole);
			wholeCityText
					.setBackgroundDrawable(getResources()
							.getDrawable(R.drawable.common_background_list_group_angle));
			wholeCityText.setTextColor(getResources().getColor(
					R.color.font_color_I));
			wholeCityText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
					this.getResources().getDimensionPixelSize(R.dimen.BASIC_FONT_SIZE_FIXED_D));
		} else {
			Log.d(TAG,
					"com.zenlalio.android.view. CooldroidGroupView is found ");
			// The plain headers are hidden so that only the reflected views act as headers.
			localCityText.setVisibility(View.GONE);
			wholeCityText.setVisibility(View.GONE);

			try {
				@SuppressWarnings("unchecked")
				Constructor constructor = clz
						.getConstructor(new Class[] { Context.class });
				Object obj = constructor
						.newInstance(new Object[] { MapDownloadActivity
								.getInstance() });

				@SuppressWarnings("unchecked")
				Method m = clz.getDeclaredMethod("setLeftText",
						new Class[] { CharSequence.class });
				m.invoke(obj, new Object[] { getString(R.string.mdlocalcity) });

				@SuppressWarnings("unchecked")
				Method m2 = clz.getDeclaredMethod("setLeftTextSize",
						new Class[] { int.class, float.class });
				// The boxed arguments 2 and 14.0f match a (unit, size) pair. In TypedValue, unit 2
				// is COMPLEX_UNIT_SP.
				m2.invoke(obj, new Object[] { new Integer(2),
						new Float(14.0f) });

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				View contextview = (View) obj;
				localCityLayout.addView(contextview, params);

				// A second instance is built because one View cannot be added to two parents.
				obj = constructor
						.newInstance(new Object[] { MapDownloadActivity
								.getInstance() });

				m = clz
						.getDeclaredMethod("setLeftText",
								new Class[] { CharSequence.class });
				m.invoke(obj, new Object[] { getString(R.string.mdwhole) });

				m2 = clz.getDeclaredMethod("setLeftTextSize", new Class[] {
						int.class, float.class });
				m2.invoke(obj, new Object[] { new Integer(2),
						new Float(14.0f) });

				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				View contextview2 = (View) obj;
				wholeCityLayout.addView(contextview2, params2);

			} catch (Exception e) {
				Log.d(TAG, e.toString());
				e.printStackTrace();
			}
		}

		// The geocoding runs off the UI thread, and results come back through the activity's
		// handler.
		new Thread(new LocateCityRunnable(this)).start();

		localCityList = (ListView) content
				.findViewById(R.id.mapdownload_localcity_list);
		localCityList.setAdapter(new LocalCityAdapter(this));
		localCityList
				.setOnItemClickListener(new MapDownloadItemClickListener(this));

		wholeCityList = (ListView) content.findViewById(R.id.mapdownload_whole_list);
		wholeCityList.setAdapter(new MapDownloadAdapter(this));
		wholeCityList
				.setOnItemClickListener(new DownloadItemClickListener(this));

		return content;
	}

	/**
	 * Setting a new adapter makes the list rebuild its rows from the current downloadData.
	 */
	public void refreshLocalCityList() {
		localCityList.setAdapter(new LocalCityAdapter(this));
		localCityList
				.setOnItemClickListener(new MapDownloadItemClickListener(this));
	}

	public void refreshWholeCityList() {
		wholeCityList.setAdapter(new MapDownloadAdapter(this));
		wholeCityList
				.setOnItemClickListener(new DownloadItemClickListener(this));
	}
}
