/*
 * Search button handler: it builds the store list on the first press, then toggles it between
 * shown and hidden, swapping the button icon to match.
 */
package com.zenlalio.android.coolmap.indoormap;

import android.view.View;

import com.zenlalio.android.coolmap.R;

class SearchToggleListener
  implements View.OnClickListener
{
  final IndoorMapActivity activity;

  SearchToggleListener(IndoorMapActivity activity)
  {
    this.activity = activity;
  }

  public void onClick(View paramView)
  {
    if (this.activity.storeListView == null)
    {
      this.activity.showStoreList();
      return;
    }
    // 8 is View.GONE and 0 is View.VISIBLE, so any other visibility makes a press do nothing; the
    // search is refreshed before the hidden list is shown again.
    if (this.activity.storeListView.getVisibility() == 8)
    {
      this.activity.storeListView.refreshSearch();
      this.activity.storeListView.setVisibility(0);
      this.activity.storeListButton.setBackgroundResource(R.drawable.x);
    }else if(this.activity.storeListView.getVisibility() == 0) {
      com.zenlalio.android.coolmap.indoormap.CommonUtils.hideSoftInput(activity,this.activity.contentView);
      this.activity.storeListView.setVisibility(8);
      this.activity.storeListButton.setBackgroundResource(R.drawable.bar_search);
    }
  }
}
