/*
 * Saves the car navigation type picked in the list dialog that RouteClickListener opens, and
 * relabels the fragment's navigation type button with it.
 */
package com.zenlalio.android.coolmap.view;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.zenlalio.android.coolmap.R;

class NaviCarTypeListener implements DialogInterface.OnClickListener {
    final RouteClickListener clickListener;
    final SharedPreferences.Editor editor;
    final SharedPreferences preferences;

    NaviCarTypeListener(RouteClickListener clickListener, SharedPreferences.Editor editor, SharedPreferences preferences) {
        this.clickListener = clickListener;
        this.editor = editor;
        this.preferences = preferences;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // commit writes synchronously before the read below, so the value read back is the index
        // just picked. RouteClickListener later reads this key, with default 0, to choose the
        // routing mode.
        this.editor.putInt("naviCarType", which);
        this.editor.commit();
        int naviCarType = this.preferences.getInt("naviCarType", -1);
        String mNaviTypeString = "";
        // Indices 0 to 3 pick a label; for example, 2 gives fastestNavi. Any other value leaves
        // the label empty, so only the naviCarType prefix is shown.
        switch (naviCarType) {
            case -1:
                mNaviTypeString = this.clickListener.fragment.getString(R.string.recommendType);
                break;
            case 0:
                mNaviTypeString = this.clickListener.fragment.getString(R.string.bestNavi);
                break;
            case 1:
                mNaviTypeString = this.clickListener.fragment.getString(R.string.shortestNavi);
                break;
            case 2:
                mNaviTypeString = this.clickListener.fragment.getString(R.string.fastestNavi);
                break;
            case 3:
                mNaviTypeString = this.clickListener.fragment.getString(R.string.cheapestNavi);
                break;
        }
        this.clickListener.fragment.naviTypeButton.setText(this.clickListener.fragment.mContext.getString(R.string.naviCarType) + mNaviTypeString);
    }
}
