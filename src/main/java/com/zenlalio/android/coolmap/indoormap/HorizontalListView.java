/*
 * A horizontally scrolling AdapterView that builds only the children needed to cover its width and
 * reuses removed children as convertViews. Each onLayout turns the change from lastScrollX to
 * scrollX into a pixel shift dx, drops children pushed off either edge into recycledViews, fills
 * gaps at both edges from the adapter, and then places the children one after another from
 * leftOffset. A Scroller drives flings and smooth scrolls, and a LayoutRequester is posted after
 * each layout while it runs, so layout repeats frame by frame. All touch input goes to a
 * GestureDetector rather than to the children.
 */
package com.zenlalio.android.coolmap.indoormap;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

public class HorizontalListView extends AdapterView {

    public boolean layoutEnabled = true;

    protected ListAdapter mAdapter;
    /**
     * Adapter index of the item just left of the first child; -1 means item 0 is the first child.
     */
    int firstPosition = -1;
    /**
     * Adapter index of the next item to add on the right, which is one past the last child.
     */
    private int lastPosition = 0;

    protected Scroller mScroller;
    protected int lastScrollX;
    protected int scrollX;
    /**
     * Stays unbounded until fillRight adds the last adapter item and can work out the real content
     * width.
     */
    private int maxScrollX = Integer.MAX_VALUE;
    private int minScrollX = 0;
    /**
     * X position of the first child. It is reduced when children are added on the left and
     * increased when they are removed there.
     */
    private int leftOffset = 0;

    private GestureDetector gestureDetector;
    private Queue recycledViews = new LinkedList();

    AdapterView.OnItemSelectedListener itemSelectedListener;
    AdapterView.OnItemClickListener itemClickListener;

    boolean mDataChanged = false;

    /**
     * A target scroll requested by scrollToPosition and applied in the next onLayout; -1 means
     * none.
     */
    private int pendingScrollX = -1;
    private int viewportWidth = 0;
    /**
     * Ensures the automatic scroll to the adapter's selected position happens once. resetState
     * does not clear it, so a new adapter does not trigger it again.
     */
    private boolean selectionApplied = false;

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        resetState();
    }

    /**
     * Replaces the Scroller and GestureDetector as well, so any fling in progress is dropped. It
     * leaves pendingScrollX, viewportWidth and selectionApplied unchanged.
     */
    private synchronized void resetState() {
        firstPosition = -1;
        lastPosition = 0;
        leftOffset = 0;

        lastScrollX = 0;
        scrollX = 0;
        maxScrollX = Integer.MAX_VALUE;
        minScrollX = 0;
        mScroller = new Scroller(getContext());

        setScrollbarFadingEnabled(true);
        setBackgroundColor(Color.WHITE);

        gestureDetector = new GestureDetector(getContext(), gestureListener);
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setAdapter(Adapter adapter) {
        setAdapter((ListAdapter) adapter);
    }

    public ListAdapter getAdapter() {
        return mAdapter;
    }

    public View getSelectedView() {
        return null;
    }

    /**
     * The adapter must be non-null because the observer is registered on it straight away. The old
     * adapter's observer is removed first so it no longer triggers refreshes.
     */
    public void setAdapter(ListAdapter adapter) {
        if (this.mAdapter != null) {
            this.mAdapter.unregisterDataSetObserver(dataSetObserver);
        }

        this.mAdapter = adapter;
        this.mAdapter.registerDataSetObserver(dataSetObserver);

        reset();
    }

    final synchronized void reset() {
        resetState();
        removeAllViewsInLayout();
        requestLayout();
    }

    public void setSelection(int position) {

        scrollToPosition(position);
        return;
    }

    /**
     * Acts only when the target is within one item of either visible edge, and moves by whole
     * child widths taken from the first child. For example, with lastPosition 5 (items 0 to 4
     * built) and position 4, offsetPos = 4 - 5 + 2 = 1, so the view scrolls one child width right.
     * With firstPosition -1 and position 0, offsetPos = -1 and it scrolls one width left.
     */
    public void scrollToPosition(int position) {

        if (firstPosition < -1)
            return;

        if (lastPosition <= 0)
            return;

        if (firstPosition >= lastPosition)
            return;

        if (position > firstPosition + 1 && position < lastPosition - 1)
            return;

        int offsetPos = 0;

        if (position <= firstPosition + 1) {
            offsetPos = position - firstPosition - 2;
        } else if (position >= lastPosition - 1) {
            offsetPos = position - lastPosition + 2;
        }

        int deltaX = 0;

        View v = getChildAt(0);
        if (v != null) {

            int width = v.getMeasuredWidth();

            // If every built child already fits in the view, there is nothing to scroll.
            if (getChildCount() * width <= getWidth()) {
                return;
            }

            deltaX = offsetPos * width;

            pendingScrollX = deltaX + scrollX;

            requestLayout();
        }
    }

    private void addAndMeasureChild(View child, int viewPos) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
                    ViewGroup.LayoutParams.FILL_PARENT);

        }

        // addViewInLayout adds the child without requesting another layout, which matters because
        // this runs inside onLayout.
        addViewInLayout(child, viewPos, params, true);
        child.measure(
                MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST),
                MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top,
            int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (mAdapter == null)
            return;

        if (mAdapter.getCount() <= 0)
            return;

        int parentHeight = bottom - top;
        // After a data change, every child is discarded and rebuilt from the adapter, but the
        // previous scroll offset is kept so the content does not jump back to the start.
        if (mDataChanged) {
            int oldX = lastScrollX;
            resetState();
            removeAllViewsInLayout();
            scrollX = oldX;
            mDataChanged = false;
        }

        if (mScroller.computeScrollOffset()) {
            int scrollx = mScroller.getCurrX();
            scrollX = scrollx;
        }

        // Clamping stops the fling at either bound so it does not keep pushing against the edge.
        if (scrollX < minScrollX) {
            scrollX = minScrollX;
            mScroller.forceFinished(true);
        }

        if (scrollX > maxScrollX) {
            scrollX = maxScrollX;
            mScroller.forceFinished(true);
        }

        // Applied after clamping, and maxScrollX is raised when needed, so a scroll requested by
        // scrollToPosition is never cut short.
        if (pendingScrollX != -1) {
            if (maxScrollX < pendingScrollX)
                maxScrollX = pendingScrollX;
            scrollX = pendingScrollX;
            pendingScrollX = -1;
        }

        // Positive dx moves content right. For example, lastScrollX 100 and scrollX 130 give dx =
        // -30, which shifts every child 30 pixels left.
        int dx = lastScrollX - scrollX;

        removeOffscreenViews(dx);
        fillEdges(dx);
        layoutChildren(dx, parentHeight);
        lastScrollX = scrollX;

        if (!mScroller.isFinished()) {
            post(new LayoutRequester(this));
        }
    }

    /**
     * Fills the right side first and then the left, each measured from the current outermost
     * child, or from 0 when there are no children.
     */
    private void fillEdges(int dx) {
        View childView = getChildAt(getChildCount() - 1);
        fillRight(childView != null ? childView.getRight() : 0, dx);
        childView = getChildAt(0);
        fillLeft(childView != null ? childView.getLeft() : 0, dx);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        int newWidth = MeasureSpec.getSize(widthSpec);
        // Only a width change after the content bounds were set (viewportWidth non-zero) needs the
        // scroll limits recomputed.
        if (viewportWidth != 0 && viewportWidth != newWidth) {
            updateViewport(newWidth);
        }
    }

    /**
     * lastScrollX plus the last child's right edge gives the full content width in scroll
     * coordinates. When the content is narrower than the view, the negative limit is halved and
     * used as both bounds, which centers it. For example, 300 pixels of content in a 500 pixel
     * view gives -200 / 2 = -100, so dx = 100 and the children move 100 pixels right.
     */
    private void updateViewport(int newWidth) {
        View childView = getChildAt(getChildCount() - 1);
        if (childView == null)
            return;
        maxScrollX = lastScrollX + childView.getRight()
                - (viewportWidth = newWidth);
        if (maxScrollX < 0) {
            maxScrollX /= 2;
            minScrollX = maxScrollX;
        } else {
            minScrollX = 0;
        }
    }

    private void fillRight(int rightOffset, int dx) {
        int width = getMeasuredWidth();
        // Adds items while the right edge, after this layout's shift, is short of the view's width
        // and the adapter has items left.
        while (rightOffset + dx < width && lastPosition < mAdapter.getCount()) {
            View newChild = mAdapter.getView(lastPosition,
                    (View) recycledViews.poll(), this);
            addAndMeasureChild(newChild, -1);
            rightOffset += newChild.getMeasuredWidth();

            if (lastPosition == mAdapter.getCount() - 1) {
                maxScrollX = lastScrollX + rightOffset - width;
                viewportWidth = width;
                if (maxScrollX < 0) {
                    maxScrollX /= 2;
                    minScrollX = maxScrollX;
                }
            }
            lastPosition++;
        }
    }

    private void fillLeft(int leftOffset, int dx) {
        while (leftOffset + dx > 0 && firstPosition >= 0) {
            View newChild = mAdapter.getView(firstPosition,
                    (View) recycledViews.poll(), this);
            addAndMeasureChild(newChild, 0);
            leftOffset -= newChild.getMeasuredWidth();
            firstPosition--;
            // Moving the layout start left by the new child's width keeps the existing children
            // where they were.
            this.leftOffset -= newChild.getMeasuredWidth();
        }
    }

    /**
     * A child is removed once its right edge, after the shift, is at or left of 0, or its left
     * edge is at or past the width. Removed children are queued and handed back to getView as
     * convertViews.
     */
    private void removeOffscreenViews(int dx) {
        View child = getChildAt(0);
        while (child != null && child.getRight() + dx <= 0) {
            this.leftOffset += child.getMeasuredWidth();
            recycledViews.offer(child);
            removeViewInLayout(child);
            firstPosition++;
            child = getChildAt(0);
        }

        child = getChildAt(getChildCount() - 1);
        while (child != null && child.getLeft() + dx >= getWidth()) {
            recycledViews.offer(child);
            removeViewInLayout(child);
            lastPosition--;
            child = getChildAt(getChildCount() - 1);
        }
    }

    /**
     * The adapter must be a FloorListAdapter here, because the one-time selection scroll reads its
     * selected position.
     */
    private void layoutChildren(int dx, int parentHeight) {
        if (getChildCount() > 0) {
            leftOffset += dx;
            int leftOffset = this.leftOffset;

            for (int index = 0; index < getChildCount(); index++) {
                View child = getChildAt(index);
                int childWidth = child.getMeasuredWidth();
                child.layout(leftOffset, 0, leftOffset + childWidth,
                        child.getMeasuredHeight());
                leftOffset += childWidth;
            }
        }
        if (!selectionApplied) {
            selectionApplied = true;
            scrollToPosition(((FloorListAdapter) mAdapter)
                    .getSelectedPosition());
        }

    }

    /**
     * Starts an animated move from the current scrollX to x; onLayout reads each frame from the
     * Scroller and keeps requesting layouts until it finishes.
     */
    public synchronized void smoothScrollTo(int x) {
        mScroller.startScroll(scrollX, 0, x - scrollX, 0);
        requestLayout();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The superclass dispatch is never called, so children never receive touch events directly
        // and all taps and scrolls must be handled through gestureListener.
        return gestureDetector.onTouchEvent(ev);
    }

    /**
     * Touching the list stops any fling at once.
     */
    protected boolean onDown(MotionEvent e) {
        mScroller.forceFinished(true);
        return true;
    }

    /**
     * Speed is capped at 500 in either direction. It is negated because a rightward swipe should
     * lower the scroll position. The fling's x range runs from 0 to maxScrollX.
     */
    protected boolean onFling(MotionEvent e1, MotionEvent e2,
            final float velocityX, final float velocityY) {
        float velocity = velocityX;
        synchronized (HorizontalListView.this) {

            // Limit scrolling speed to 500
            if (velocity > 500) {
                velocity = 500.0f;
            } else if (velocity < -500) {
                velocity = -500.0f;
            }

            mScroller.fling(scrollX, 0, (int) -velocity, 0, 0, maxScrollX, 0,
                    0);
        }
        requestLayout();

        return true;
    }

    private DataSetObserver dataSetObserver = new ListDataObserver(this);

    private GestureDetector.OnGestureListener gestureListener = new ListGestureListener(this);

}
