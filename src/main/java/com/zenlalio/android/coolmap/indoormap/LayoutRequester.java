/*
 * Runnable that, whenever it runs, makes the horizontal list it holds request a fresh layout pass.
 */
package com.zenlalio.android.coolmap.indoormap;

class LayoutRequester
  implements Runnable
{
  final HorizontalListView listView;

  LayoutRequester(HorizontalListView listView)
  {
    this.listView = listView;
  }

  public void run()
  {
    this.listView.requestLayout();
  }
}
