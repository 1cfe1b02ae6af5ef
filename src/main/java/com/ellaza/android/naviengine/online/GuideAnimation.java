/*
 * Plain mutable holder for one guide animation step: a screen point, an index, an angle and the
 * playback speed.
 */
package com.ellaza.android.naviengine.online;

import android.graphics.Point;

/**
 * 路口放大图动画
 *
 */
public class GuideAnimation {
	public Point mGuidePoint;
	public int mGuideIndex;
	public float mGuideAngle;
	public float mSpeed; // 动画播放时的速度
}
