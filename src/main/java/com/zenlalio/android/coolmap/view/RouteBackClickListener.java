/*
 * Back-press handler for the fragment's progress dialog. It cancels the running route calculation
 * and detaches the route manager and both search controllers from their listeners.
 */
package com.zenlalio.android.coolmap.view;

import android.util.Log;

import com.zenlalio.android.coolmap.controls.ProgressDialogListener;

class RouteBackClickListener implements ProgressDialogListener
{
    final NaviRouteFragment routeFragment;
    
    RouteBackClickListener(NaviRouteFragment fragment) {
        routeFragment = fragment;
    }
    
    @Override
    public void onBackClick()
    {
        Log.d("CP_Coolmap", "NaviActivity NaviRoute CooldroidProgressDialog onBackClick");
        // Expects initViews to have obtained all three controllers from the main activity.
        routeFragment.routeManager.cancelRoute();
        routeFragment.routeManager.resetProcessListener();
        routeFragment.mapController.clearResultListener();
        routeFragment.routeStateController.clearResultListener();
    }

}
