/*
 * Holds the child views of one mall list row so MallListAdapter can rebind a recycled row without
 * looking them up again; the adapter fills mIcon, titleText and expandArrow.
 */
package com.zenlalio.android.coolmap.indoormap;

import android.widget.ImageView;
import android.widget.TextView;

public class MallListViewHolder {
    ImageView badgeIcon;
    TextView titleText;
    ImageView expandArrow;
    ImageView mIcon;
    TextView subtitleView;
    TextView summaryView;
    TextView extraView;

    final MallListAdapter adapter;

    public MallListViewHolder(final MallListAdapter adapter){
        this.adapter = adapter;
    }


}
