/*
 * Handles clicks on the fragment's views by view id, either editing the start and end points or
 * launching bus, car or walk routing. The point buttons open choice dialogs, the exchange button
 * swaps points and labels, and the layouts open a point search. Routing buttons first check both
 * labels and turn a myLocation label into a current-location point. They route only when each
 * stored point's name equals its label. Bus routing continues in BusRouteRunnable on a new thread,
 * car routing goes to routeManager with the saved car type, and walk routing goes to
 * routeStateController after a network check.
 */
package com.zenlalio.android.coolmap.view;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.zenlalio.android.coolmap.MainMapExActivity;
import com.zenlalio.android.coolmap.NaviActivity;
import com.zenlalio.android.coolmap.R;
import com.zenlalio.android.coolmap.data.RoutePt;
import com.zenlalio.android.coolmap.net.DeviceUtils;
import com.zenlalio.android.coolmap.stats.BehaviorReporter;
import com.zenlalio.android.coolmap.stats.PoiDao;
import com.zenlalio.android.view.dialog.AlertDialog;

class RouteClickListener implements View.OnClickListener {
    final NaviRouteFragment fragment;

    RouteClickListener(NaviRouteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Points and labels are read once, before any branch, so the exchange below swaps the
        // values as they were when the click arrived. The id tests are separate ifs, but a view
        // has one id, so only the matching block runs.
        RoutePt mStartPt = this.fragment.routeData.getStartPt();
        RoutePt mEndPt = this.fragment.routeData.getEndPt();
        String mStartKey = this.fragment.startTextView.getText().toString().trim();
        String mEndKey = this.fragment.endTextView.getText().toString().trim();
        if (view.getId() == R.id.btn_start) {
            // Argument 0 is used here for the start point and 1 below for the end, matching the
            // dialogType values NaviDialogListener acts on.
            this.fragment.createDialog(0).show();
            BehaviorReporter.reportBehavior(this.fragment.mContext, "CoolMap NaviActivity NaviRoute", "pop up start dialog", null);
        }
        if (view.getId() == R.id.btn_end) {
            this.fragment.createDialog(1).show();
            BehaviorReporter.reportBehavior(this.fragment.mContext, "CoolMap NaviActivity NaviRoute", "pop up end dialog", null);
        }
        if (view.getId() == R.id.btn_exchange) {
            // Points and labels are swapped together so each point's name still matches its label,
            // which the routing check below requires.
            this.fragment.routeData.setStartPt(mEndPt);
            this.fragment.routeData.setEndPt(mStartPt);
            this.fragment.startTextView.setText(mEndKey);
            this.fragment.endTextView.setText(mStartKey);
            BehaviorReporter.reportBehavior(this.fragment.mContext, "CoolMap NaviActivity NaviRoute", "click exchange button", null);
        }
        if (view.getId() == R.id.btn_voice) {
        }
        if (view.getId() == R.id.start_layout) {
            // searchPointType 0 asks for a start point and 1 below asks for an end point. These
            // are the same values NaviDialogListener sends from dialogType.
            Intent mIntent = new Intent();
            mIntent.setAction("yulong.intent.action.SEARCH_ROUTING");
            Bundle mBundle = new Bundle();
            mBundle.putInt("searchPointType", 0);
            mIntent.putExtras(mBundle);
            this.fragment.startActivity(mIntent);
            BehaviorReporter.reportBehavior(this.fragment.mContext, "CoolMap NaviActivity NaviRoute", "click start POI", null);
        }
        if (view.getId() == R.id.end_layout) {
            Intent mIntent = new Intent();
            mIntent.setAction("yulong.intent.action.SEARCH_ROUTING");
            Bundle mBundle = new Bundle();
            mBundle.putInt("searchPointType", 1);
            mIntent.putExtras(mBundle);
            this.fragment.startActivity(mIntent);
            BehaviorReporter.reportBehavior(this.fragment.mContext, "CoolMap NaviActivity NaviRoute", "click end POI", null);
        }
        if (view.getId() == R.id.tv_naviType) {
            BehaviorReporter.reportBehavior(this.fragment.mContext, "CoolMap NaviActivity NaviRoute", "click naviType button", null);
            // The car type dialog is offered only when naviType is 1; otherwise the click is only
            // reported. mContext is filled from getActivity before it is needed for preferences
            // and the dialog.
            if (this.fragment.naviType == 1) {
                if (this.fragment.mContext == null) {
                    this.fragment.mContext = this.fragment.getActivity();
                }
                // Mode 0 is Context.MODE_PRIVATE. The listener gets this editor and preferences
                // object so it can save the pick and read it back.
                SharedPreferences mPreferences = this.fragment.mContext.getSharedPreferences("NaviCarTypePreference", 0);
                SharedPreferences.Editor editor = mPreferences.edit();
                AlertDialog.Builder builder = new AlertDialog.Builder(this.fragment.mContext);
                builder.setItems(this.fragment.naviTypeStrings, new NaviCarTypeListener(this, editor, mPreferences));
                ((Dialog) builder.create()).show();
            }
        }
        if (view.getId() == R.id.deleteAllHistoryButton) {
            BehaviorReporter.reportBehavior(this.fragment.mContext, "CoolMap NaviActivity NaviRoute", "delete all history record", null);
            PoiDao mPoiDao = new PoiDao(this.fragment.mContext);
            // History is read into historyPois before clearHistory, so that field holds the
            // entries as they were before deletion.
            this.fragment.historyPois = mPoiDao.getHistory();
            mPoiDao.clearHistory();
            this.fragment.refreshHistory();
            if (this.fragment.mContext != null) {
                // The toast is skipped when mContext is null.
                Toast.makeText(this.fragment.mContext, this.fragment.getString(R.string.deletesuccess), Toast.LENGTH_SHORT).show();
            }
        }
        // Start is checked before end, so with both labels empty only the start toast appears.
        // Each toast is skipped when mContext is null.
        if (view.getId() == R.id.btn_getBusRoute || view.getId() == R.id.btn_getCarRoute || view.getId() == R.id.btn_getWalkRoute) {
            if (mStartKey.equals("")) {
                if (this.fragment.mContext != null) {
                    Toast.makeText(this.fragment.mContext, this.fragment.getString(R.string.routingToast_Start), Toast.LENGTH_SHORT).show();
                }
            } else if (mEndKey.equals("")) {
                if (this.fragment.mContext != null) {
                    Toast.makeText(this.fragment.mContext, this.fragment.getString(R.string.routingToast_End), Toast.LENGTH_SHORT).show();
                }
            } else {
                // A label equal to myLocation is replaced by a fresh current-location point. If
                // none is available, the click stops with a toast. A start point replaced here
                // stays replaced even if the end lookup below fails.
                if (mStartKey.equals(this.fragment.getString(R.string.myLocation))) {
                    RoutePt myLocationRoutePt = this.fragment.createMyLocationPoint();
                    if (myLocationRoutePt == null) {
                        if (this.fragment.mContext != null) {
                            Toast.makeText(this.fragment.mContext, this.fragment.getString(R.string.failtogetlocation), Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                    this.fragment.routeData.setStartPt(myLocationRoutePt);
                }
                if (mEndKey.equals(this.fragment.getString(R.string.myLocation))) {
                    RoutePt myLocationRoutePt = this.fragment.createMyLocationPoint();
                    if (myLocationRoutePt == null) {
                        if (this.fragment.mContext != null) {
                            Toast.makeText(this.fragment.mContext, this.fragment.getString(R.string.failtogetlocation), Toast.LENGTH_SHORT).show();
                        }
                        return;
                    }
                    this.fragment.routeData.setEndPt(myLocationRoutePt);
                }
                // Points are read again because the blocks above may have replaced them.
                mStartPt = this.fragment.routeData.getStartPt();
                mEndPt = this.fragment.routeData.getEndPt();
                // Routing needs both points, each with a name equal to its trimmed label, so a
                // myLocation point passes only if its name is that string. Otherwise the click
                // ends with no message.
                if (mStartPt != null && mEndPt != null && mStartPt.getName().equals(mStartKey) && mEndPt.getName().equals(mEndKey)) {
                    if (view.getId() == R.id.btn_getBusRoute && this.fragment.mapController != null) {
                        Log.d("CP_Coolmap", "NaviActivity NaviRoute bus button is clicked");
                        // The listener is set before the thread starts so each bus result reaches
                        // busSearchListener. 195 is posted first; BusRouteRunnable later either
                        // posts 196 or starts the search chain with 98.
                        this.fragment.mapController.setResultListener(this.fragment.busSearchListener);
                        this.fragment.uiHelper.removeMessages(195);
                        Message busRouteingMsg = this.fragment.uiHelper.obtainMessage();
                        busRouteingMsg.what = 195;
                        this.fragment.uiHelper.sendMessage(busRouteingMsg);
                        new Thread(new BusRouteRunnable(this)).start();
                    }
                    if (view.getId() == R.id.btn_getCarRoute && this.fragment.routeManager != null) {
                        Log.d("CP_Coolmap", "NaviActivity NaviRoute car startRouting lat:" + mStartPt.getLat());
                        Log.d("CP_Coolmap", "NaviActivity NaviRoute car endRouting lat:" + mEndPt.getLat());
                        Log.d("CP_Coolmap", "NaviActivity NaviRoute car startRouting lon:" + mStartPt.getLon());
                        Log.d("CP_Coolmap", "NaviActivity NaviRoute car endRouting lon:" + mEndPt.getLon());
                        Log.d("CP_Coolmap", "NaviActivity NaviRoute car startRouting name:" + mStartPt.getName());
                        Log.d("CP_Coolmap", "NaviActivity NaviRoute car endRouting name:" + mEndPt.getName());
                        this.fragment.uiHelper.removeMessages(195);
                        Message carRouteingMsg = this.fragment.uiHelper.obtainMessage();
                        carRouteingMsg.what = 195;
                        this.fragment.uiHelper.sendMessage(carRouteingMsg);
                        MainMapExActivity.getInstance().resumeNaviAudio();
                        // The callback is set before startRoute so events from this request reach
                        // routeCallback.
                        this.fragment.routeManager.setProcessListener(this.fragment.routeCallback);
                        // The default 0, the first car type in the dialog, applies when no type was
                        // ever saved, so startRoute is still called.
                        int mNaviType = this.fragment.mContext.getSharedPreferences("NaviCarTypePreference", 0).getInt("naviCarType", 0);
                        Log.d("CP_Coolmap", "NaviActivity NaviRoute car mNaviType = " + mNaviType);
                        this.fragment.startInput = DeviceUtils.formatTime(System.currentTimeMillis());
                        // Map the saved car navigation preference to the routing mode
                        switch (mNaviType) {
                            // Saved types map to startRoute modes as 0 to 4, 1 to 1, 2 to 0 and 3
                            // to 5. For example, a saved 2, the fastestNavi item, calls
                            // startRoute(0, ...). Any other saved value starts no route after 195
                            // has been posted.
                            case 0:
                                this.fragment.routeManager.startRoute(4, this.fragment.routeData.getStartPt(), this.fragment.routeData.getEndPt());
                                break;
                            case 1:
                                this.fragment.routeManager.startRoute(1, this.fragment.routeData.getStartPt(), this.fragment.routeData.getEndPt());
                                break;
                            case 2:
                                this.fragment.routeManager.startRoute(0, this.fragment.routeData.getStartPt(), this.fragment.routeData.getEndPt());
                                break;
                            case 3:
                                this.fragment.routeManager.startRoute(5, this.fragment.routeData.getStartPt(), this.fragment.routeData.getEndPt());
                                break;
                        }
                    }
                    // Walk routing runs only for the walk button with a non-null
                    // routeStateController, and the empty branch ignores every other case. An
                    // offline device gets a toast instead.
                    if (view.getId() != R.id.btn_getWalkRoute || this.fragment.routeStateController == null) {
                    } else if (NaviRouteFragment.isNetworkConnected(this.fragment.mContext)) {
                        this.fragment.uiHelper.removeMessages(195);
                        Message walkRouteingMsg = this.fragment.uiHelper.obtainMessage();
                        walkRouteingMsg.what = 195;
                        this.fragment.uiHelper.sendMessage(walkRouteingMsg);
                        RoutePt mWalkStartPt = this.fragment.routeData.getStartPt();
                        RoutePt mWalkEndPt = this.fragment.routeData.getEndPt();
                        // Walk routing passes the int coordinates unconverted, unlike
                        // BusRouteRunnable, which converts them for address lookups.
                        String mStartName = mWalkStartPt.getName();
                        int mStartWalkLat_i = mWalkStartPt.getLat();
                        int mStartWalkLon_i = mWalkStartPt.getLon();
                        String mEndName = mWalkEndPt.getName();
                        int mEndWalkLat_i = mWalkEndPt.getLat();
                        int mEndWalkLon_i = mWalkEndPt.getLon();
                        Log.d("CP_Coolmap", "NaviActivity NaviRoute walk startRouting lat:" + mStartWalkLat_i);
                        Log.d("CP_Coolmap", "NaviActivity NaviRoute walk endRouting lat:" + mEndWalkLat_i);
                        Log.d("CP_Coolmap", "NaviActivity NaviRoute walk startRouting lon:" + mStartWalkLon_i);
                        Log.d("CP_Coolmap", "NaviActivity NaviRoute walk endRouting lon:" + mEndWalkLon_i);
                        Log.d("CP_Coolmap", "NaviActivity NaviRoute walk startRouting name:" + mStartName);
                        Log.d("CP_Coolmap", "NaviActivity NaviRoute walk endRouting name:" + mEndName);
                        Log.d("CP_Coolmap", "NaviActivity NaviRoute walk button is clicked");
                        // Start and end are the same point: report it instead of routing
                        if (mStartWalkLat_i == mEndWalkLat_i && mStartWalkLon_i == mEndWalkLon_i) {
                            // This posts the same 196 and 104 pair that BusRouteRunnable posts for
                            // an identical bus start and end.
                            if (this.fragment.uiHelper != null) {
                                this.fragment.uiHelper.removeMessages(196);
                                Message routingStateMsg = this.fragment.uiHelper.obtainMessage();
                                routingStateMsg.what = 196;
                                this.fragment.uiHelper.sendMessage(routingStateMsg);
                                this.fragment.uiHelper.removeMessages(104);
                                Message sameRouteMsg = this.fragment.uiHelper.obtainMessage();
                                sameRouteMsg.what = 104;
                                this.fragment.uiHelper.sendMessage(sameRouteMsg);
                            }
                        } else {
                            // The listener is set before searchRoute so walk results go to
                            // routeSearchListener.
                            this.fragment.routeStateController.setResultListener(this.fragment.routeSearchListener);
                            // Screen size comes from NaviActivity when an instance exists,
                            // otherwise from MainMapExActivity. It is passed to searchRoute
                            // height first, then width.
                            DisplayMetrics metrics = new DisplayMetrics();
                            if (NaviActivity.getInstance() != null) {
                                NaviActivity.getInstance().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                            } else {
                                MainMapExActivity.getInstance().getWindowManager().getDefaultDisplay().getMetrics(metrics);
                            }
                            int mWidth = metrics.widthPixels;
                            int mHeight = metrics.heightPixels;
                            // The city passed is a fixed string resource, not the locality of
                            // either point. startInput is recorded after this request, while car
                            // routing records it before startRoute.
                            this.fragment.routeStateController.searchRoute(this.fragment.getString(R.string.shenzhencity), mStartName, mEndName, mStartWalkLat_i, mStartWalkLon_i, mEndWalkLat_i, mEndWalkLon_i, 3, mHeight, mWidth);
                            this.fragment.startInput = DeviceUtils.formatTime(System.currentTimeMillis());
                        }
                    } else {
                        Log.d("CP_Coolmap", "NaviActivity NaviRoute network is not connected");
                        Toast.makeText(this.fragment.mContext, this.fragment.getString(R.string.noNetWork), Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }
}
