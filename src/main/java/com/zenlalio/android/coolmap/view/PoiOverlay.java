/*
 * Map overlay for search-result points. Each OverlayItem is kept in a list that the base
 * ItemizedOverlay reads, and its annotation is also registered with GLOverlayManager; addItem and
 * clean keep the two in step. A tap becomes message 107 for the main activity's route handler,
 * carrying the tapped index.
 */
package com.zenlalio.android.coolmap.view;

import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Message;

import com.ellaza.android.maps.ItemizedOverlay;
import com.ellaza.android.maps.MapActivity;
import com.ellaza.android.maps.MapView;
import com.ellaza.android.maps.OverlayItem;
import com.ellaza.android.maps.vector.GLOverlayManager;
import com.zenlalio.android.coolmap.MainMapExActivity;

import java.util.ArrayList;

/**
 * 显示搜索结果
 * 
 */
public class PoiOverlay extends ItemizedOverlay {
	/**
	 * Raw list of OverlayItem. createItem, size and getOverlayItem read it by index, so an index
	 * out of range throws.
	 */
	private ArrayList items = new ArrayList();
	private MapActivity mapActivity;
	private Drawable marker;

	String tag = "MapPoiOverlay";

	/**
	 * 构造方法
	 * 
	 * @param defaultMarker
	 *            默认的兴趣点图片
	 * @param mapAct
	 *            地图Activity
	 */
	public PoiOverlay(Drawable defaultMarker, MapActivity mapAct) {
		super(boundCenterBottom(defaultMarker)); // 绑定到底部，由boundCenterBottom方法指定兴趣点图片绑定位置为底部
		mapActivity = mapAct;
		marker = defaultMarker;
	}

	@Override
	protected OverlayItem createItem(int i) {
		return (OverlayItem) items.get(i);
	}

	@Override
	public int size() {
		return items.size();
	}

	public void addItem(OverlayItem item, int icon, String num) {
		item.mAnnot.setIcon(icon, null);
		item.mAnnot.setIconText(num, -1, new PointF(+0.45f, +0.40f));
		boundCenterBottom(item.getMarker(0));
		items.add(item);
		item.mAnnot.showTip(true);
		GLOverlayManager.addAnnotation(item.mAnnot);
		// populate() follows each change to items so that the base class sees the new count.
		populate();
	}

	// 删除兴趣点数据，并清除绘制的图形
	public void clean() {
		// Annotations are removed from GLOverlayManager before the list is cleared, because they
		// cannot be reached afterwards. The focus index is reset to -1 because no item remains.
		for (int i = 0; i < items.size(); i++) {
			GLOverlayManager
					.removeAnnotation(((OverlayItem) items.get(i)).mAnnot);
		}
		items.clear();
		setLastFocusedIndex(-1);
		populate();
	}

	// 获得Item
	public OverlayItem getOverlayItem(int index) {
		return (OverlayItem) items.get(index);
	}

	@Override
	public void draw(Canvas canvas, MapView mapView, boolean shadow) {
		super.draw(canvas, mapView, shadow);

		if (this.size() == 0)
			return;

		for (int index = 0; index < this.size(); ++index) {
			OverlayItem item = (OverlayItem) items.get(index);
			boundCenterBottom(item.getMarker(0));
		}
	}

	// 响应单击事件
	@Override
	protected boolean onTap(int i) {
		// Pending 107 messages are removed first, so rapid taps leave only the latest index
		// queued.
		MainMapExActivity.getInstance().routeHandler
				.removeMessages(107);
		Message message = MainMapExActivity.getInstance().routeHandler
				.obtainMessage();
		message.what = 107;
		message.arg1 = i;
		MainMapExActivity.getInstance().routeHandler.sendMessage(message);
		return true;
	}
}
