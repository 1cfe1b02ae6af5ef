/*
 * Pages the routing detail screen through four fragments held by the activity, one for each
 * TabState constant from ONE to FOUR. Pages are never created or removed: instantiateItem shows
 * the existing fragment and destroyItem hides it. Both add to one shared FragmentTransaction,
 * which finishUpdate commits. Positions and fragments map to each other by TabState ordinal, in
 * fragmentAt and getItemPosition.
 */
package com.zenlalio.android.coolmap;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import com.zenlalio.android.coolmap.controls.CustomPagerAdapter;

class RoutingDetailPagerAdapter extends CustomPagerAdapter {
    /**
     * Opened lazily by the first instantiateItem or destroyItem of an update pass and cleared by
     * finishUpdate. Every show and hide in one pass is therefore committed together.
     */
    private FragmentTransaction currentTransaction = null;
    private final FragmentManager fragmentManager;
    
    final RoutingDetailActivity activity;

    public RoutingDetailPagerAdapter(RoutingDetailActivity activity) {
        super();

        this.activity = activity;
        this.fragmentManager = activity.getFragmentManager();
    }

    @Override
    public int getCount() {
        // The page count follows the TabState enum, but fragmentAt knows only ONE to FOUR. Any
        // further constant would make its position throw.
        return RoutingDetailActivity.TabState.values().length;
    }

    @Override
    public int getItemPosition(Object object) {
        if (object == activity.firstTabFragment) {
            return RoutingDetailActivity.TabState.ONE.ordinal();
        } else if (object == activity.secondTabFragment) {
            return RoutingDetailActivity.TabState.TWO.ordinal();
        } else if (object == activity.thirdTabFragment) {
            return RoutingDetailActivity.TabState.THREE.ordinal();
        } else if (object == activity.fourthTabFragment) {
            return RoutingDetailActivity.TabState.FOUR.ordinal();
        }

        // not one of the tab fragments
        return -2;
    }

    @Override
    public void startUpdate(View container) {
    }

    /**
     * Return the Fragment associated with a specified position.
     */
    private Fragment fragmentAt(int position) {
        Fragment fragment = null;

        // Positions outside the four ordinals throw IllegalArgumentException instead of returning
        // null.
        if (position == RoutingDetailActivity.TabState.ONE.ordinal()) {
            fragment = activity.firstTabFragment;
        } else if (position == RoutingDetailActivity.TabState.TWO.ordinal()) {
            fragment = activity.secondTabFragment;
        } else if (position == RoutingDetailActivity.TabState.THREE.ordinal()) {
            fragment = activity.thirdTabFragment;
        } else if (position == RoutingDetailActivity.TabState.FOUR.ordinal()) {
            fragment = activity.fourthTabFragment;
        } else {
            throw new IllegalArgumentException("position: " + position);
        }

        return fragment;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        if (this.currentTransaction == null) {
            this.currentTransaction = this.fragmentManager.beginTransaction();
        }

        Fragment fragment = this.fragmentAt(position);
        
        Log.d("CP_Coolmap", "installItem-----");
        // getTag is called on the returned fragment, so the activity's tab fragments must be set
        // before paging starts.
        Log.d("CP_Coolmap","----tag---" + fragment.getTag());
        
        // The fragment is shown, not added. The same fragment object is returned as the page key,
        // and isViewFromObject matches it against its root view.
        this.currentTransaction.show(fragment);

        return fragment;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        if (this.currentTransaction == null) {
            this.currentTransaction = this.fragmentManager.beginTransaction();
        }

        // Leaving a page only hides its fragment, keeping the instance and its view for when the
        // page is shown again.
        this.currentTransaction.hide((Fragment) object);
    }

    @Override
    public void finishUpdate(View container) {
        if (this.currentTransaction != null) {
            // commitAllowingStateLoss lets the commit go through even after the activity's state
            // has been saved. executePendingTransactions then applies it at once, so the shown and
            // hidden states are in place when the update pass returns.
            this.currentTransaction.commitAllowingStateLoss();
            this.currentTransaction = null;
            this.fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        // No pager state is saved, and restoreState ignores whatever it is given.
        return null;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }
}
