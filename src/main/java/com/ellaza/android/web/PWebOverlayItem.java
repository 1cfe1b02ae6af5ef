/*
 * Map marker for one hotspot from the overlay data, extending OverlayItem with a pid, an optional
 * range, a second GeoPoint and info text. It keeps its own final copies of point, title and
 * snippet, which the overridden getters return, and derives a key and an address string from the
 * point. Layout points are held as mutable objects that package code reads and changes through the
 * getters, and getCenterPoint combines them.
 */
package com.ellaza.android.web;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;

import com.ellaza.android.maps.GeoPoint;
import com.ellaza.android.maps.OverlayItem;

/**
 * <p>
 * 热点信息
 */
public class PWebOverlayItem extends OverlayItem {

    // 热点pid
    protected String mPId ;

    // 热点左上角位置
    protected Point mLTPoint = new Point();
    // 热点信息EditText区域
    protected Point mArea = new Point();
    // 热点区域左上角偏移量
    protected Point mLTPointOffset = new Point();
    // 热点信息EditText偏移量左上角与中心点距离
    protected Point mAreaOffset = new Point();
    // ewifi信息
    protected String info;
    /**
     * Stays 0 unless setRange is called; parseItem sets it from the range field.
     */
    protected float range;
    protected PointF mCenterPoint = new PointF();
    /**
     * Set from the l field by parseItem and null when that field is absent.
     */
    protected GeoPoint wifimPoint;
    protected final GeoPoint mPoint;
    protected final String mTitle;
    protected final String mSnippet;

    /**
     * @param point 热点标记经纬度值
     * @param pid 热点pid
     * @param title 标记名称
     * @param snippet 标记内容，唯一标记区别
     */
    public PWebOverlayItem(GeoPoint point, String pid, String title, String snippet) {
        super(point, title, snippet);
        mPoint = point;
        mTitle = title;
        mPId = pid;
        mSnippet = snippet;
    }
    
    public void setwifiPoint(GeoPoint point) {
    	wifimPoint = point;
    }
    public GeoPoint getwifiPoint() {
    	return wifimPoint;
    }
    public void setRange(float r) {
    	range = r;
    }

    public float getRange() {
    	return range;
    }
    
    /**
     * 设置标注
     */
    @Override
    public void setMarker(Drawable mMarker) {
        this.mMarker = mMarker;
    }

 
    public Drawable getInfoDrawable() {
    	return this.mMarker;
    }

    /**
     * 获取热点标注
     * 
     * @return {@link Drawable},热点标注
     */
    @Override
    public Drawable getMarker(int stateBitset) {
        // State is applied only when a marker is set; otherwise null is returned.
        if(null != mMarker) {
            setState(mMarker, stateBitset);
        }
        return mMarker;
    }

    // 获取中心点
    PointF getCenterPoint() {
        // Reduces to LT.x + (LTOffset.x + AreaOffset.x) / 2, so LT.x 100, LTOffset.x 10 and
        // AreaOffset.x 30 give 120; y follows the same formula.
        mCenterPoint.x = (float) (mLTPoint.x + mLTPointOffset.x
                + (float) (-mLTPointOffset.x + mAreaOffset.x) / 2.0);

        mCenterPoint.y = (float) (mLTPoint.y + mLTPointOffset.y
                + (float) (-mLTPointOffset.y + mAreaOffset.y) / 2.0);

        // The same PointF is overwritten on every call, so a caller holding it sees it change on
        // the next call.
        return mCenterPoint;
    }

    // 获取左上角位置
    Point getLTPoint() {
        // Returns the stored Point itself, so the caller's changes alter this item's layout
        // directly.
        return mLTPoint;
    }

    // 获取EditText区域大小
    Point getArea() {
        return mArea;
    }

    // 获取左上角位置偏移量
    Point getLTPointOffset() {
        return mLTPointOffset;
    }

    // 获取EditText区域偏移量
    Point getAreaOffset() {
        return mAreaOffset;
    }

    /**
     * <p>
     * 获取该热点的标题
     * 
     * @return {@link String},返回该热点标题
     */
    @Override
    public String getTitle() {
        return mTitle;
    }

    /**
     * <p>
     * 获取该热点的PID
     * 
     * @return {@link String},返回该热点PID
     */
    
    public String getPid() {
        return mPId;
    }


    /**
     * <p>
     * 获取该热点自定义信息。由调用者在创建item的时候设置
     * 
     * @return {@link String},返回该热点自定义信息
     */
    @Override
    public String getSnippet() {
        return mSnippet;
    }

    /**
     * <p>
     * 获取该热点的经纬度信息
     * 
     * @return {@link GeoPoint},返回该热点经纬度信息
     */
    @Override
    public GeoPoint getPoint() {
        return mPoint;
    }
    
    /**
     * <li>Description:获取wifi热点的key值
     */
    public String getKey() {
        // Microdegree latitude and longitude joined by an underscore, e.g. 39500000_116250000; two
        // items at the same point share a key.
        return mPoint.getLatitudeE6() + "_" + mPoint.getLongitudeE6();
    }

    @Override
    public String routableAddress() {
        // Converts microdegrees back to float degrees, so 39500000 and 116250000 give "39.5,
        // 116.25".
        return mPoint.getLatitudeE6() / 1e6f + ", " + mPoint.getLongitudeE6() / 1e6f;
    }
    
    public String getInfo() {
    	return info;
    }
    public void setInfo(String s) {
    	info = s;
    }

}
