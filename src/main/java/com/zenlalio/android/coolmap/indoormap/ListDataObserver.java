/*
 * Adapter observer for the horizontal list: a data change sets mDataChanged under the list's lock,
 * an invalidation resets the list, and both then redraw and relayout.
 */
package com.zenlalio.android.coolmap.indoormap;

import android.database.DataSetObserver;

class ListDataObserver extends DataSetObserver
{
  final HorizontalListView listView;

  ListDataObserver(HorizontalListView listView)
  {
    this.listView = listView;
  }

  public void onChanged()
  {
    synchronized (this.listView)
    {
      this.listView.mDataChanged = true;
    }
    this.listView.invalidate();
    this.listView.requestLayout();
  }

  public void onInvalidated()
  {
    this.listView.reset();
    this.listView.invalidate();
    this.listView.requestLayout();
  }
}
