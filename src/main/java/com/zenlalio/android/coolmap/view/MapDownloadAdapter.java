/*
 * Supplies a list with 33 fixed rows, one per hard-coded area, each showing a title, a size text,
 * a date text and two status icons. getView picks the area by position. The title and the status
 * lookup key come from the fragment's string resources, while size, date and status are read from
 * the base map checker reached through MapDownloadActivity.getInstance(). The adapter keeps no
 * data of its own apart from the fragment, so a row shows the checker's values as of its latest
 * getView call. getCount, the case labels in getView and the area order must stay in step, because
 * the position alone selects the area.
 */
package com.zenlalio.android.coolmap.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlalio.android.coolmap.MapDownloadActivity;
import com.zenlalio.android.coolmap.R;

/**
 * Extends BaseAdapter, so a list asks getCount how many rows to show and calls getView for each
 * position it needs. getItem and getItemId are required by that base type but carry no data here.
 */
class MapDownloadAdapter extends BaseAdapter {

	/**
	 * Used only for getString: every title and every status key passed to getCityStatus comes from
	 * this fragment's resources. It is final and set once, so an adapter stays tied to the
	 * fragment it was built with.
	 */
	final MapDownloadFragment mMapDownloadFragment;

	/**
	 * The fragment must be non-null, because getView calls getString on it for every position from
	 * 0 to 32 and nothing here checks it.
	 */
	MapDownloadAdapter(MapDownloadFragment mapDownloadFragment) {
		mMapDownloadFragment = mapDownloadFragment;
	}

	/**
	 * Fixed at 33 to match the case labels 0 to 32 in getView. A larger count would create
	 * positions that no case handles, and such a row keeps whatever title, size and date its
	 * reused view last held, or the inflated layout's own text. A count of 32 would never ask for
	 * position 32.
	 */
	@Override
    public int getCount() {
        return 33;
    }

    /**
     * Returns null for every position, so no model object stands behind a row; row content exists
     * only in what getView writes into the views.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    /**
     * Returns 0 for every position, so ids do not tell rows apart; the position passed to getView
     * is the only thing that identifies an area.
     */
    @Override
    public long getItemId(int position) {
        return 0l;
    }

    /**
     * Fills a row for one of the 33 areas. Title, size and date are set on every call. The two
     * icons are first reset to the inflated state (icon1 shown, no icon2 image), then set for the
     * statuses handled below.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row to fill and return is either one the list hands back for reuse or a newly
        // inflated one. In both cases, for positions 0 to 32, every view in it is written below
        // before it is returned.
        View v;
        // convertView is null when the list has no spare row to reuse, so a fresh one must be
        // built.
        if (convertView == null) {
            // Inflates through the layout inflater of the activity returned by
            // MapDownloadActivity.getInstance(), not through the parent's context, and with a null
            // root. The new row is therefore not attached here; the list adds the returned view
            // itself.
            v = MapDownloadActivity.getInstance().getLayoutInflater()
                    .inflate(R.layout.mapdownload_item_view, null);
        } else {
            // A reused row still carries the text, images and visibility set for the position it
            // showed before. That is why the reset below and the setters in each case must cover
            // every view.
            v = convertView;
        }
        // The five child views are looked up on every call. Each id must exist in
        // mapdownload_item_view with the matching view type. A missing id yields null, and the
        // first call on that view throws a NullPointerException; a view of another type fails the
        // cast.
        TextView title = (TextView) v.findViewById(R.id.mapdownload_item_title);
        TextView size = (TextView) v.findViewById(R.id.mapdownload_item_size);
        TextView date = (TextView) v.findViewById(R.id.mapdownload_item_date);
        ImageView icon1 = (ImageView) v.findViewById(R.id.mapdownload_item_icon1);
        ImageView icon2 = (ImageView) v.findViewById(R.id.mapdownload_item_icon2);
        // Both lines are needed. Example: a row bound for a position with status 2 ends with icon1
        // invisible and icon2 showing tip2. If the list reuses it for a position whose status is
        // 0, no branch below runs, so without this reset the row would still hide icon1 and show
        // tip2.
        icon1.setVisibility(View.VISIBLE);
        icon2.setImageDrawable(null);
        // The position alone selects the area, with one case per value from 0 to 32 and no
        // default, so any other position gets only the icon reset above. Every case runs the same
        // steps in the same order: title, size, date, icon1's image, then the status lookup and
        // the icon choice.
        switch (position) {
            case 0:
                title.setText(mMapDownloadFragment.getString(R.string.beijingshi));
                // The size key is a fixed lowercase literal, not the title string.
                // readTempProperty and getCityStatus are keyed differently for the same area.
                size.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .readTempProperty("beijing"));
                // getDate takes no area argument, so nothing here ties the date text to the
                // position; every case makes this same call.
                date.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .getDate());
                // icon1's image is set to tip1 in every case, so a reused row always gets it back.
                // The reset above restores only icon1's visibility, not its image.
                icon1.setImageResource(R.drawable.mapdownload_tip1);
                // areaStatus is declared here but its scope is the whole switch block. Later cases
                // assign it without declaring it, and each must assign before reading, since this
                // initializer runs only for position 0. The status key is the localized title
                // string, so editing that resource also changes the key passed to getCityStatus.
                int areaStatus = MapDownloadActivity.getInstance()
                        .getBaseMapChecker()
                        .getCityStatus(mMapDownloadFragment.getString(R.string.beijingshi));
                // All 33 cases keep the same mapping. Status 2, 3 and 4 put tip2, tip3 and tip4 on
                // icon2 and hide icon1, while 5 and 6 reuse tip4 and tip3 with icon1 still showing
                // tip1. Unlike GONE, INVISIBLE keeps icon1's space in the layout, so hiding it
                // does not remove its slot in the row.
                if (areaStatus == 2) {
                    icon2.setImageResource(R.drawable.mapdownload_tip2);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 3) {
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 4) {
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 5) {
                    // In branches 5 and 6, icon1 is made visible explicitly.
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                } else if (areaStatus == 6) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                }
                // A status outside 2 to 6 matches no branch and keeps the reset icons.
                break;
            // Position 1: the size is read under "shanghai", and both the title and the status key
            // come from R.string.shanghaishi. The title shown and the key looked up are therefore
            // always the same text.
            case 1:
                title.setText(mMapDownloadFragment.getString(R.string.shanghaishi));
                size.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .readTempProperty("shanghai"));
                date.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .getDate());
                icon1.setImageResource(R.drawable.mapdownload_tip1);
                areaStatus = MapDownloadActivity.getInstance()
                        .getBaseMapChecker()
                        .getCityStatus(mMapDownloadFragment.getString(R.string.shanghaishi));
                // Example: if getCityStatus returns 3 for this area, icon2 gets tip3 and icon1 is
                // hidden. If it returns 6, icon2 also gets tip3 but icon1 stays visible with tip1,
                // so on screen the two differ only by icon1.
                if (areaStatus == 2) {
                    icon2.setImageResource(R.drawable.mapdownload_tip2);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 3) {
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 4) {
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 5) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                } else if (areaStatus == 6) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                }
                // Each break ends its case. Without it, position 1 would fall into case 2 and
                // overwrite this row's title, size and icons with the "tianjin" and
                // R.string.tianjinshi values.
                break;
            // Position 2: size key "tianjin", title and status key from R.string.tianjinshi. Size,
            // date and status each go through getInstance() and getBaseMapChecker() separately, so
            // each read uses whatever checker the activity returns at that moment.
            case 2:
                title.setText(mMapDownloadFragment.getString(R.string.tianjinshi));
                size.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .readTempProperty("tianjin"));
                date.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .getDate());
                icon1.setImageResource(R.drawable.mapdownload_tip1);
                areaStatus = MapDownloadActivity.getInstance()
                        .getBaseMapChecker()
                        .getCityStatus(mMapDownloadFragment.getString(R.string.tianjinshi));
                // Only status 2 selects tip2, so a row showing tip2 had status 2 when it was last
                // bound; tip3 and tip4 each appear for two different statuses.
                if (areaStatus == 2) {
                    icon2.setImageResource(R.drawable.mapdownload_tip2);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 3) {
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 4) {
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 5) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                } else if (areaStatus == 6) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                }
                break;
            // Position 3: size key "chongqing", title and status key from R.string.chongqingshi.
            // The title and the status key come from two separate getString calls on the same id,
            // so an edit that changes one id must change both to keep the row consistent.
            case 3:
                title.setText(mMapDownloadFragment.getString(R.string.chongqingshi));
                size.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .readTempProperty("chongqing"));
                date.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .getDate());
                icon1.setImageResource(R.drawable.mapdownload_tip1);
                areaStatus = MapDownloadActivity.getInstance()
                        .getBaseMapChecker()
                        .getCityStatus(mMapDownloadFragment.getString(R.string.chongqingshi));
                // getCityStatus is called once and its result is held in areaStatus, so every test
                // in the chain below sees the same value even though the chain compares it up to
                // five times.
                if (areaStatus == 2) {
                    icon2.setImageResource(R.drawable.mapdownload_tip2);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 3) {
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 4) {
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 5) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                } else if (areaStatus == 6) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                }
                break;
            // Position 4: the size key is "guangdong", while the title and status key come from
            // R.string.guangdongsheng, a longer resource name than the key. Only the size call
            // uses the short form.
            case 4:
                title.setText(mMapDownloadFragment.getString(R.string.guangdongsheng));
                size.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .readTempProperty("guangdong"));
                date.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .getDate());
                icon1.setImageResource(R.drawable.mapdownload_tip1);
                areaStatus = MapDownloadActivity.getInstance()
                        .getBaseMapChecker()
                        .getCityStatus(mMapDownloadFragment.getString(R.string.guangdongsheng));
                // A status can equal at most one tested value, so branch order decides only how
                // many comparisons run: one for status 2, and five for status 6 or for any value
                // that matches none.
                if (areaStatus == 2) {
                    icon2.setImageResource(R.drawable.mapdownload_tip2);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 3) {
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 4) {
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 5) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                } else if (areaStatus == 6) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                }
                break;
            // Position 5: size key "zhejiang", title and status key from R.string.zhejiangsheng.
            // The case labels are the positions themselves, so inserting an area here would mean
            // renumbering every later case and raising getCount.
            case 5:
                title.setText(mMapDownloadFragment.getString(R.string.zhejiangsheng));
                size.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .readTempProperty("zhejiang"));
                date.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .getDate());
                icon1.setImageResource(R.drawable.mapdownload_tip1);
                areaStatus = MapDownloadActivity.getInstance()
                        .getBaseMapChecker()
                        .getCityStatus(mMapDownloadFragment.getString(R.string.zhejiangsheng));
                // Branches 2 to 4 set icon2 before hiding icon1, and branches 5 and 6 do the
                // reverse. The order has no visible effect, since both changes are made before the
                // row is returned and drawn.
                if (areaStatus == 2) {
                    icon2.setImageResource(R.drawable.mapdownload_tip2);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 3) {
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 4) {
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 5) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                } else if (areaStatus == 6) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                }
                break;
            // Position 6: size key "anhui", title and status key from R.string.anhuisheng.
            // Whatever readTempProperty returns goes straight into setText with no formatting or
            // fallback, so the size column shows that text as it is.
            case 6:
                title.setText(mMapDownloadFragment.getString(R.string.anhuisheng));
                size.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .readTempProperty("anhui"));
                date.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .getDate());
                icon1.setImageResource(R.drawable.mapdownload_tip1);
                areaStatus = MapDownloadActivity.getInstance()
                        .getBaseMapChecker()
                        .getCityStatus(mMapDownloadFragment.getString(R.string.anhuisheng));
                // Status 4 and status 5 both give icon2 tip4. Only icon1 tells them apart on
                // screen: it is hidden for 4 and shows tip1 for 5.
                if (areaStatus == 2) {
                    icon2.setImageResource(R.drawable.mapdownload_tip2);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 3) {
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 4) {
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 5) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                } else if (areaStatus == 6) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                }
                break;
            // Position 7: size key "fujian", title and status key from R.string.fujiansheng. Like
            // every case, it writes all three text views, so no text from a reused row survives
            // for positions 0 to 32.
            case 7:
                title.setText(mMapDownloadFragment.getString(R.string.fujiansheng));
                size.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .readTempProperty("fujian"));
                date.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .getDate());
                icon1.setImageResource(R.drawable.mapdownload_tip1);
                areaStatus = MapDownloadActivity.getInstance()
                        .getBaseMapChecker()
                        .getCityStatus(mMapDownloadFragment.getString(R.string.fujiansheng));
                // Example: status 5 here leaves icon1 visible with tip1 and puts tip4 on icon2, so
                // both icons show at once, which no status from 2 to 4 does.
                if (areaStatus == 2) {
                    icon2.setImageResource(R.drawable.mapdownload_tip2);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 3) {
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 4) {
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 5) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                } else if (areaStatus == 6) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                }
                break;
            // Position 8: size key "gansu", title and status key from R.string.gansusheng.
            case 8:
                title.setText(mMapDownloadFragment.getString(R.string.gansusheng));
                size.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .readTempProperty("gansu"));
                // This is the same no-argument getDate call used by every other row. If the
                // checker returns different values over time, rows bound at different moments can
                // show different dates.
                date.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .getDate());
                icon1.setImageResource(R.drawable.mapdownload_tip1);
                areaStatus = MapDownloadActivity.getInstance()
                        .getBaseMapChecker()
                        .getCityStatus(mMapDownloadFragment.getString(R.string.gansusheng));
                // Example: status 3 hides icon1 and shows tip3 on icon2. If this row is later
                // reused for a status of 0, icon1 comes back only because of the reset at the top
                // of getView.
                if (areaStatus == 2) {
                    icon2.setImageResource(R.drawable.mapdownload_tip2);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 3) {
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 4) {
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 5) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                } else if (areaStatus == 6) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                }
                break;
            // Position 9: size key "guangxi", title and status key from R.string.guangxisheng. The
            // status lookup runs on each bind, so scrolling this row out and back in asks the
            // checker again.
            case 9:
                title.setText(mMapDownloadFragment.getString(R.string.guangxisheng));
                size.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .readTempProperty("guangxi"));
                date.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .getDate());
                icon1.setImageResource(R.drawable.mapdownload_tip1);
                areaStatus = MapDownloadActivity.getInstance()
                        .getBaseMapChecker()
                        .getCityStatus(mMapDownloadFragment.getString(R.string.guangxisheng));
                // Example: status 6 fails the four tests for 2, 3, 4 and 5, matches the last one,
                // and then shows tip1 on icon1 beside tip3 on icon2.
                if (areaStatus == 2) {
                    icon2.setImageResource(R.drawable.mapdownload_tip2);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 3) {
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 4) {
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 5) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                } else if (areaStatus == 6) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                }
                break;
            // Position 10: size key "guizhou", title and status key from R.string.guizhousheng.
            // Only the key literal and the resource id differ from case 9; the icon handling is
            // the same.
            case 10:
                title.setText(mMapDownloadFragment.getString(R.string.guizhousheng));
                size.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .readTempProperty("guizhou"));
                date.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .getDate());
                icon1.setImageResource(R.drawable.mapdownload_tip1);
                areaStatus = MapDownloadActivity.getInstance()
                        .getBaseMapChecker()
                        .getCityStatus(mMapDownloadFragment.getString(R.string.guizhousheng));
                // With status 2, icon1 is hidden and icon2 shows tip2, so tip2 is the only icon
                // visible in the row, and no other branch uses that image.
                if (areaStatus == 2) {
                    icon2.setImageResource(R.drawable.mapdownload_tip2);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 3) {
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 4) {
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 5) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                } else if (areaStatus == 6) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                }
                break;
            // Position 11: size key "hainan", title and status key from R.string.hainansheng. The
            // key literal and the resource name share their leading text but are separate values,
            // so changing one does not change the other.
            case 11:
                title.setText(mMapDownloadFragment.getString(R.string.hainansheng));
                size.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .readTempProperty("hainan"));
                date.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .getDate());
                icon1.setImageResource(R.drawable.mapdownload_tip1);
                areaStatus = MapDownloadActivity.getInstance()
                        .getBaseMapChecker()
                        .getCityStatus(mMapDownloadFragment.getString(R.string.hainansheng));
                // Example: status 4 gives icon2 tip4 with icon1 hidden. If the list later reuses
                // this row for a position with status 0, the reset clears tip4 and shows icon1
                // again.
                if (areaStatus == 2) {
                    icon2.setImageResource(R.drawable.mapdownload_tip2);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 3) {
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 4) {
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 5) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                } else if (areaStatus == 6) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                }
                break;
            // Position 12: size key "hebei", title and status key from R.string.hebeisheng. None
            // of the checker calls receives the position; each area is identified to the checker
            // only by its key text.
            case 12:
                title.setText(mMapDownloadFragment.getString(R.string.hebeisheng));
                size.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .readTempProperty("hebei"));
                date.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .getDate());
                icon1.setImageResource(R.drawable.mapdownload_tip1);
                areaStatus = MapDownloadActivity.getInstance()
                        .getBaseMapChecker()
                        .getCityStatus(mMapDownloadFragment.getString(R.string.hebeisheng));
                // Example: a status of 7 or -1 matches no test, so this row shows only tip1 on
                // icon1 and an empty icon2.
                if (areaStatus == 2) {
                    icon2.setImageResource(R.drawable.mapdownload_tip2);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 3) {
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 4) {
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 5) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                } else if (areaStatus == 6) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                }
                break;
            // Position 13: size key "heilongjiang", title and status key from
            // R.string.heilongjiangsheng. No step among size, date and status uses another's
            // result, so the order of these three reads does not change what is shown.
            case 13:
                title.setText(mMapDownloadFragment.getString(R.string.heilongjiangsheng));
                size.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .readTempProperty("heilongjiang"));
                date.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .getDate());
                icon1.setImageResource(R.drawable.mapdownload_tip1);
                areaStatus = MapDownloadActivity.getInstance()
                        .getBaseMapChecker()
                        .getCityStatus(mMapDownloadFragment.getString(R.string.heilongjiangsheng));
                // icon2 receives an image in each of the five branches, while icon1 is hidden in
                // only three of them, for statuses 2, 3 and 4.
                if (areaStatus == 2) {
                    icon2.setImageResource(R.drawable.mapdownload_tip2);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 3) {
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 4) {
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 5) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                } else if (areaStatus == 6) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                }
                break;
            // Position 14: size key "henan", title and status key from R.string.henansheng.
            case 14:
                title.setText(mMapDownloadFragment.getString(R.string.henansheng));
                size.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .readTempProperty("henan"));
                date.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .getDate());
                icon1.setImageResource(R.drawable.mapdownload_tip1);
                areaStatus = MapDownloadActivity.getInstance()
                        .getBaseMapChecker()
                        .getCityStatus(mMapDownloadFragment.getString(R.string.henansheng));
                // Trace for status 5: the tests for 2, 3 and 4 fail and the fourth test matches,
                // so icon1 is made visible and icon2 gets tip4.
                if (areaStatus == 2) {
                    icon2.setImageResource(R.drawable.mapdownload_tip2);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 3) {
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 4) {
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 5) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                } else if (areaStatus == 6) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                }
                break;
            // Position 15: size key "hubei", title and status key from R.string.hubeisheng. The
            // key literal and the resource must name the same area, since nothing checks that the
            // size and the status shown belong together.
            case 15:
                title.setText(mMapDownloadFragment.getString(R.string.hubeisheng));
                size.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .readTempProperty("hubei"));
                date.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .getDate());
                icon1.setImageResource(R.drawable.mapdownload_tip1);
                areaStatus = MapDownloadActivity.getInstance()
                        .getBaseMapChecker()
                        .getCityStatus(mMapDownloadFragment.getString(R.string.hubeisheng));
                // Status 2 here hides icon1 and shows tip2; a status of 0 or 1 leaves the row as
                // the reset set it.
                if (areaStatus == 2) {
                    icon2.setImageResource(R.drawable.mapdownload_tip2);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 3) {
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 4) {
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 5) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                } else if (areaStatus == 6) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                }
                break;
            // Position 16: size key "hunan", title and status key from R.string.hunansheng. Titles
            // come from the fragment's resources, while the inflater and the checker come from the
            // activity, so each row depends on both objects.
            case 16:
                title.setText(mMapDownloadFragment.getString(R.string.hunansheng));
                size.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .readTempProperty("hunan"));
                date.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .getDate());
                icon1.setImageResource(R.drawable.mapdownload_tip1);
                areaStatus = MapDownloadActivity.getInstance()
                        .getBaseMapChecker()
                        .getCityStatus(mMapDownloadFragment.getString(R.string.hunansheng));
                if (areaStatus == 2) {
                    icon2.setImageResource(R.drawable.mapdownload_tip2);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 3) {
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 4) {
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 5) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                } else if (areaStatus == 6) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                }
                break;
            // Position 17: size key "jiangsu", title and status key from R.string.jiangsusheng.
            // Position 18 follows with "jiangxi"; these two keys differ only at their end and must
            // not be swapped.
            case 17:
                title.setText(mMapDownloadFragment.getString(R.string.jiangsusheng));
                size.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .readTempProperty("jiangsu"));
                date.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .getDate());
                icon1.setImageResource(R.drawable.mapdownload_tip1);
                areaStatus = MapDownloadActivity.getInstance()
                        .getBaseMapChecker()
                        .getCityStatus(mMapDownloadFragment.getString(R.string.jiangsusheng));
                // Example: status 3 leaves icon1 invisible and tip3 on icon2. Because icon1 is
                // made INVISIBLE rather than GONE, icon2 stays where it would be with icon1 shown.
                if (areaStatus == 2) {
                    icon2.setImageResource(R.drawable.mapdownload_tip2);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 3) {
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 4) {
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 5) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                } else if (areaStatus == 6) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                }
                break;
            // Position 18: size key "jiangxi", title and status key from R.string.jiangxisheng.
            case 18:
                title.setText(mMapDownloadFragment.getString(R.string.jiangxisheng));
                size.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .readTempProperty("jiangxi"));
                date.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .getDate());
                icon1.setImageResource(R.drawable.mapdownload_tip1);
                areaStatus = MapDownloadActivity.getInstance()
                        .getBaseMapChecker()
                        .getCityStatus(mMapDownloadFragment.getString(R.string.jiangxisheng));
                if (areaStatus == 2) {
                    icon2.setImageResource(R.drawable.mapdownload_tip2);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 3) {
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 4) {
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 5) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                } else if (areaStatus == 6) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                }
                break;
            // Position 19: size key "jilin", title and status key from R.string.jilinsheng. A
            // reused row arriving here with tip3 on icon2 from an earlier area loses it at the
            // reset, and gets an image again only if this area's status is 2 to 6.
            case 19:
                title.setText(mMapDownloadFragment.getString(R.string.jilinsheng));
                size.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .readTempProperty("jilin"));
                date.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .getDate());
                icon1.setImageResource(R.drawable.mapdownload_tip1);
                areaStatus = MapDownloadActivity.getInstance()
                        .getBaseMapChecker()
                        .getCityStatus(mMapDownloadFragment.getString(R.string.jilinsheng));
                if (areaStatus == 2) {
                    icon2.setImageResource(R.drawable.mapdownload_tip2);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 3) {
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 4) {
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 5) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                } else if (areaStatus == 6) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                }
                break;
            // Position 20: size key "liaoning", title and status key from R.string.liaoningsheng.
            case 20:
                title.setText(mMapDownloadFragment.getString(R.string.liaoningsheng));
                size.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .readTempProperty("liaoning"));
                date.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .getDate());
                icon1.setImageResource(R.drawable.mapdownload_tip1);
                areaStatus = MapDownloadActivity.getInstance()
                        .getBaseMapChecker()
                        .getCityStatus(mMapDownloadFragment.getString(R.string.liaoningsheng));
                // Example: status 6 keeps icon1 visible with tip1 and puts tip3 on icon2; status 3
                // would show the same tip3 with icon1 hidden.
                if (areaStatus == 2) {
                    icon2.setImageResource(R.drawable.mapdownload_tip2);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 3) {
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 4) {
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 5) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                } else if (areaStatus == 6) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                }
                break;
            // Position 21 is the first case where the resource name and the size key are the same
            // text, neimenggu. The status key is still the text that resource holds, not its name.
            case 21:
                title.setText(mMapDownloadFragment.getString(R.string.neimenggu));
                size.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .readTempProperty("neimenggu"));
                date.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .getDate());
                icon1.setImageResource(R.drawable.mapdownload_tip1);
                areaStatus = MapDownloadActivity.getInstance()
                        .getBaseMapChecker()
                        .getCityStatus(mMapDownloadFragment.getString(R.string.neimenggu));
                if (areaStatus == 2) {
                    icon2.setImageResource(R.drawable.mapdownload_tip2);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 3) {
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 4) {
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 5) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                } else if (areaStatus == 6) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                }
                break;
            // Position 22: as at position 21, the size key "ningxia" matches the resource name
            // R.string.ningxia, and the status key is that resource's text.
            case 22:
                title.setText(mMapDownloadFragment.getString(R.string.ningxia));
                size.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .readTempProperty("ningxia"));
                date.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .getDate());
                icon1.setImageResource(R.drawable.mapdownload_tip1);
                areaStatus = MapDownloadActivity.getInstance()
                        .getBaseMapChecker()
                        .getCityStatus(mMapDownloadFragment.getString(R.string.ningxia));
                // Example: for this row a status of 0 leaves tip1 showing on icon1 and icon2
                // empty, while a status of 4 hides icon1 and shows tip4.
                if (areaStatus == 2) {
                    icon2.setImageResource(R.drawable.mapdownload_tip2);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 3) {
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 4) {
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 5) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                } else if (areaStatus == 6) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                }
                break;
            // Position 23: size key "qinghai", with R.string.qinghai giving both the title and the
            // status key.
            case 23:
                title.setText(mMapDownloadFragment.getString(R.string.qinghai));
                size.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .readTempProperty("qinghai"));
                date.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .getDate());
                icon1.setImageResource(R.drawable.mapdownload_tip1);
                areaStatus = MapDownloadActivity.getInstance()
                        .getBaseMapChecker()
                        .getCityStatus(mMapDownloadFragment.getString(R.string.qinghai));
                if (areaStatus == 2) {
                    icon2.setImageResource(R.drawable.mapdownload_tip2);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 3) {
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 4) {
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 5) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                } else if (areaStatus == 6) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                }
                break;
            // Position 24 uses the key "shan3xi" and resource R.string.shan3xisheng, while
            // position 26 uses "shanxi" and R.string.shanxisheng. The two keys differ only by the
            // digit, so each must stay exactly as written for the two rows to pass different keys.
            case 24:
                title.setText(mMapDownloadFragment.getString(R.string.shan3xisheng));
                size.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .readTempProperty("shan3xi"));
                date.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .getDate());
                icon1.setImageResource(R.drawable.mapdownload_tip1);
                areaStatus = MapDownloadActivity.getInstance()
                        .getBaseMapChecker()
                        .getCityStatus(mMapDownloadFragment.getString(R.string.shan3xisheng));
                if (areaStatus == 2) {
                    icon2.setImageResource(R.drawable.mapdownload_tip2);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 3) {
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 4) {
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 5) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                } else if (areaStatus == 6) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                }
                break;
            // Position 25: size key "shandong", title and status key from R.string.shandongsheng.
            // It sits between the two near-identical keys of positions 24 and 26.
            case 25:
                title.setText(mMapDownloadFragment.getString(R.string.shandongsheng));
                size.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .readTempProperty("shandong"));
                date.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .getDate());
                icon1.setImageResource(R.drawable.mapdownload_tip1);
                areaStatus = MapDownloadActivity.getInstance()
                        .getBaseMapChecker()
                        .getCityStatus(mMapDownloadFragment.getString(R.string.shandongsheng));
                if (areaStatus == 2) {
                    icon2.setImageResource(R.drawable.mapdownload_tip2);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 3) {
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 4) {
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 5) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                } else if (areaStatus == 6) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                }
                break;
            // Position 26: size key "shanxi", title and status key from R.string.shanxisheng; see
            // position 24 for the near-identical key.
            case 26:
                title.setText(mMapDownloadFragment.getString(R.string.shanxisheng));
                size.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .readTempProperty("shanxi"));
                date.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .getDate());
                icon1.setImageResource(R.drawable.mapdownload_tip1);
                areaStatus = MapDownloadActivity.getInstance()
                        .getBaseMapChecker()
                        .getCityStatus(mMapDownloadFragment.getString(R.string.shanxisheng));
                // Example: status 2 hides icon1 and shows tip2 on icon2, exactly as for every
                // other area.
                if (areaStatus == 2) {
                    icon2.setImageResource(R.drawable.mapdownload_tip2);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 3) {
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 4) {
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 5) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                } else if (areaStatus == 6) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                }
                break;
            // Position 27: size key "sichuan", title and status key from R.string.sichuansheng.
            case 27:
                title.setText(mMapDownloadFragment.getString(R.string.sichuansheng));
                size.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .readTempProperty("sichuan"));
                date.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .getDate());
                icon1.setImageResource(R.drawable.mapdownload_tip1);
                areaStatus = MapDownloadActivity.getInstance()
                        .getBaseMapChecker()
                        .getCityStatus(mMapDownloadFragment.getString(R.string.sichuansheng));
                if (areaStatus == 2) {
                    icon2.setImageResource(R.drawable.mapdownload_tip2);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 3) {
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 4) {
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 5) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                } else if (areaStatus == 6) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                }
                break;
            // Position 28: the size key "xinjiang" matches the resource name R.string.xinjiang, as
            // at positions 21 to 23.
            case 28:
                title.setText(mMapDownloadFragment.getString(R.string.xinjiang));
                size.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .readTempProperty("xinjiang"));
                date.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .getDate());
                icon1.setImageResource(R.drawable.mapdownload_tip1);
                areaStatus = MapDownloadActivity.getInstance()
                        .getBaseMapChecker()
                        .getCityStatus(mMapDownloadFragment.getString(R.string.xinjiang));
                if (areaStatus == 2) {
                    icon2.setImageResource(R.drawable.mapdownload_tip2);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 3) {
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 4) {
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 5) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                } else if (areaStatus == 6) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                }
                break;
            // Position 29: the size key "xizang" and the resource R.string.xizang share the same
            // text.
            case 29:
                title.setText(mMapDownloadFragment.getString(R.string.xizang));
                size.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .readTempProperty("xizang"));
                date.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .getDate());
                icon1.setImageResource(R.drawable.mapdownload_tip1);
                areaStatus = MapDownloadActivity.getInstance()
                        .getBaseMapChecker()
                        .getCityStatus(mMapDownloadFragment.getString(R.string.xizang));
                if (areaStatus == 2) {
                    icon2.setImageResource(R.drawable.mapdownload_tip2);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 3) {
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 4) {
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 5) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                } else if (areaStatus == 6) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                }
                break;
            // Position 30: size key "yunnan", title and status key from R.string.yunnansheng. It
            // is the last position whose resource name is longer than its key.
            case 30:
                title.setText(mMapDownloadFragment.getString(R.string.yunnansheng));
                size.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .readTempProperty("yunnan"));
                date.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .getDate());
                icon1.setImageResource(R.drawable.mapdownload_tip1);
                areaStatus = MapDownloadActivity.getInstance()
                        .getBaseMapChecker()
                        .getCityStatus(mMapDownloadFragment.getString(R.string.yunnansheng));
                if (areaStatus == 2) {
                    icon2.setImageResource(R.drawable.mapdownload_tip2);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 3) {
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 4) {
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 5) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                } else if (areaStatus == 6) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                }
                break;
            // Position 31: the size key and the resource name are both xianggang.
            case 31:
                title.setText(mMapDownloadFragment.getString(R.string.xianggang));
                size.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .readTempProperty("xianggang"));
                date.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .getDate());
                icon1.setImageResource(R.drawable.mapdownload_tip1);
                areaStatus = MapDownloadActivity.getInstance()
                        .getBaseMapChecker()
                        .getCityStatus(mMapDownloadFragment.getString(R.string.xianggang));
                if (areaStatus == 2) {
                    icon2.setImageResource(R.drawable.mapdownload_tip2);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 3) {
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 4) {
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 5) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                } else if (areaStatus == 6) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                }
                break;
            // Position 32 is the last row and the highest index getCount allows; its size key and
            // resource name are both aomen.
            case 32:
                title.setText(mMapDownloadFragment.getString(R.string.aomen));
                size.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .readTempProperty("aomen"));
                date.setText(MapDownloadActivity.getInstance().getBaseMapChecker()
                        .getDate());
                icon1.setImageResource(R.drawable.mapdownload_tip1);
                areaStatus = MapDownloadActivity.getInstance()
                        .getBaseMapChecker()
                        .getCityStatus(mMapDownloadFragment.getString(R.string.aomen));
                // Example for the last row: status 3 hides icon1 and shows tip3, while status 6
                // shows tip3 too but leaves icon1 visible.
                if (areaStatus == 2) {
                    icon2.setImageResource(R.drawable.mapdownload_tip2);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 3) {
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 4) {
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                    icon1.setVisibility(View.INVISIBLE);
                } else if (areaStatus == 5) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip4);
                } else if (areaStatus == 6) {
                    icon1.setVisibility(View.VISIBLE);
                    icon2.setImageResource(R.drawable.mapdownload_tip3);
                }
                // The switch ends here, so this break changes no control flow today, but it keeps
                // case 32 from running on into any case added after it.
                break;
        }
        // Returns the same view that was filled, whether it was reused or new. The list shows it
        // for this position until it passes that view back to getView for reuse.
        return v;
    }
}
