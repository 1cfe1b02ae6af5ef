/*
 * Handles the three-item choice dialog for a route point, where dialogType 0 targets the start and
 * 1 targets the end.
 */
package com.zenlalio.android.coolmap.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.zenlalio.android.coolmap.R;

class NaviDialogListener implements DialogInterface.OnClickListener {
    final NaviRouteFragment fragment;

    NaviDialogListener(NaviRouteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Item 0 shows the myLocation string, which RouteClickListener replaces with a
        // current-location point when routing.
        if (which == 0) {
            if (this.fragment.dialogType == 0) {
                this.fragment.startTextView.setText(this.fragment.getString(R.string.myLocation));
            }
            if (this.fragment.dialogType == 1) {
                this.fragment.endTextView.setText(this.fragment.getString(R.string.myLocation));
            }
        }
        // Item 1 stores map state 2, dialogType through setPageSize and an intent action string
        // through setBusLineName, then opens the map view.
        if (which == 1) {
            this.fragment.routeData.setMapState(2);
            this.fragment.routeData.setPageSize(this.fragment.dialogType);
            this.fragment.routeData.setBusLineName("yulong.intent.action.NAVI");
            this.fragment.startActivity(new Intent("yulong.intent.action.MAP_VIEW"));
        }
        // Item 2 opens the routing search with the same searchPointType values that the start and
        // end layout taps use.
        if (which == 2) {
            Intent mIntent = new Intent();
            mIntent.setAction("yulong.intent.action.SEARCH_ROUTING");
            Bundle mBundle = new Bundle();
            mBundle.putInt("searchPointType", this.fragment.dialogType);
            mIntent.putExtras(mBundle);
            this.fragment.startActivity(mIntent);
        }
    }
}
