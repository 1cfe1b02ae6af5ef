/*
 * Draws a vertical index strip of grouped labels, one row per label, with all rows sharing the
 * view's measured height. Touching or dragging over a row scrolls the linked ListView to that
 * label's mIndex and sends the handler a message with arg1 0; lifting the finger sends one with
 * arg1 1. Rows shorter than 8 dp are neither drawn nor accepted as touches. setListView,
 * setPopupHandler and setGroupedLabels must be called before touches arrive on a labelled row.
 */
package com.zenlalio.android.coolmap.indoormap;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.diandao.mbsmap.MBSGroupedItem;
import com.zenlalio.android.coolmap.R;

import java.util.ArrayList;

public class SideBar extends View {
	private ArrayList groupedLabels = null;
	private ListView listView;
	private int itemHeight = 0;
	/**
	 * 8 dp, converted to pixels by each constructor; e.g. at 320 dpi it becomes 16 px.
	 */
	private int minItemHeight = 8;
	PopupWindow mPopupWindow = null;

	public void setListView(ListView _list) {
		listView = _list;
	}

	public void setGroupedLabels(ArrayList labels) {
		// A null list is ignored, so the previous labels stay in place.
		if (labels != null) {
			groupedLabels = labels;
		}
	}

	public SideBar(Context context, ArrayList labels) {
		super(context);
		DisplayMetrics dm=getResources().getDisplayMetrics();
		minItemHeight = (int) (minItemHeight*dm.densityDpi/160f);
	}

	public SideBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		DisplayMetrics dm=getResources().getDisplayMetrics();
		minItemHeight = (int) (minItemHeight*dm.densityDpi/160f);
	}

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		DisplayMetrics dm=getResources().getDisplayMetrics();
		minItemHeight = (int) (minItemHeight*dm.densityDpi/160f);
	}
	
	Handler mHandler = null;
	public void setPopupHandler(Handler handler) {
		mHandler = handler;
	}

	/**
	 * Makes the strip visible only when rows fit, e.g. a 400 px height with 26 labels gives 15 px
	 * rows, below 16 px at 320 dpi, so it stays as it is.
	 */
	public void updateVisibility() {
		if (itemHeight == 0 && groupedLabels != null && groupedLabels.size() > 0) {
			itemHeight = getMeasuredHeight() / groupedLabels.size();
		}

		if (itemHeight != 0 && itemHeight >= minItemHeight) {
			setVisibility(View.VISIBLE);
			invalidate();
		}
	}

	/**
	 * Label of the touched row, read by whoever handles the posted message.
	 */
	String popupText = "";

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);

		int y = (int)event.getY();

		// Row height is computed lazily here if no draw has set it; if rows are too small, false
		// is returned and the rest of the gesture is not received.
		if (itemHeight <= 0 && groupedLabels != null && groupedLabels.size() > 0) {
			itemHeight = getMeasuredHeight() / groupedLabels.size();
			if (itemHeight < minItemHeight)
				return false;
		}

		if (itemHeight > 0) {
			// Integer division picks the row, e.g. y = 130 with 20 px rows gives row 6; drags past
			// either end are clamped to the first or last row.
			int pos = y / itemHeight;

			if (groupedLabels == null || groupedLabels.isEmpty()) {
				return true;
			}

			if (pos >= groupedLabels.size()) {
				pos = groupedLabels.size() - 1;
			} else if (pos < 0) {
				pos = 0;
			}
			if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
				int listCursor = ((MBSGroupedItem)groupedLabels.get(pos)).mIndex;
				// A label with mIndex -1 has no list row to jump to, so the touch is consumed
				// without scrolling.
				if (listCursor == -1) 
					return true;
				
				listView.setSelection(listCursor);
				setBackground(getResources().getDrawable(R.drawable.common_background_list_devider));
				
				Log.d("devuser","-----position---" + ((MBSGroupedItem)groupedLabels.get(pos)).mLabel);
				
				popupText = "" + ((MBSGroupedItem)groupedLabels.get(pos)).mLabel;
				Message msg = mHandler.obtainMessage();
				msg.arg1 = 0;
				mHandler.sendMessage(msg);
			}

			if (event.getAction() == MotionEvent.ACTION_UP) {
				setBackgroundColor(Color.WHITE);
				Message msg = mHandler.obtainMessage();
				msg.arg1 = 1;
				mHandler.sendMessage(msg);
			}
		}
		// Returning true keeps the MOVE and UP events of the gesture coming to this view.
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (groupedLabels != null && groupedLabels.size() > 0) {
			// Recomputed on every draw so the rows follow size changes; with no labels, the
			// previous height is kept and nothing is drawn.
			itemHeight = getMeasuredHeight() / groupedLabels.size();
			if (itemHeight < minItemHeight)
				return;
		}

		Paint paint = new Paint();
		paint.setColor(Color.LTGRAY);
		paint.setTextSize(itemHeight);
		paint.setTextAlign(Paint.Align.CENTER);

		float widthCenter = getMeasuredWidth() / 2;

		if (groupedLabels != null && groupedLabels.size() > 0) {
			for (int i = 0; i < groupedLabels.size(); i++) {
				// Text size equals the row height, and each baseline sits at the bottom of its
				// row, e.g. with 20 px rows the third label is drawn at y = 60.
				canvas.drawText(String.valueOf(((MBSGroupedItem)groupedLabels.get(i)).mLabel), widthCenter, itemHeight + (i * itemHeight), paint);
			}
		}

		super.onDraw(canvas);
	}
}
