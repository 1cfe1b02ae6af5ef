/*
 * Shrinks its own text size just before drawing when an estimate of the text's width would not fit
 * the view.
 */
package com.zenlalio.android.coolmap.indoormap;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.widget.TextView;

public class TitleTextView extends TextView{

	public TitleTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	 

	@Override
	protected void onDraw(Canvas canvas) {
		int length = this.getText().length();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		// The estimate divides the pixel size by the density factor densityDpi / 160, then
		// multiplies by the character count, treating each character as that wide.
		float size = this.getTextSize() / (dm.densityDpi / 160f);
		float totalWidth = size * length;
		int width = this.getWidth();
		int left = this.getPaddingLeft();
		int right = this.getPaddingRight();
		
		// shrink the text so that it takes at most 80% of the view width
		if(totalWidth + left + right > width * 0.8f)
		{
			float scale = 0.8f;
			// E.g. 48 px text at 320 dpi gives 24; 12 characters give 288, over 0.8 × 300 = 240
			// for a 300 px view without padding, so the size becomes 300 / 288 × 48 × 0.8 = 40 px.
			// setTextSize asks for a new layout and draw.
			this.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / (totalWidth + left + right) * this.getTextSize() * scale);
			
		}
		super.onDraw(canvas);
	}



}
