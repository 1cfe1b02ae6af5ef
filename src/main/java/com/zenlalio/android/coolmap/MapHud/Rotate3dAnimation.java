/*
 * Tilts a view about a horizontal axis through (centerX, centerY), interpolating the angle between
 * two degree values while offsetting the view along the Z axis by up to depth.
 */
package com.zenlalio.android.coolmap.MapHud;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 旋转动画
 */
public class Rotate3dAnimation extends Animation {

	private final float mFromDegrees;

	private final float mToDegrees;

	private final float centerX;

	private final float centerY;

	private final float depth;

	private final boolean reverse;

	private Camera camera;

	public Rotate3dAnimation(float fromDegrees, float toDegrees, float centerX,
			float centerY, float depth, boolean reverse) {
		mFromDegrees = fromDegrees;
		mToDegrees = toDegrees;
		this.centerX = centerX;
		this.centerY = centerY;
		this.depth = depth;
		this.reverse = reverse;
	}

	@Override
	public void initialize(int width, int height, int parentWidth,
			int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// Created here, so applyTransformation relies on initialize having run first.
		camera = new Camera();
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation t) {
		final float fromDegrees = mFromDegrees;
		// Linear blend: for example, from 0 to 90 degrees at interpolatedTime 0.5 gives 45.
		float degrees = fromDegrees + (mToDegrees - fromDegrees)
				* interpolatedTime;
		final float centerX = this.centerX;
		final float centerY = this.centerY;
		final Camera camera = this.camera;

		final Matrix matrix = t.getMatrix();

		camera.save();
		// With reverse the Z offset grows from 0 to depth over the run; otherwise it shrinks from
		// depth to 0.
		if (reverse) {
			camera.translate(0.0f, 0.0f, depth * interpolatedTime);
		} else {
			camera.translate(0.0f, 0.0f, depth * (1.0f - interpolatedTime));
		}
		camera.rotateX(degrees);
		camera.getMatrix(matrix);
		camera.restore();

		// Shifting the pivot to the origin before the rotation and back after it makes the view
		// turn about (centerX, centerY) rather than its top-left corner.
		matrix.preTranslate(-centerX, -centerY);
		matrix.postTranslate(centerX, centerY);
	}
}
