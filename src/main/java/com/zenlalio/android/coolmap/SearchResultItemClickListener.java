/*
 * Handles a tap on a keyword result row and picks one of four outcomes from the activity's state.
 * In routing mode the tapped place becomes the route start or end point according to
 * searchPointType, it is added to history, and the screen closes. In shortcut mode the place is
 * either offered for replacement through a dialog, when it is already a shortcut, or handed back
 * as a new POI. Otherwise a tap on the trailing more row asks mainHandler for the next page, and
 * any other row sends its ten-result block to the map through a coolgeo: URI.
 */
package com.zenlalio.android.coolmap;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.ellaza.android.api.search.object.PoiObject;
import com.zenlalio.android.coolmap.data.POI;
import com.zenlalio.android.coolmap.data.RoutePt;
import com.zenlalio.android.coolmap.net.DeviceUtils;
import com.zenlalio.android.view.dialog.AlertDialog;
import com.zenlalio.android.coolmap.stats.PoiDao;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchResultItemClickListener(SearchActivity searchactivity) {
        super();
        activity = searchactivity;
    }

    @SuppressWarnings("rawtypes")
    public void onItemClick(AdapterView adapterview, View view, int position, long id) {
        // Only a real result row updates selectedPoi. A tap on the more row, at index size(),
        // keeps whatever value selectedPoi already had.
        if (position < activity.aroundResultList.size()) {
            activity.selectedPoi = activity.aroundResultList.get(position);
        }

        if (activity.routingMode && activity.selectedPoi != null) {
            activity.routingMode = false;
            RoutePt pt = new RoutePt();
            pt.setName(activity.selectedPoi.getName());
            pt.setLat(activity.selectedPoi.getLat());
            pt.setLon(activity.selectedPoi.getLon());

            // Types 0 and 3 both set the start point, and types 1 and 4 both set the end point.
            // Type 2 and any other value set neither.
            switch (activity.searchPointType) {
                case 0:
                    activity.dataPool.setStartPt(pt);
                    break;

                case 1:
                    activity.dataPool.setEndPt(pt);
                    break;

                case 2:
                default:
                    break;

                case 3:
                    activity.dataPool.setStartPt(pt);
                    break;

                case 4:
                    activity.dataPool.setEndPt(pt);
                    break;
            }
            // The route state is reset to 0 and the place is saved to history, whichever point was
            // set.
            activity.dataPool.setRouteState(0);
            new PoiDao(activity.mContext).addPoiToHistory(activity.selectedPoi);
            // The routing screen starts only when keywordSearchPending is set. The flag is cleared
            // first, so the launch happens once.
            if (activity.keywordSearchPending) {
                activity.keywordSearchPending = false;
                activity.startActivity(new Intent("yulong.intent.action.ROUTING"));
            }
            activity.finish();
        } else if (activity.shortcutMode && activity.selectedPoi != null) {
            // When the place is already a shortcut, the dialog decides: the positive button reuses
            // the stored shortcut and the negative button only dismisses the dialog.
            if (activity.historyManager.isInShortcuts(activity.selectedPoi)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        activity.mContext, 3);
                builder.setTitle(activity.getString(R.string.addMessage));
                builder.setMessage(activity.getString(R.string.existInShortcut));
                builder.setPositiveButton(activity.mContext
                        .getString(R.string.modifyShortcut), new ModifyShortcutListener2(this));
                builder.setNegativeButton(activity.mContext
                        .getString(R.string.nomodifyShortcut), new CancelShortcutListener(this));
                builder.create().show();
            } else {
                POI poi = new POI();
                poi.setName(activity.selectedPoi.getName());
                poi.setAddress(activity.selectedPoi.getAddress());
                // Coordinates are copied in their stored integer form, with no conversion.
                poi.setLat(activity.selectedPoi.getLat());
                poi.setLon(activity.selectedPoi.getLon());
                poi.setNaviType(4);
                activity.dataPool.setPoiInfo(poi);
                activity.finish();
            }
        } else if (position == activity.aroundResultList.size()) {
            // "More" row: request the next page
            activity.aroundPageCount++;
            // Any queued message 54 is removed first, so quick repeated taps leave one pending
            // page request, while aroundPageCount still goes up once per tap.
            activity.mainHandler.removeMessages(54);
            Message msg = activity.mainHandler.obtainMessage();
            msg.what = 54;
            msg.arg1 = 0;
            msg.arg2 = 0;
            activity.mainHandler.sendMessage(msg);
        } else {
            // This is the same ten-result block as the icon tap. For example, with 35 results,
            // tapping position 32 sends entries 30 to 34.
            int i = position / 10 * 10;
            int j = 0;
            for (int k = 0; k < 10; k++) {
                if (i + k < activity.aroundResultList.size()) {
                    j++;
                }
            }
            PoiObject[] poi_Objects = new PoiObject[j];
            for (int l = 0; l < j; l++) {
                if (i + l < activity.aroundResultList.size()
                        && activity.aroundResultList.get(i + l) != null) {
                    poi_Objects[l] = activity.aroundResultList.get(i + l);
                }
            }
            activity.dataPool.setPoiArray(poi_Objects);
            activity.dataPool.setCityKey("search_to_map");
            activity.dataPool.setSelectedIndex(position);
            // The map opens only when a place is selected. Its URI puts the converted latitude
            // before the longitude.
            if (activity.selectedPoi != null) {
                double s_map_getlatitude = DeviceUtils.fromCoordinate5Alt(activity.selectedPoi.getLat());
                double s_map_getlongitude = DeviceUtils.fromCoordinate5Alt(activity.selectedPoi.getLon());
                Uri uri = Uri.parse((new StringBuilder()).append(
                        "coolgeo:").append(s_map_getlatitude).append(",")
                        .append(s_map_getlongitude).toString());
                activity.startActivity(new Intent("android.intent.action.VIEW", uri));
            }
        }
    }
}
