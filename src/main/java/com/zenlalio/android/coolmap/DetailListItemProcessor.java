/*
 * Drives the five-row action list on the search-detail screen for the POI held in the activity's
 * poiObject. Each row gets its icon and label from its position. A click routes from or to the
 * POI, starts navigation from the current position, adds the POI as a shortcut, or opens its
 * indoor map. Most actions write route points or the POI into the shared appState before starting
 * the next screen, then finish the search screens.
 */
package com.zenlalio.android.coolmap;

import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlalio.android.coolmap.data.POI;
import com.zenlalio.android.coolmap.data.RoutePt;
import com.zenlalio.android.coolmap.indoormap.FloorSelectorActivity;
import com.zenlalio.android.coolmap.net.DeviceUtils;
import com.zenlalio.android.view.dialog.AlertDialog;
import com.zenlalio.android.view.list.BaseListView;

class DetailListItemProcessor extends BaseListView.ListItemProcessor {

	DetailListItemProcessor(SearchDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onCreateItemView(int position, View view, ViewGroup parent) {
		ImageView imageView1 = (ImageView) view.findViewById(R.id.detail_list_left_img);
		TextView textView = (TextView) view.findViewById(R.id.detail_list_text);
		ImageView imageView2 = (ImageView) view.findViewById(R.id.detail_list_right_img);
		imageView2.setImageDrawable(activity.getResources().getDrawable(R.drawable.common_background_text_right_image));

		// Rows are fixed by position: 0 start, 1 end, 2 navigate, 3 shortcut, 4 indoor map; any
		// other position keeps whatever icon and text the view already has.
		switch (position) {
		case 0:
			imageView1.setImageResource(R.drawable.detail_routing);
			textView.setText(R.string.detail_list_start);
			break;

		case 1:
			imageView1.setImageResource(R.drawable.detail_routing);
			textView.setText(R.string.detail_list_end);
			break;

		case 2:
			imageView1.setImageResource(R.drawable.detail_navi);
			textView.setText(R.string.detail_list_navi);
			break;

		case 3:
			imageView1.setImageResource(R.drawable.detail_shortcut);
			textView.setText(R.string.detail_list_shortcut);
			break;
			
		case 4:
			imageView1.setImageResource(R.drawable.showindoormap);
			textView.setText(R.string.seeindoormap);
			break;
		}
		super.onCreateItemView(position, view, parent);
	}

	/**
	 * The position must match the row layout set in onCreateItemView, and every branch except 4
	 * dereferences activity.poiObject, so that object must be set before the list can be clicked.
	 */
	protected void onListItemClick(AdapterView<?> parent, View view, int position, long id) {

		RoutePt routePt;
		Intent intent;
		int startLat, startLon;
		switch (position) {
		case 0: //start
			intent= new Intent("yulong.intent.action.ROUTING");

			routePt = new RoutePt();
			routePt.setName(activity.poiObject.getName());
			routePt.setLat(activity.poiObject.getLat());
			routePt.setLon(activity.poiObject.getLon());
			// Only the start point is replaced in appState; any end point set earlier stays.
			activity.appState.setStartPt(routePt);
			
			activity.startActivity(intent);
			
			activity.favoriteStore.addPoiToHistory(activity.poiObject);
			
			if (SearchActivity.getInstance() != null) {
				SearchActivity.getInstance().finish();
			}
			// The search list and this detail screen are closed after the routing screen is
			// launched.
			activity.finish();
			break;
			
		case 1: //end
			intent= new Intent("yulong.intent.action.ROUTING");

			routePt = new RoutePt();
			routePt.setName(activity.poiObject.getName());
			routePt.setLat(activity.poiObject.getLat());
			routePt.setLon(activity.poiObject.getLon());
			// Mirror of case 0: only the end point is replaced, so a start point chosen earlier is
			// kept.
			activity.appState.setEndPt(routePt);
			
			activity.startActivity(intent);
			
			activity.favoriteStore.addPoiToHistory(activity.poiObject);
			
			if (SearchActivity.getInstance() != null) {
				SearchActivity.getInstance().finish();
			}
			activity.finish();
			break;
			
		case 2: //navi
			activity.location = activity.appState.getLastLocation();


			// Fixed default start coordinates, used only when there is no navigation controller
			// and no last location.
			startLat = 3990774;
			startLon = 11639742;

			// If the main map exists but has no navigation controller, the last location is
			// used when known.
			if (MainMapExActivity.getInstance() != null
					&& MainMapExActivity.getInstance().getNaviController() != null) {
				Point curpoint = MainMapExActivity.getInstance().getNaviController()
						.getCarPoint();
				// The car point's y is taken as latitude and its x as longitude.
				startLat = curpoint.y;
				startLon = curpoint.x;
			} else if (activity.location != null) {
				// Location degrees go through DeviceUtils.toCoordinate5Alt to get the integer form
				// that RoutePt takes.
				startLat = DeviceUtils.toCoordinate5Alt(activity.location.getLatitude());
				startLon = DeviceUtils.toCoordinate5Alt(activity.location.getLongitude());
			}

			routePt = new RoutePt();
			routePt.setLat(startLat);
			routePt.setLon(startLon);
			routePt.setName(activity.getResources().getString(
					R.string.my_point));
			activity.appState.setStartPt(routePt);
			
			routePt = new RoutePt();
			routePt.setLon(activity.poiObject.getLon());
			routePt.setLat(activity.poiObject.getLat());
			routePt.setName(activity.poiObject.getName());
			activity.appState.setEndPt(routePt);
			
			// The detail screen's listener is set before startRoute is called, so it is in place
			// for this request.
			activity.mainMapRoute.setProcessListener(activity.detailListener);
			activity.mainMapRoute.startRoute(4, activity.appState.getStartPt(), activity.appState.getEndPt());
			
			// Route info is read right after startRoute; when it is null, the main route and its
			// points are left unchanged.
			activity.routeInfo = activity.mainMapRoute.getRouteInfo2();
			if (activity.routeInfo != null) {
				activity.mainMapRoute.setMainRouteInfo(activity.routeInfo);
				activity.mainMapRoute.setRoutePoints(activity.mainMapRoute.getMainRouteInfo().getSegInfos());
			}
			
			// Unlike the routing rows, history is written only when the POI has an nid.
			if (activity.poiObject.getNid() != null)
				activity.favoriteStore.addPoiToHistory(activity.poiObject);

			if (SearchActivity.getInstance() != null) {
				SearchActivity.getInstance().finish();
			}
			activity.finish();
			break;
			
		case 3: //shortcut
			// A POI already among the shortcuts opens a dialog whose buttons either show the
			// stored shortcut in the shortcut detail screen or just dismiss.
			if (activity.favoriteStore.isInShortcuts(activity.poiObject)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SearchDetailActivity.instance, 3);

                builder.setTitle(activity.getString(R.string.addMessage));

                builder.setMessage(activity.getString(R.string.existInShortcut));

                builder.setPositiveButton(SearchDetailActivity.instance.getString(R.string.modifyShortcut), new ShortcutOverwriteClickListener(this));
                
                builder.setNegativeButton(SearchDetailActivity.instance.getString(R.string.nomodifyShortcut), new NoModifyShortcutListener(this));

                AlertDialog alertDialog = builder.create();
                alertDialog.show();
            }else{

            	// A new POI carrying only name, address, coordinates and navi type 4 is built, so
            	// the shortcut does not share the detail screen's object.
            	final POI poi = new POI();
            	poi.setName(activity.poiObject.getName());
            	poi.setAddress(activity.poiObject.getAddress());
            	poi.setLat(activity.poiObject.getLat());
            	poi.setLon(activity.poiObject.getLon());
            	poi.setNaviType(4);


            	// The test means a count of 30 or more. At 30, the limit dialog appears with
            	// confirm and cancel buttons; at 29, the POI goes straight to the shortcut detail
            	// screen.
            	if(activity.favoriteStore.getShortcutsCount()>30||activity.favoriteStore.getShortcutsCount()==30){

            		AlertDialog.Builder builder = new AlertDialog.Builder(SearchDetailActivity.instance, 3);

            		builder.setTitle(activity.getString(R.string.addShortcutNotice));

            		builder.setMessage(activity.getString(R.string.noticeMessage));

            		builder.setPositiveButton(SearchDetailActivity.instance.getString(R.string.shortcutcomfirm), new AddShortcutNaviListener(this, poi));

            		builder.setNegativeButton(SearchDetailActivity.instance.getString(R.string.shortcutcancel), new CancelShortcutListener2(this));

            		AlertDialog alertDialog = builder.create();
            		alertDialog.show();

            	}else{

            		activity.appState.setPoiInfo(poi);

            		// The shortcut detail screen is launched only when no instance exists, so an
            		// open one is not started again.
            		if (ShortcutDetailActivity.getInstance() == null) {
            			intent = new Intent("yulong.intent.action.ShortcutDetail");	        		
            			activity.startActivity(intent);
            		}

            		if (SearchActivity.getInstance() != null) {
            			SearchActivity.getInstance().finish();
            		}
            		if (SearchDetailActivity.getInstance() != null) {
            			SearchDetailActivity.getInstance().finish();
            		}
            	}
            }
			break;
			
			// indoor map
		case 4:
			// The POI provider's title, text1 and text2 are passed on as city code, mall id and
			// mall name.
			String cityCode = activity.poiProvider.title;
			String mallId = activity.poiProvider.text1;
			String mallName = activity.poiProvider.text2;

			Intent mIntent = new Intent();
			Bundle mBundle = new Bundle();
			mBundle.putString("mallId", mallId);
			mBundle.putString("mallName", mallName);
			mBundle.putString("cityCode", cityCode);
			// Unlike the other rows, this one leaves the search screens open.
			mBundle.putInt("signStart", 2);
			mIntent.setClass(SearchDetailActivity.instance, FloorSelectorActivity.class);
			mIntent.putExtras(mBundle);
			activity.startActivity(mIntent);
			break;
		}
	}

	final SearchDetailActivity activity;
}
