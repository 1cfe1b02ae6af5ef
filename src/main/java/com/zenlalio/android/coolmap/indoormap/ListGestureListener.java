/*
 * Feeds GestureDetector callbacks to the horizontal list. Down and fling go to the list's own
 * handlers, and scrolls move its scrollX and ask for layout. A confirmed tap fires the item
 * listeners for the child under it.
 */
package com.zenlalio.android.coolmap.indoormap;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class ListGestureListener extends GestureDetector.SimpleOnGestureListener
{
  final HorizontalListView listView;

  /**
   * Fractional pixels of scroll not yet applied, kept between events so that slow drags still add
   * up.
   */
  private float scrollRemainder;

  ListGestureListener(HorizontalListView listView)
  {
    this.listView = listView;
  }

  public boolean onDown(MotionEvent e)
  {
    return this.listView.onDown(e);
  }

  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY)
  {
    return this.listView.onFling(e1, e2, velocityX, velocityY);
  }

  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
  {
    synchronized (this.listView)
    {
      // Scroll distance is applied in whole pixels; the fractional part carries over to the next event.
      float total = distanceX + this.scrollRemainder;
      // The cast truncates toward zero: 2.3 plus a remainder of 0.8 gives 3.1, so 3 is applied and
      // 0.1 is kept; -1.5 gives -1 and keeps -0.5.
      int delta = (int)total;
      this.scrollRemainder = total - delta;
      this.listView.scrollX += delta;
    }
    this.listView.requestLayout();
    return true;
  }

  public boolean onSingleTapConfirmed(MotionEvent e)
  {
    Rect childBounds = new Rect();
    // The loop ends only by a return, either on the first child whose bounds hold the tap or after
    // every child is checked, and the tap is consumed in both cases.
    for (int i = 0; ; i++)
    {
      if (i >= this.listView.getChildCount())
        return true;
      View child = this.listView.getChildAt(i);
      int left = child.getLeft();
      int right = child.getRight();
      childBounds.set(left, child.getTop(), right, child.getBottom());
      if (!childBounds.contains((int)e.getX(), (int)e.getY()))
        continue;
      if (this.listView.itemClickListener != null){
        // The position reported here is firstPosition + i + 1, and the same value is passed to the
        // adapter to get the item id.
        this.listView.itemClickListener.onItemClick(this.listView, child, 
			this.listView.firstPosition + i + 1, 
			this.listView.mAdapter.getItemId(this.listView.firstPosition + i + 1));
      }
      if (this.listView.itemSelectedListener != null)
      {
        this.listView.itemSelectedListener.onItemSelected(this.listView, child, 
			this.listView.firstPosition + i + 1, 
			this.listView.mAdapter.getItemId(this.listView.firstPosition + i + 1));
      }
      return true;
    }
  }
}
