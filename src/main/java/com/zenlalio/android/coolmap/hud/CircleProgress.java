/*
 * Draws three concentric ring outlines sized from the hud_compass drawable, inside a layout that
 * measures itself to that drawable plus 10 pixels each way. init creates the two paints and the
 * three rectangles once. onMeasure reloads the drawable to compute the size. onDraw strokes the
 * rings on every pass, before the framework draws any children on top of them.
 */
package com.zenlalio.android.coolmap.hud;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenlalio.android.coolmap.R;

public class CircleProgress extends LinearLayout {
	private Drawable compassDrawable;
	private ImageView backgroundImage;
	private Paint mPaint;
	private float strokeWidth = 1;

	private RectF innerRect;
	private RectF middleRect;
	private RectF outerRect;
	private Paint strokePaint;

	public CircleProgress(Context context) {
		super(context);

		init(context);
	}

	public CircleProgress(Context context, AttributeSet attrs) {
		super(context, attrs);

		init(context);
	}

	private void init(Context context) {
		mPaint = new Paint();
		mPaint.setAntiAlias(true); // 设置是否抗锯齿
		mPaint.setStyle(Paint.Style.STROKE); // 设置空心
		mPaint.setStrokeWidth(strokeWidth); // 设置空心边框宽度
		mPaint.setColor(context.getResources().getColor(R.color.hud_color)); // 设置空心边框颜色
		
		// The inner ring uses its own 8-pixel paint, and half of that width falls on each side of
		// innerRect's edge.
		strokePaint = new Paint();
		strokePaint.setAntiAlias(true); // 设置是否抗锯齿
		strokePaint.setStyle(Paint.Style.STROKE); // 设置空心
		strokePaint.setColor(context.getResources().getColor(R.color.hud_color)); // 设置空心边框颜色
		strokePaint.setStrokeWidth(8);
		
		Drawable d = getContext().getResources().getDrawable(R.drawable.hud_compass);
		// The three rectangles are offset from the drawable's minimum size so they fit the
		// measured box of size+10. For a 100x100 drawable the box is 110x110: the middle ring
		// spans 1..109 and the outer ring 8..102. The 8-pixel inner stroke around 4..105 covers
		// 0..8 and 101..109.
		outerRect = new RectF(8, 8, d.getMinimumWidth()+2, d.getMinimumHeight()+2);
		middleRect = new RectF(1 , 1, d.getMinimumWidth()+9, d.getMinimumHeight()+9);
		innerRect = new RectF(4, 4, d.getMinimumWidth()+5, d.getMinimumHeight()+5);
		
		backgroundImage = new ImageView(context);
		backgroundImage.setBackgroundColor(0xffffffff);
		// A layout draws nothing of its own unless told to, and the rings are drawn in onDraw.
		setWillNotDraw(false);

	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		canvas.drawArc(outerRect, 0, 360, true, mPaint);
		canvas.drawArc(middleRect, 0, 360, true, mPaint);
		canvas.drawArc(innerRect, 0, 360, false, strokePaint);

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		compassDrawable = getContext().getResources().getDrawable(R.drawable.hud_compass);
		if (compassDrawable != null) {
			// When the drawable loads, the sizes from the spec are replaced, so a 100x100 minimum
			// size asks for 110x110.
			width = compassDrawable.getMinimumWidth() + 10;
			height = compassDrawable.getMinimumHeight() + 10;
		}
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		// resolveSize caps the wanted size at an AT_MOST limit and gives way to an EXACTLY size
		// from the parent.
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}
}
