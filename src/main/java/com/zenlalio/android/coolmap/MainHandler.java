/*
 * Dispatches messages for the main map screen by message.what and works on the activity's views,
 * map controller and data pool. Message 14 handles a geo, coolgeo or local_geo URI: it parses
 * "lat,lng" from the scheme-specific part and centres the map on a point, or falls back to a text
 * search when there is no map controller or a coordinate is zero. Other codes refresh the scale
 * and zoom buttons (19), the compass (20), the speed buttons (21), the guidance fields (22) and
 * the locate button (15, 106, 109). Codes 100 and 103 finish start-up, and 99 loads contacts on a
 * new thread. Unknown codes are ignored, and every message then goes on to Handler.handleMessage.
 */
package com.zenlalio.android.coolmap;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.ellaza.android.api.search.object.PoiObject;
import com.ellaza.android.naviengine.NaviData;
import com.zenlalio.android.coolmap.data.MapIcons;
import com.zenlalio.android.coolmap.stats.PoiDao;
import com.zenlalio.android.coolmap.net.DeviceUtils;

public class MainHandler extends Handler {
    /**
     * The map screen whose views and controllers each case reads and writes. It is kept for the
     * handler's whole life.
     */
    final MainMapExActivity activity;

    public MainHandler(final MainMapExActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {

            case 11:
                activity.initMapLocation();
                break;
            case 14:
                Uri uri = (Uri) message.obj;
                Log.d("CP_Coolmap", "Handle external intent, uri = " + uri);

                // Example: "geo:39.9,116.4?q=Park" gives "39.9,116.4?q=Park", with commaPos 4 and
                // questionPos 10, so lat is 39.9 and lng is the text from 5 to 10, 116.4. With no
                // '?', or a '?' right after the comma, lng runs to the end of the string.
                String coordinatesString = uri.getSchemeSpecificPart();
                int commaPos = coordinatesString.indexOf(",");
                int questionPos = coordinatesString.indexOf("?");
                double lat = 0, lng = 0;
                // Without a comma, commaPos is -1 and substring throws. The catch logs the error
                // and leaves the switch, so nothing else for this message runs.
                try {
                    lat = Double.parseDouble(coordinatesString.substring(0, commaPos));
                    lng = Double
                            .parseDouble(coordinatesString.substring(commaPos + 1, questionPos > commaPos + 1 ? questionPos
                                    : coordinatesString.length()));
                } catch (Exception ex) {
                    Log.e("CP_Coolmap", "Double.parseDouble(Uri.substring) exception: "
                            + ex.getMessage());
                    ex.printStackTrace();
                    break;
                }
                // A zero latitude or longitude counts as no coordinates. For example,
                // "geo:0,0?q=Main Street" starts a search for "Main Street" instead of placing a
                // point. When the query has no '=', indexOf gives -1 and the whole query is used
                // as the search text.
                if (activity.mapController == null || lat == 0 || lng == 0) {
                    String locationNameString = uri.getQuery();
                    if (locationNameString != null) {
                        String mLocationName = locationNameString.substring(
                                locationNameString.indexOf("=") + 1, locationNameString.length());
                        Intent it = new Intent("yulong.intent.action.SEARCH_EX");
                        it.putExtra("search_ex_key", mLocationName);
                        activity.startActivity(it);
                    }
                    break;
                }
                if (activity.mainPagerHolder != null) {
                    activity.mainPagerHolder.removeMessages(1);
                    Message handlerMsg1 = activity.mainPagerHolder.obtainMessage();
                    handlerMsg1.what = 1;
                    activity.mainPagerHolder.sendMessage(handlerMsg1);
                }
                // The point's name comes from the query text after its first '='. Without a query,
                // the map_point string is used.
                activity.mapController.setMapCenter2(lat, lng);
                String desString = activity.getString(R.string.map_point);
                String locationNameString = uri.getQuery();
                desString = locationNameString != null ? locationNameString.substring(
                        locationNameString.indexOf("=") + 1, locationNameString.length()) : desString;
                PoiObject poi = new PoiObject();
                poi.setName(desString);
                poi.setLat(DeviceUtils.toCoordinate5Alt(lat));
                poi.setLon(DeviceUtils.toCoordinate5Alt(lng));

                // The scheme checks are separate ifs. Both geo and coolgeo clear overlays and show
                // the point, but coolgeo first resets the locate button and shows the stored
                // search results instead when the data pool's city key is "search_to_map".
                if ("geo".equals(uri.getScheme())) {
                    activity.clearAllOverlays();
                    activity.showPoiOnMap(poi);
                }
                if ("coolgeo".equals(uri.getScheme())) {
                    if (activity.isFixAnimationStarted() && activity.fixProgress != null) {
                        activity.stopFixAnimation();
                    }
                    if (activity.fixProgress != null) {
                        activity.fixProgress.setVisibility(View.INVISIBLE);
                    }
                    if (activity.fixButton != null) {
                        activity.fixButton.setVisibility(View.VISIBLE);
                        activity.fixButton.setImageResource(R.drawable.follow_fix);
                    }

                    activity.clearAllOverlays();
                    if ("search_to_map".equals(activity.dataPool.getCityKey())) {
                        PoiObject[] pois = activity.dataPool.getPoiArray();
                        activity.showSearchResults(pois);
                    } else {
                        activity.showPoiOnMap(poi);
                    }
                }

                // local_geo only clears the map point and redraws. Every other scheme refreshes
                // the map and queues message 106, which resets the locate button after this
                // message has been handled.
                if ("local_geo".equals(uri.getScheme())) {
                    activity.mapController.clearMapPoint();
                    activity.mapController.updateMapView();
                } else {
                    activity.mapController.refreshMap();
                    activity.mainHandler.removeMessages(106);
                    Message handlerMsg2 = activity.mainHandler.obtainMessage();
                    handlerMsg2.what = 106;
                    activity.mainHandler.sendMessage(handlerMsg2);
                }
                break;

        // Scale Text refresh
        case 19:
            // The scale label and zoom buttons change only when the controller and both scale
            // views exist; otherwise they keep their old state.
            if (activity.mapController != null
                    && activity.scaleText != null
                    && activity.scaleIcon != null) {
                activity.scaleText.setText(DeviceUtils.formatDistance(MainMapExActivity.instance,
                        activity.mapController.getZoomScale()));
                activity.scaleText.setVisibility(View.VISIBLE);
                activity.scaleIcon.setVisibility(View.VISIBLE);

                if (activity.zoomInButton != null && activity.zoomOutButton != null) {
                    // Both zoom buttons are re-enabled first, then one is disabled at a limit.
                    // Zoom-in turns off when getZoomScale() is exactly 25 and zoom-out at exactly
                    // 1600000; any scale in between leaves both on.
                    activity.zoomInButton.setEnabled(true);
                    activity.zoomOutButton.setEnabled(true);
                    if (activity.mapController.getZoomScale() == 25) {
                        activity.zoomInButton.setEnabled(false);
                    }
                    if (activity.mapController.getZoomScale() == 1600000) {
                        activity.zoomOutButton.setEnabled(false);
                    }
                }
            }
            break;
        // Angle Button refresh
        case 20:

            if (activity.angleButton != null) {
                // arg1 carries the rotation, which setRotation takes in degrees.
                activity.angleButton.setRotation(message.arg1);
            }
            break;
        // Speed Button refresh
        case 21:
            if (activity.mapController != null && activity.speedUpButton != null
                    && activity.speedDownButton != null) {
                // obj must be a Float. At exactly 0.5 only speed-down is disabled, and speed-up
                // keeps whatever state it had. At exactly 5 only speed-up is disabled. Any other
                // value enables both, since the comparisons are exact.
                float mSpeed = (Float) message.obj;
                if (mSpeed == 0.5f) {
                    activity.speedDownButton.setEnabled(false);
                } else if (mSpeed == 5f) {
                    activity.speedUpButton.setEnabled(false);
                } else {
                    activity.speedUpButton.setEnabled(true);
                    activity.speedDownButton.setEnabled(true);
                }
            }
            break;
        case 22:
            // These views and the progress dialog are used without null checks, so they must exist
            // whenever a 22 is sent.
            activity.lengthIcon.setVisibility(View.VISIBLE);
            activity.timeIcon.setVisibility(View.VISIBLE);
            activity.progressDialog.cancel();
            // Navigation fields update only when getMapState() is not 0. The icons and the dialog
            // change either way.
            if (activity.dataPool.getMapState() != 0) {
                NaviData navidata = (NaviData) message.obj;
                try {
                    // mTurnImgIndex indexes MapIcons.iconIds. An index out of range is caught and
                    // logged, and the previous turn icon stays.
                    activity.turnIcon.setImageResource(MapIcons.iconIds[navidata.mTurnImgIndex]);
                } catch (Exception ex) {
                    Log.e("CP_Coolmap", "mTurnImg.setImageResource exception: " + ex.getMessage());
                    ex.printStackTrace();
                }
                activity.turnText.setText(DeviceUtils.formatDistance(MainMapExActivity.instance,
                        navidata.mDistanceToNextTurn));
                activity.nextRoadText.setText(navidata.mNextRoadName);
                activity.curRoadNameText.setText(navidata.mCurrentRoadName);
                activity.lengthToDestText.setText(DeviceUtils.formatDistance(MainMapExActivity.instance,
                        navidata.mDistanceToEnd));
                // Times from 0 to 720000 are shown. That bound is 200 hours in seconds, matching
                // the log text. Any other value is only logged and the previous text stays.
                if (navidata.mRemainTime >= 0 && navidata.mRemainTime <= 720000) {
                    activity.timeToDestText.setText(DeviceUtils.formatDuration(navidata.mRemainTime));
                } else {
                    Log.d("CP_Coolmap", "navidata.mRemainTime <0 or >200hours: " + navidata.mRemainTime);
                }
                activity.resetAngleButton();

                // The junction image goes to both the portrait and landscape views, and only the
                // one matching the current orientation is made visible. An orientation that is
                // neither leaves visibility as it was. With no view info or no bitmap, both views
                // are hidden.
                if (activity.dataPool.getShowTraffic()) {
                    if (navidata.mExpandViewInfo != null) {
                        if (navidata.mExpandViewInfo.bitmap != null) {
                            activity.portraitExpandImage
                                    .setImageBitmap(navidata.mExpandViewInfo.bitmap);
                            activity.landscapeExpandImage
                                    .setImageBitmap(navidata.mExpandViewInfo.bitmap);
                            if (MainMapExActivity.instance.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                activity.portraitExpandImage.setVisibility(View.GONE);
                                activity.landscapeExpandImage.setVisibility(View.VISIBLE);
                            } else if (MainMapExActivity.instance.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                                activity.portraitExpandImage.setVisibility(View.VISIBLE);
                                activity.landscapeExpandImage.setVisibility(View.GONE);
                            }
                        }
                    }
                    if (navidata.mExpandViewInfo == null) {
                        activity.portraitExpandImage.setVisibility(View.GONE);
                        activity.landscapeExpandImage.setVisibility(View.GONE);
                    } else if (navidata.mExpandViewInfo.bitmap == null) {
                        activity.portraitExpandImage.setVisibility(View.GONE);
                        activity.landscapeExpandImage.setVisibility(View.GONE);
                    }
                }
            }

            break;
        case 109:
            // The fix-failure toast and the locate button reset happen only when the app is
            // neither navigating nor holding a valid location. fixProgress and fixButton must
            // exist by then.
            if (!activity.dataPool.getNavigating() && !activity.dataPool.getLocationValid()) {
                Toast.makeText(activity, activity.getString(R.string.mapfixfail),
                        Toast.LENGTH_LONG).show();
                activity.flagShown = false;
                if (activity.isFixAnimationStarted()) {
                    activity.stopFixAnimation();
                }
                activity.fixProgress.setVisibility(View.INVISIBLE);
                activity.fixButton.setVisibility(View.VISIBLE);
                activity.fixButton.setImageResource(R.drawable.follow_fix);
            }

                break;

        case 15:
            // Stops the fix animation, restores the locate button and redraws the map. Unlike 106,
            // it neither refreshes the map nor sets the follow_fix image.
            activity.flagShown = false;
            if (activity.isFixAnimationStarted()) {
                activity.stopFixAnimation();
            }
            // Follow mode is set again before the view is refreshed.
            activity.resetFollowMode();
            activity.fixProgress.setVisibility(View.INVISIBLE);
            activity.fixButton.setVisibility(View.VISIBLE);
            activity.mapController.updateMapView();
            break;
        case 106:
            // Map states 128 and 64 skip refreshMap. The locate button reset below happens in
            // every state.
            if (activity.dataPool.getMapState() != 128
                    && activity.dataPool.getMapState() != 64) {
                activity.mapController.refreshMap();
            }
            activity.flagShown = false;
            if (activity.isFixAnimationStarted()) {
                activity.stopFixAnimation();
            }
            if (activity.fixProgress != null) {
                activity.fixProgress.setVisibility(View.INVISIBLE);
            }
            if (activity.fixButton != null) {
                activity.fixButton.setVisibility(View.VISIBLE);
                activity.fixButton.setImageResource(R.drawable.follow_fix);
            }
            break;
        case 99:
            // ContactsServiceStarter runs on a new thread, so loading addresses does not block
            // this handler's thread.
            new Thread(new ContactsServiceStarter(this)).start();
            break;
        case 100:
            // The launch dialog is dismissed only if it is still showing. stopFixAnimation is then
            // called without checking whether the animation was started.
            if (activity.launchDialog != null && activity.launchDialog.isShowing()) {
                activity.launchDialog.dismiss();
            }

            activity.stopFixAnimation();

            if (activity.preferenceHelper != null) {
                // The favourite layer setting shows favorites instead of posting 102 to routeHandler.
                if (activity.preferenceHelper.isShowFavoritePoi()) {
                    PoiDao poiDao = new PoiDao(activity);
                    PoiObject[] favorites = poiDao.getFavorites();
                    activity.showPoiArrayOnMap(favorites);
                } else {
                    // Replaces any queued 102 on routeHandler with a single fresh one.
                    activity.routeHandler.removeMessages(102);
                    Message handlerMsg = activity.routeHandler.obtainMessage();
                    handlerMsg.what = 102;
                    activity.routeHandler.sendMessage(handlerMsg);
                }
            }

            Log.d("CP_Coolmap", "MainMapExActivity.startBillThread");
            activity.scheduleDelayedTask();

            break;

        case 103:
            // Sets the new layout, then copies the track, zoom, screen and night settings from
            // gpsController into dataPool. initNaviMap follows; the start completes once the map
            // and its controllers exist.
            activity.setContentView(R.layout.main_map_frame);

            // update track mode
            activity.dataPool.setTrackMode(activity.gpsController.getTrackMode());

            // update scale mode
            activity.dataPool.setAutoZoom(activity.gpsController.getAutoZoom());

            // update screen on
            activity.gpsController.setKeepScreenOn(activity.gpsController.isKeepScreenOn());

            // update night mode
            activity.dataPool.setNightMode(activity.gpsController.isNightMode());
            // initNaviMap runs after setContentView and the settings copy, so it works with the
            // main_map_frame views and the updated data pool. onBootCompleted runs last.
            activity.initNaviMap();
            activity.onBootCompleted();
            break;
        default:
                break;
        }
        // Every path reaches this call, including the early breaks in case 14, since break only
        // leaves the switch.
        super.handleMessage(message);
    }
}
