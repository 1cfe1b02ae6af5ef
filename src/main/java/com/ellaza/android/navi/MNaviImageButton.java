/*
 * Draws the button's image itself once a NaviMapView is attached, instead of letting ImageButton
 * draw it. onSizeChanged caches half the view size. onDraw moves the canvas origin to that centre,
 * re-centres the drawable's bounds on the origin, and turns the canvas by the camera heading in
 * the two front-up types. Without a map view it behaves as a plain ImageButton.
 */
package com.ellaza.android.navi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * 支持罗盘指示。通过setMapView设置地图后，图片会以控件的中心点为旋转中心，随地图朝向旋转。
 */
public class MNaviImageButton extends ImageButton {

    /**
     * Null until setMapView is called; onDraw picks its drawing path on whether this is set.
     */
    private NaviMapView mNaviMapView;
    private int mHalfWidth;
    private int mHalfHeight;

    public MNaviImageButton(Context context) {
        this(context, null, android.R.attr.imageButtonStyle);
    }

    public MNaviImageButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.imageButtonStyle);
    }

    public MNaviImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Clears the will-not-draw flag so the system calls onDraw.
        setWillNotDraw(false);
    }

    /**
     * Sets the bounds so the drawable's centre sits at (0,0). For a 31x20 image, w2 is 15 and h2
     * is 10, which gives bounds -15,-10 to 16,10.
     */
    protected Drawable boundCenterMiddle(Drawable balloon) {
        int width = balloon.getIntrinsicWidth();
        int w2 = width / 2;
        int height = balloon.getIntrinsicHeight();
        int h2 = height / 2;

        balloon.setBounds(-w2, -h2, width - w2, height - h2);
        return balloon;
    }

    @Override
    protected void onDraw(android.graphics.Canvas canvas) {
        if (mNaviMapView != null) {
            // The save and restore pair keeps this translate and rotate from carrying into later
            // drawing on the same canvas.
            canvas.save();
            canvas.translate(mHalfWidth, mHalfHeight);
            boundCenterMiddle(getDrawable());

            // This goes through NaviController.getNaviType to the map's UI controller. In north-up
            // the image is drawn centred but not rotated.
            int navType = mNaviMapView.getNaviController().getNaviType();
            if (navType == NaviController.NAVITYPE_FRONT_UP || navType == NaviController.NAVITYPE_FRONT_UP_3D) {
                canvas.rotate(mNaviMapView.getCamera().getHeading());
            }

            getDrawable().draw(canvas);
            canvas.restore();
        } else {
            super.onDraw(canvas);
        }
    };

    /**
     * 设置MapView,用来获取Camera。
     * @param mapView
     */
    public void setMapView(NaviMapView mapView) {
        mNaviMapView = mapView;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        this.mHalfWidth = w / 2;
        this.mHalfHeight = h / 2;
    };

}
