/*
 * Handles taps on the start and end labels of the bus route detail screen. Either tap closes that
 * screen and, when one is open, the routing detail screen too, then reports which label was
 * clicked. Taps on views with any other id match no case and do nothing.
 */
package com.zenlalio.android.coolmap;

import android.view.View;

import com.zenlalio.android.coolmap.stats.BehaviorReporter;

class BusRoutingDetailClickListener implements View.OnClickListener {
    final BusRoutingDetailActivity activity;

    BusRoutingDetailClickListener(BusRoutingDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_start:
                activity.finish();
                // getInstance() can return null when no routing detail screen exists, so it is
                // checked before finish() is called on it.
                if (RoutingDetailActivity.getInstance() != null) {
                    RoutingDetailActivity.getInstance().finish();
                }
                BehaviorReporter.reportBehavior(BusRoutingDetailActivity.instance,
                        "CoolMap BusRoutingDetailActivity", "click the start point", null);
                break;
            case R.id.tv_end:
                activity.finish();
                if (RoutingDetailActivity.getInstance() != null) {
                    RoutingDetailActivity.getInstance().finish();
                }
                BehaviorReporter.reportBehavior(BusRoutingDetailActivity.instance,
                        "CoolMap BusRoutingDetailActivity", "click the end point", null);
                break;
        }

    }

}
