/*
 * Checks on a background thread whether a bus search can start between the fragment's current
 * start and end points, and reports the outcome to the fragment's uiHelper handler as numbered
 * messages. Identical integer coordinates post 104, a point for which getAddressFromLocation
 * returns null posts 101, and points in different or unknown localities post 100. Only when both
 * points share one locality does it set the sort order and keyword and post 98, a chain that
 * BusSearchHandler continues. Every exit except that one also posts 196.
 */
package com.zenlalio.android.coolmap.view;

import android.location.Address;
import android.os.Message;
import android.util.Log;

import com.zenlalio.android.coolmap.data.RoutePt;
import com.zenlalio.android.coolmap.net.DeviceUtils;

/**
 * RouteClickListener starts this with new Thread after posting 195; the listener is kept only to
 * reach its fragment's routeData, uiHelper and startInput.
 */
class BusRouteRunnable implements Runnable {
    final RouteClickListener clickListener;

    BusRouteRunnable(RouteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        RoutePt mStartRoutePt = this.clickListener.fragment.routeData.getStartPt();
        RoutePt mEndRoutePt = this.clickListener.fragment.routeData.getEndPt();
        // Sameness is tested on the raw int coordinates, not on the converted doubles, so points
        // that differ by a single unit count as distinct.
        int mStartBusLat_i = mStartRoutePt.getLat();
        double mStartBusLat_d = DeviceUtils.fromCoordinate5(mStartBusLat_i);
        int mStartBusLon_i = mStartRoutePt.getLon();
        double mStartBusLon_d = DeviceUtils.fromCoordinate5(mStartBusLon_i);
        int mEndBusLat_i = mEndRoutePt.getLat();
        double mEndBusLat_d = DeviceUtils.fromCoordinate5(mEndBusLat_i);
        int mEndBusLon_i = mEndRoutePt.getLon();
        double mEndBusLon_d = DeviceUtils.fromCoordinate5(mEndBusLon_i);
        Log.d("CP_Coolmap", "NaviActivity NaviRoute Bus mStartBusLat_i =" + mStartBusLat_i);
        Log.d("CP_Coolmap", "NaviActivity NaviRoute Bus mStartBusLon_i =" + mStartBusLon_i);
        Log.d("CP_Coolmap", "NaviActivity NaviRoute Bus mEndBusLat_i =" + mEndBusLat_i);
        Log.d("CP_Coolmap", "NaviActivity NaviRoute Bus mEndBusLon_i =" + mEndBusLon_i);
        if (mStartBusLat_i == mEndBusLat_i && mStartBusLon_i == mEndBusLon_i) {
            // Each removeMessages before a send drops any pending message of that code, so
            // repeated requests replace a queued message rather than stack a second one.
            this.clickListener.fragment.uiHelper.removeMessages(196);
            Message routingStateMsg = this.clickListener.fragment.uiHelper.obtainMessage();
            routingStateMsg.what = 196;
            this.clickListener.fragment.uiHelper.sendMessage(routingStateMsg);
            if (this.clickListener.fragment.uiHelper != null) {
                this.clickListener.fragment.uiHelper.removeMessages(104);
                Message sameRouteMsg = this.clickListener.fragment.uiHelper.obtainMessage();
                sameRouteMsg.what = 104;
                this.clickListener.fragment.uiHelper.sendMessage(sameRouteMsg);
                return;
            }
            return;
        }
        // Both lookups run before either result is checked, and they run off the UI thread because
        // this runnable has its own thread.
        Address mStartAddress = this.clickListener.fragment.getAddressFromLocation(mStartBusLat_d, mStartBusLon_d);
        Address mEndAddress = this.clickListener.fragment.getAddressFromLocation(mEndBusLat_d, mEndBusLon_d);
        // A missing address on either side ends the check with 196 and 101, and the bus search
        // never starts.
        if (mStartAddress == null || mEndAddress == null) {
            Log.d("CP_Coolmap", "NaviActivity NaviRoute mStartAddress = " + mStartAddress);
            Log.d("CP_Coolmap", "NaviActivity NaviRoute mEndAddress =" + mEndAddress);
            this.clickListener.fragment.uiHelper.removeMessages(196);
            Message routingStateMsg = this.clickListener.fragment.uiHelper.obtainMessage();
            routingStateMsg.what = 196;
            this.clickListener.fragment.uiHelper.sendMessage(routingStateMsg);
            this.clickListener.fragment.uiHelper.removeMessages(101);
            Message nullAddrMsg = this.clickListener.fragment.uiHelper.obtainMessage();
            nullAddrMsg.what = 101;
            this.clickListener.fragment.uiHelper.sendMessage(nullAddrMsg);
            return;
        }
        String mStartCity = mStartAddress.getLocality();
        String mEndCity = mEndAddress.getLocality();
        // Bus routing is only possible within one city
        if (mStartCity != null && mStartCity.equals(mEndCity)) {
            // Sort order 0 makes BusSearchHandler file the first result as the less-walk list and
            // then step through orders 1 to 3. The start locality becomes the search keyword.
            this.clickListener.fragment.routeData.setSortOrder(0);
            this.clickListener.fragment.routeData.setKeyword(mStartCity);
            this.clickListener.fragment.uiHelper.removeMessages(98);
            Message busRouteMsg = this.clickListener.fragment.uiHelper.obtainMessage();
            busRouteMsg.what = 98;
            this.clickListener.fragment.uiHelper.sendMessage(busRouteMsg);
            // BusSearchHandler pairs this start time with endInput when the metro-first result
            // arrives and reports both.
            this.clickListener.fragment.startInput = DeviceUtils.formatTime(System.currentTimeMillis());
        }
        // This is the exact complement of the test above, so exactly one of the two blocks runs.
        // For example, a null start locality or two different localities land here and post 100,
        // then 196.
        if (mStartCity == null || !mStartCity.equals(mEndCity)) {
            this.clickListener.fragment.uiHelper.removeMessages(100);
            Message noBusMsg = this.clickListener.fragment.uiHelper.obtainMessage();
            noBusMsg.what = 100;
            this.clickListener.fragment.uiHelper.sendMessage(noBusMsg);
            this.clickListener.fragment.uiHelper.removeMessages(196);
            Message routingMsg = this.clickListener.fragment.uiHelper.obtainMessage();
            routingMsg.what = 196;
            this.clickListener.fragment.uiHelper.sendMessage(routingMsg);
        }
    }
}
