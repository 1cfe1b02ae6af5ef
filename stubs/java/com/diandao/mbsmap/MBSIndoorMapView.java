// Stands in for the diandao indoor-map SDK (com.diandao.mbsmap), which is not in the tree.
package com.diandao.mbsmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.util.ArrayList;

/**
 * Draws one floor of a mall from its floor map (outline, store units, unused areas, store names),
 * pans on drag, zooms in steps, and on a tap highlights the unit under the finger and opens its
 * pop-up. The host gives colours and shows progress, titles and details through MBSMapViewHelper;
 * the pop-up views are the host's, set in the public fields.
 */
public class MBSIndoorMapView extends FrameLayout implements MBSFloorSwitchHelper {
	/** Each step doubles the scale; step 0 fits the floor into the view. */
	private static final int MAX_ZOOM_STEP = 3;

	public View mPopView = null;
	/** The host sets it on mPopView: pressing shows the pop-up focused, releasing opens the details. */
	public View.OnTouchListener mPopViewTouchListener = new PopTouchListener();
	public FocusableImageView mPopAnchor = null;
	/** Selected for a store, unselected for a unit with no store. */
	public FocusableImageView mPopFurtherDetailIndicator = null;
	public TextView mPopTitle = null;
	public TextView mPopDetail = null;

	private MBSMapViewHelper mHelper = null;
	private String mMallId = null;
	private String mMallName = null;
	/** Store to select once its floor is shown; 0 for none. */
	private long mNextUnitId = 0;
	private Bitmap mNorthArrow = null;
	private int mCurrentFloorIndex = 0;
	private boolean mUseForAutoNavi = false;
	private boolean mFinished = false;
	/** Counts floor requests, so only the reply to the latest one is drawn. */
	private int mRequest = 0;

	/** The floor map held: its floor, size in map units and shapes in drawing order. */
	private String mLoadedFloorId = null;
	private String mLoadedFloorName = null;
	private float mMapWidth = 0;
	private float mMapHeight = 0;
	private ArrayList<Shape> mShapes = null;
	private Shape mSelected = null;
	private int mZoomStep = 0;
	/** The map point shown at the centre of the view. */
	private float mCenterX = 0;
	private float mCenterY = 0;

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final int mTouchSlop;
	private float mDownX, mDownY, mLastX, mLastY;
	private boolean mMoved = false;

	public MBSIndoorMapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMallId(String mallId) {
		mMallId = mallId;
	}

	public String getMallId() {
		return mMallId;
	}

	public void setMallName(String mallName) {
		mMallName = mallName;
	}

	public String getMallName() {
		return mMallName;
	}

	public void setNextUnitId(long storeId) {
		mNextUnitId = storeId;
	}

	public void setViewHelper(MBSMapViewHelper helper) {
		mHelper = helper;
	}

	/** Drawn in the top left corner; north is up. */
	public void setNorthArrowBitmap(Bitmap bitmap) {
		mNorthArrow = bitmap;
		invalidate();
	}

	/** Makes the floor with this id (a store's floor number) current; an unknown one is ignored. */
	public void setCurrentFloorNumber(String floorNo) {
		ArrayList<FloorInfo> floors = SingletonFloorManager.getInstance().getFloorList();
		for (int i = 0; floors != null && i < floors.size(); i++) {
			if (floors.get(i).mId != null && floors.get(i).mId.equals(floorNo)) {
				mCurrentFloorIndex = i;
				return;
			}
		}
	}

	public void setCurrentFloorIndex(int index) {
		mCurrentFloorIndex = index;
	}

	public int getCurrentFloorIndex() {
		return mCurrentFloorIndex;
	}

	/** true: a tapped unit opens its pop-up; false: it is only highlighted. */
	public void setUseForAutoNavi(boolean use) {
		mUseForAutoNavi = use;
	}

	/** Shows the floor with this id and selects the store on it. */
	public void setCurrentFloorAndDraw(String floorNo, String storeId) {
		setCurrentFloorNumber(floorNo);
		if (storeId != null)
			mNextUnitId = Long.parseLong(storeId);
		kickOffDrawCurrentFloor();
	}

	public void switchToSpecialFloor(int floorIndex) {
		mCurrentFloorIndex = floorIndex;
		kickOffDrawCurrentFloor();
	}

	/**
	 * Shows the current floor of the floor list SingletonFloorManager holds, fetching its map
	 * unless it is the one already held. An index out of range falls back to the first floor.
	 */
	public void kickOffDrawCurrentFloor() {
		ArrayList<FloorInfo> floors = SingletonFloorManager.getInstance().getFloorList();
		if (floors == null || floors.isEmpty())
			return;
		if (mCurrentFloorIndex < 0 || mCurrentFloorIndex >= floors.size())
			mCurrentFloorIndex = 0;
		FloorInfo floor = floors.get(mCurrentFloorIndex);
		int request = ++mRequest;
		if (mShapes != null && floor.mId != null && floor.mId.equals(mLoadedFloorId)) {
			showFloor();
			return;
		}
		if (mHelper != null)
			mHelper.setProgressVisible();
		String cityCode = SingletonFloorManager.getInstance().mCityCode;
		MBSConnection connection = new MBSConnection(new DocumentReply(doc -> onFloorMap(request, floor, doc)));
		connection.setCacheTimeOut(60 * 60 * 24 * 7);
		connection.setPageFileName(cityCode + "/map_" + mMallId + "_" + floor.mId);
		connection.asyncGet(MBSOperations.getFloorMapUrl(cityCode, mMallId, floor.mId));
	}

	public void ZoomIn() {
		if (mZoomStep < MAX_ZOOM_STEP)
			mZoomStep++;
		onViewChanged();
	}

	public void ZoomOut() {
		if (mZoomStep > 0)
			mZoomStep--;
		onViewChanged();
	}

	/** Takes over the mall, floor, map, zoom and selection of the map view this one replaces. */
	public void getStatusFromOldMap(MBSIndoorMapView old) {
		mMallId = old.mMallId;
		mMallName = old.mMallName;
		mNextUnitId = old.mNextUnitId;
		mCurrentFloorIndex = old.mCurrentFloorIndex;
		mUseForAutoNavi = old.mUseForAutoNavi;
		mLoadedFloorId = old.mLoadedFloorId;
		mLoadedFloorName = old.mLoadedFloorName;
		mMapWidth = old.mMapWidth;
		mMapHeight = old.mMapHeight;
		mShapes = old.mShapes;
		mSelected = old.mSelected;
		mZoomStep = old.mZoomStep;
		mCenterX = old.mCenterX;
		mCenterY = old.mCenterY;
	}

	/** The view is no longer used: replies still on their way are dropped. */
	public void onFinish() {
		mFinished = true;
		hidePopup();
	}

	/** Called with the held map of the current floor. */
	private void showFloor() {
		if (mHelper != null) {
			mHelper.setProgressInvisible(true);
			mHelper.onMapShow(mLoadedFloorName);
		}
		if (mNextUnitId != 0) {
			for (Shape shape : mShapes) {
				if (shape.kind == Shape.UNIT && shape.id == mNextUnitId) {
					mSelected = shape;
					mCenterX = shape.cx;
					mCenterY = shape.cy;
				}
			}
			mNextUnitId = 0;
		}
		if (mSelected != null)
			showPopup();
		onViewChanged();
	}

	private void onFloorMap(int request, FloorInfo floor, Document doc) {
		if (mFinished || request != mRequest)
			return;
		if (doc == null || !parseFloorMap(doc)) {
			if (mHelper != null)
				mHelper.setProgressInvisible(false);
			return;
		}
		hidePopup();
		mSelected = null;
		mLoadedFloorId = floor.mId;
		mLoadedFloorName = floor.mNm;
		mZoomStep = 0;
		mCenterX = mMapWidth / 2;
		mCenterY = mMapHeight / 2;
		showFloor();
	}

	private boolean parseFloorMap(Document doc) {
		Element root = doc.getDocumentElement();
		if (root == null)
			return false;
		try {
			mMapWidth = Float.parseFloat(root.getAttribute("width"));
			mMapHeight = Float.parseFloat(root.getAttribute("height"));
			ArrayList<Shape> shapes = new ArrayList<Shape>();
			NodeList children = root.getChildNodes();
			for (int i = 0; i < children.getLength(); i++) {
				Node node = children.item(i);
				if (!(node instanceof Element))
					continue;
				Element e = (Element) node;
				Shape shape = new Shape();
				if (e.getTagName().equals("outline"))
					shape.kind = Shape.OUTLINE;
				else if (e.getTagName().equals("unit"))
					shape.kind = Shape.UNIT;
				else if (e.getTagName().equals("unused"))
					shape.kind = Shape.UNUSED;
				else
					continue;
				if (e.hasAttribute("id"))
					shape.id = Long.parseLong(e.getAttribute("id"));
				shape.name = MallListManager.attr(e, "name");
				shape.setPoints(e.getAttribute("points"));
				shapes.add(shape);
			}
			mShapes = shapes;
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private float scale() {
		if (mMapWidth <= 0 || mMapHeight <= 0 || getWidth() == 0)
			return 1;
		return Math.min(getWidth() / mMapWidth, getHeight() / mMapHeight) * 0.9f * (1 << mZoomStep);
	}

	private float screenX(float x) {
		return (x - mCenterX) * scale() + getWidth() / 2f;
	}

	private float screenY(float y) {
		return (y - mCenterY) * scale() + getHeight() / 2f;
	}

	private void onViewChanged() {
		if (mHelper != null) {
			mHelper.updateZoomInBtn(mZoomStep < MAX_ZOOM_STEP);
			mHelper.updateZoomOutBtn(mZoomStep > 0);
		}
		placePopup();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (mShapes != null && mHelper != null) {
			float density = getResources().getDisplayMetrics().density;
			float minWidth = mHelper.getMinStrokeWidth();
			float strokeWidth = (minWidth + (mHelper.getMaxStrokeWidth() - minWidth) * mZoomStep / MAX_ZOOM_STEP) * density;
			for (Shape shape : mShapes) {
				Path path = new Path();
				for (int i = 0; i + 1 < shape.points.length; i += 2) {
					float x = screenX(shape.points[i]);
					float y = screenY(shape.points[i + 1]);
					if (i == 0)
						path.moveTo(x, y);
					else
						path.lineTo(x, y);
				}
				path.close();
				int fill;
				int stroke = 0;
				if (shape.kind == Shape.OUTLINE) {
					fill = mHelper.getSideLineFillColor();
					stroke = mHelper.getSideLineStrokeColor();
				} else if (shape.kind == Shape.UNUSED) {
					fill = mHelper.getUnusedFillColor();
				} else if (shape.id != 0) {
					fill = mHelper.getStoreFillColor();
					stroke = mHelper.getStoreStrokeColor();
				} else {
					fill = mHelper.getEmptyFillColor();
					stroke = mHelper.getEmptyStrokeColor();
				}
				mPaint.setStyle(Paint.Style.FILL);
				mPaint.setColor(fill);
				canvas.drawPath(path, mPaint);
				if (shape == mSelected) {
					mPaint.setColor(mHelper.getMallHighlightColor());
					canvas.drawPath(path, mPaint);
				}
				if (stroke != 0) {
					mPaint.setStyle(Paint.Style.STROKE);
					mPaint.setStrokeWidth(strokeWidth);
					mPaint.setColor(stroke);
					canvas.drawPath(path, mPaint);
				}
			}
			// Names go on top, each only where it fits across its unit.
			mPaint.setStyle(Paint.Style.FILL);
			mPaint.setColor(mHelper.getNameStrokeColor());
			mPaint.setTextSize(12 * density);
			mPaint.setTextAlign(Paint.Align.CENTER);
			for (Shape shape : mShapes) {
				if (shape.kind != Shape.UNIT || shape.name == null)
					continue;
				if (mPaint.measureText(shape.name) <= shape.width * scale())
					canvas.drawText(shape.name, screenX(shape.cx), screenY(shape.cy) + 4 * density, mPaint);
			}
		}
		if (mNorthArrow != null)
			canvas.drawBitmap(mNorthArrow, 8, 8, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			if (mHelper != null)
				mHelper.takeBackFloorSwitcherIfNeeded();
			mDownX = mLastX = event.getX();
			mDownY = mLastY = event.getY();
			mMoved = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (Math.abs(event.getX() - mDownX) > mTouchSlop || Math.abs(event.getY() - mDownY) > mTouchSlop)
				mMoved = true;
			if (mMoved) {
				mCenterX -= (event.getX() - mLastX) / scale();
				mCenterY -= (event.getY() - mLastY) / scale();
				mLastX = event.getX();
				mLastY = event.getY();
				placePopup();
				invalidate();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (!mMoved)
				onTap(event.getX(), event.getY());
			break;
		}
		return true;
	}

	private void onTap(float x, float y) {
		if (mShapes == null)
			return;
		float mapX = (x - getWidth() / 2f) / scale() + mCenterX;
		float mapY = (y - getHeight() / 2f) / scale() + mCenterY;
		Shape hit = null;
		for (Shape shape : mShapes) {
			if (shape.kind == Shape.UNIT && shape.contains(mapX, mapY))
				hit = shape;
		}
		hidePopup();
		mSelected = hit;
		if (hit != null)
			showPopup();
		invalidate();
	}

	private void showPopup() {
		if (!mUseForAutoNavi || mPopView == null || mSelected == null)
			return;
		if (mPopTitle != null)
			mPopTitle.setText(mSelected.id != 0 || mHelper == null ? mSelected.name : mHelper.getNewStoreReportTitle());
		if (mPopDetail != null)
			mPopDetail.setText(mLoadedFloorName);
		if (mPopFurtherDetailIndicator != null)
			mPopFurtherDetailIndicator.setSelected(mSelected.id != 0);
		if (mPopAnchor != null) {
			mPopAnchor.setSelected(false);
			if (mPopAnchor.getParent() == null)
				addView(mPopAnchor, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		if (mPopView.getParent() == null)
			addView(mPopView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		if (mHelper != null)
			mHelper.switchPopUpImage(false);
	}

	private void hidePopup() {
		if (mPopView != null && mPopView.getParent() == this)
			removeView(mPopView);
		if (mPopAnchor != null && mPopAnchor.getParent() == this)
			removeView(mPopAnchor);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		placePopup();
	}

	/** The anchor stands on the selected unit's centre, the pop-up above it. */
	private void placePopup() {
		if (mSelected == null || mPopView == null || mPopView.getParent() != this)
			return;
		int x = (int) screenX(mSelected.cx);
		int y = (int) screenY(mSelected.cy);
		if (mPopAnchor != null && mPopAnchor.getParent() == this) {
			int w = mPopAnchor.getMeasuredWidth();
			int h = mPopAnchor.getMeasuredHeight();
			mPopAnchor.layout(x - w / 2, y - h, x - w / 2 + w, y);
			y -= h;
		}
		int w = mPopView.getMeasuredWidth();
		int h = mPopView.getMeasuredHeight();
		mPopView.layout(x - w / 2, y - h, x - w / 2 + w, y);
	}

	private class PopTouchListener implements View.OnTouchListener {
		public boolean onTouch(View v, MotionEvent event) {
			boolean pressed = event.getAction() == MotionEvent.ACTION_DOWN;
			if (pressed || event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
				if (mHelper != null)
					mHelper.switchPopUpImage(pressed);
				if (mPopAnchor != null)
					mPopAnchor.setSelected(pressed);
			}
			if (event.getAction() == MotionEvent.ACTION_UP && mHelper != null && mSelected != null)
				mHelper.switchToDetailView(mSelected.id);
			return true;
		}
	}

	/** A polygon of the floor map, in map units. */
	private static class Shape {
		static final int OUTLINE = 0;
		static final int UNIT = 1;
		static final int UNUSED = 2;

		int kind;
		/** Store id; 0 for a unit with no store. */
		long id = 0;
		String name;
		float[] points = new float[0];
		/** Centre and width of the bounding box. */
		float cx, cy, width;

		void setPoints(String text) {
			String[] pairs = text.trim().split("\\s+");
			points = new float[pairs.length * 2];
			float minX = Float.MAX_VALUE, minY = Float.MAX_VALUE, maxX = -Float.MAX_VALUE, maxY = -Float.MAX_VALUE;
			for (int i = 0; i < pairs.length; i++) {
				String[] xy = pairs[i].split(",");
				points[2 * i] = Float.parseFloat(xy[0]);
				points[2 * i + 1] = Float.parseFloat(xy[1]);
				minX = Math.min(minX, points[2 * i]);
				maxX = Math.max(maxX, points[2 * i]);
				minY = Math.min(minY, points[2 * i + 1]);
				maxY = Math.max(maxY, points[2 * i + 1]);
			}
			cx = (minX + maxX) / 2;
			cy = (minY + maxY) / 2;
			width = maxX - minX;
		}

		/** Even-odd test of a map point against the polygon. */
		boolean contains(float x, float y) {
			boolean inside = false;
			int n = points.length / 2;
			for (int i = 0, j = n - 1; i < n; j = i++) {
				float xi = points[2 * i], yi = points[2 * i + 1];
				float xj = points[2 * j], yj = points[2 * j + 1];
				if ((yi > y) != (yj > y) && x < (xj - xi) * (y - yi) / (yj - yi) + xi)
					inside = !inside;
			}
			return inside;
		}
	}
}
