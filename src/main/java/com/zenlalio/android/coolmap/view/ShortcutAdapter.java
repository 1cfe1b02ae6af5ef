/*
 * Grid adapter for the shortcut fragment. It shows one cell per POI in the fragment's pois array,
 * plus a trailing add-shortcut cell while fewer than 30 shortcuts are stored. A POI cell uses the
 * POI's memo as its label when the memo is not blank, otherwise its name. Its icon is decoded from
 * the POI's extras, or a default drawable is used. No cells are drawn while the fragment has no
 * context.
 */
package com.zenlalio.android.coolmap.view;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlalio.android.coolmap.NaviActivity;
import com.zenlalio.android.coolmap.R;

/**
 * This grid view adapter inflate each one shortcut element
 */
public class ShortcutAdapter extends BaseAdapter {
    public ShortcutAdapter(NaviShortcutFragment frag) {
        fragment = frag;
    }

    /**
     * The stored count comes from a poiStore query made on each call, while the cells come from
     * the pois array. For example, 5 stored shortcuts give 6 cells, the last being the add cell;
     * null pois under the limit give the add cell alone; 30 or more give pois.length cells and no
     * add cell.
     */
    public int getCount() {

        // below 30 shortcuts an extra cell for adding one is shown
        if (fragment.poiStore.getShortcutsCount() < 30)
            return fragment.pois == null ? 1 : fragment.pois.length + 1;
        else
            return fragment.pois.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        View view = convertView;
        // Without a context no cell can be inflated, so the method logs and returns null.
        if (fragment.mContext == null) {
            Log.d("CP_Coolmap_NaviShortcut", "ShortcutAdapter.getView(): mContext == null");
            Log.d("CP_Coolmap_NaviShortcut",
                    "ShortcutAdapter.getView(): getActivity(): " + fragment.getActivity());
            return null;
        }
        if (view == null) {
            // Inflated without a parent, and only when there is no recycled view to reuse.
            view = LayoutInflater.from(fragment.mContext).inflate(R.layout.navi_grid_cell, null);
        }

        Log.d("CP_Coolmap_NaviShortcut", "ShortcutAdapter.getView(): convertView: " + view);

        ImageView imageView = (ImageView) view.findViewById(R.id.naviCellImageView);
        TextView textView = (TextView) view.findViewById(R.id.naviCellTextView);

        // Any position at or past pois.length, or any position when pois is null, becomes the
        // add-shortcut cell.
        if (fragment.pois != null && position < fragment.pois.length) {
            // Set image and text.
            byte[] extras = fragment.pois[position].getExtras();
            String name = fragment.pois[position].getName();
            // A memo of only whitespace counts as blank: name "Home" with memo "  " keeps "Home",
            // while memo "Office" replaces it.
            if (!fragment.pois[position].getMemo().trim().equals("")) {
                name = fragment.pois[position].getMemo();
            }
            Log.d("jsmith", "------position " + position + " ----Name " + name);
            // The default icon is used when extras is null or its first five bytes are all zero;
            // any other array is handed to NaviActivity.decodeBitmap.
            if (extras == null
                    || (extras[0] == 0 && extras[1] == 0 && extras[2] == 0 && extras[3] == 0 && extras[4] == 0)) {
                imageView.setImageDrawable(fragment.mContext.getResources().getDrawable(
                        R.drawable.shortcut));
            } else {
                imageView.setImageBitmap(NaviActivity.decodeBitmap(extras));
            }
            textView.setText(name);
        } else {
            // Cell past the shortcuts shows the add-shortcut button.
            imageView.setImageDrawable(fragment.mContext.getResources().getDrawable(
                    R.drawable.btn_addshortcut));
            // Clears any label left on a recycled cell.
            textView.setText("");
        }

        return view;
    }

    final NaviShortcutFragment fragment;
}
