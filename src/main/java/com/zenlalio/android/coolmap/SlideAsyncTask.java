/*
 * Animates mainRightLayout sideways, then opens the screen chosen in the activity's routeType.
 * doInBackground computes positions on the worker thread and publishes each one. onProgressUpdate
 * applies each position as translation X on the UI thread. onPostExecute starts the chosen intent
 * and resets routeType to -1. The single parameter is the target offset: a positive one slides
 * toward it, while zero or negative slides back to 0.
 */
package com.zenlalio.android.coolmap;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;

import com.zenlalio.android.coolmap.indoormap.CityListViewActivity;

// Slides the right layout to the given offset, then opens the screen selected in routeType.
public class SlideAsyncTask extends AsyncTask<Integer, Integer, Integer> {
    final MainMapExActivity activity;

    public SlideAsyncTask(MainMapExActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Integer doInBackground(Integer... params) {
        return slideInBackground(params);
    }

    @Override
    protected void onPostExecute(Integer result) {
        handleSlideResult(result);
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateSlidePosition(values);
    }

    protected Integer slideInBackground(Integer... params) {

        int step;
        float remain;
        int x;
        // Example: target 300 from x 0 gives step 30. The loop publishes 30 through 270, nine
        // values 10 ms apart, then 300. remain is only logged.
        if (params[0] > 0) {
            step = params[0].intValue() / 10;
            remain = params[0].intValue() % 10;
            x = (int) activity.mainRightLayout.getX();
            Log.d("CP_Coolmap",
                    "SlideAsynTask.doInBackground:params[0] > 0: " + step + "_" + remain + "_" + x);
            while (x + step < params[0].intValue()) {
                x += step;
                publishProgress(x);
                activity.sleepQuietly(10);
            }
            // The last publish lands exactly on the target even when it is not a multiple of ten;
            // 305 gives steps of 30, then 305.
            publishProgress(params[0].intValue());
        } else {
            // Example: -300 from x 300 gives step 30. The loop publishes 270 down to 30, then 0. A
            // zero step skips the loop and jumps straight to 0.
            step = -params[0].intValue() / 10;
            x = (int) activity.mainRightLayout.getX();
            Log.d("CP_Coolmap", "SlideAsynTask.doInBackground:params[0] <= 0: " + step + "_" + x);
            while ((x - step) > 0 && step != 0) {
                x -= step;
                publishProgress(x);
                activity.sleepQuietly(10);
            }
            publishProgress(0);
        }
        // The result is always null; handleSlideResult does not read it.
        return null;
    }

    protected void handleSlideResult(Integer result) {
        // A routeType of -1 means no screen is pending. Values outside 2 to 10 match no case, but
        // routeType is still reset, so one slide opens at most one screen.
        if (activity.routeType != -1) {
            switch (activity.routeType) {
                case 2:
                    // Cases 2 and 7 both open the navigation screen with a tabBundle, using tab 2
                    // and tab 1. Case 2 does nothing when dataPool is null.
                    if (activity.dataPool != null) {
                        activity.dataPool.setRouteSource(1);
                        Intent it = new Intent();
                        Bundle mBundle = new Bundle();
                        mBundle.putInt("tab", 2);
                        it.putExtra("tabBundle", mBundle);
                        it.setAction("yulong.intent.action.NAVI");
                        activity.startActivity(it);
                    }

                    break;
                case 3:
                    if (activity.dataPool != null) {
                        // Case 3 opens the same navigation action with no bundle, after setting
                        // route source 2.
                        activity.dataPool.setRouteSource(2);
                        // The hub reads its bus mode from the pass count (2), as its own drop
                        // list and the bus entry set it.
                        activity.dataPool.setPassCount(2);
                        Intent it = new Intent("yulong.intent.action.NAVI");
                        activity.startActivity(it);
                    }

                    break;
                case 4:

                    Intent it = new Intent("yulong.intent.action.SEARCH");
                    activity.startActivity(it);
                    break;
                case 5:


                    it = new Intent(MainMapExActivity.instance, CityListViewActivity.class);
                    activity.startActivity(it);

                    break;
                case 6:
                    // Case 6 clears the route flag and the map overlays before the routing screen
                    // opens. This case and case 7 use dataPool without a null check.
                    activity.dataPool.setHasRoute(false);
                    activity.dataPool.setRouteSource(3);
                    activity.clearAllOverlays();
                    it = new Intent("yulong.intent.action.ROUTING");
                    activity.startActivity(it);

                    break;
                case 7:
                    activity.dataPool.setWalkingMode(true);
                    activity.dataPool.setRouteSource(1);
                    it = new Intent();
                    Bundle mBundle = new Bundle();
                    mBundle.putInt("tab", 1);
                    it.putExtra("tabBundle", mBundle);
                    it.setAction("yulong.intent.action.NAVI");
                    activity.startActivity(it);

                    break;
                case 8:
                    it = new Intent("yulong.intent.action.GPSActivity");
                    activity.startActivity(it);
                    break;
                case 9:
                    it = new Intent("yulong.intent.action.MAPDOWNLOADINFO");
                    activity.startActivity(it);

                    break;
                case 10:
                    it = new Intent("yulong.intent.action.SETTINGS");
                    activity.startActivity(it);

                    break;
            }
            activity.routeType = -1;
        }
        super.onPostExecute(result);
    }

    protected void updateSlidePosition(Integer... values) {
        activity.mainRightLayout.setTranslationX(values[0]);// slide the rightlayout
        super.onProgressUpdate(values);
    }

}
