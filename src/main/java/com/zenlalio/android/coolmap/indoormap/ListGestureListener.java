package com.zenlalio.android.coolmap.indoormap;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards down and fling gestures to the list. Scrolls are applied here directly, and taps are
 * hit-tested against the visible children.
 */
class ListGestureListener extends GestureDetector.SimpleOnGestureListener
{
  final HorizontalListView listView;

  private float scrollRemainder;

  ListGestureListener(HorizontalListView listView)
  {
    this.listView = listView;
  }

  public boolean onDown(MotionEvent paramMotionEvent)
  {
    return this.listView.onDown(paramMotionEvent);
  }

  public boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    return this.listView.onFling(paramMotionEvent1, paramMotionEvent2, paramFloat1, paramFloat2);
  }

  public boolean onScroll(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2)
  {
    synchronized (this.listView)
    {
      // Scroll distance is applied in whole pixels; the fractional part carries over to the next event.
      float total = paramFloat1 + this.scrollRemainder;
      int delta = (int)total;
      this.scrollRemainder = total - delta;
      this.listView.scrollX += delta;
    }
    this.listView.requestLayout();
    return true;
  }

  public boolean onSingleTapConfirmed(MotionEvent paramMotionEvent)
  {
    Rect localRect = new Rect();
    for (int i = 0; ; i++)
    {
      // A tap that misses every child still consumes the event.
      if (i >= this.listView.getChildCount())
        return true;
      View localView = this.listView.getChildAt(i);
      int j = localView.getLeft();
      int k = localView.getRight();
      localRect.set(j, localView.getTop(), k, localView.getBottom());
      if (!localRect.contains((int)paramMotionEvent.getX(), (int)paramMotionEvent.getY()))
        continue;
      // The reported position is firstPosition + i + 1. For example, the first child with
      // firstPosition 4 is reported as 5, and the same value is passed to getItemId.
      if (this.listView.itemClickListener != null){
        this.listView.itemClickListener.onItemClick(this.listView, localView, 
			this.listView.firstPosition + i + 1, 
			this.listView.mAdapter.getItemId(this.listView.firstPosition + i + 1));
      }
      if (this.listView.itemSelectedListener != null)
      {
        this.listView.itemSelectedListener.onItemSelected(this.listView, localView, 
			this.listView.firstPosition + i + 1, 
			this.listView.mAdapter.getItemId(this.listView.firstPosition + i + 1));
      }
      // Only the first child containing the point is reported.
      return true;
    }
  }
}
