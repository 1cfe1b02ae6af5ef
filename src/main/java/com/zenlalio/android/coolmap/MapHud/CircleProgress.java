/*
 * Draws three concentric rings around a compass drawable: two 1 px rings and an 8 px ring, all in
 * the hud_color resource. init builds both paints and the three bounding rectangles from the
 * drawable's minimum size, and onMeasure asks for that size plus 10 px. onDraw strokes the rings
 * after the layout's own drawing, so any child views are drawn on top of them.
 */
package com.zenlalio.android.coolmap.MapHud;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenlalio.android.coolmap.R;

public class CircleProgress extends LinearLayout{
	
	 public CircleProgress(Context context) {
         super(context);
         init(context);
     }
     
     public CircleProgress(Context context, AttributeSet attrs){
     	super(context,attrs);
     	init(context);
     }
     
     private Paint mPaint;
     /**
      * Width used by mPaint for the two thin rings; the inner ring uses its own width of 8 on
      * arcPaint.
      */
     private float strokeWidth=1;
     
     private void init(Context context){
    	  mPaint=new Paint();
    	  mPaint.setAntiAlias(true);
    	  mPaint.setStyle(Paint.Style.STROKE);
    	  mPaint.setStrokeWidth(strokeWidth);
    	  mPaint.setColor(context.getResources().getColor(R.color.hud_color));
    	  
    	  arcPaint=new Paint();
    	  arcPaint.setAntiAlias(true);
    	  arcPaint.setStyle(Paint.Style.STROKE);
    	  arcPaint.setColor(context.getResources().getColor(R.color.hud_color));
    	  arcPaint.setStrokeWidth(8);
    	  
    	  compassDrawable= getContext().getResources().getDrawable(R.drawable.hud_compass);
    	  // The rectangles assume the view is measured at drawable size plus 10. For a 100x100
    	  // drawable the view is 110 wide, middleRect spans 1 to 109, innerRect 4 to 105 and
    	  // outerRect 8 to 102. The 8 px stroke on innerRect reaches 4 px to each side, from 0 to
    	  // 109.
    	  outerRect=new RectF(8,8,compassDrawable.getMinimumWidth()+2, compassDrawable.getMinimumHeight()+2);
    	  middleRect=new RectF(1,1,compassDrawable.getMinimumWidth()+9, compassDrawable.getMinimumHeight()+9);
    	  innerRect=new RectF(4,4,compassDrawable.getMinimumWidth()+5, compassDrawable.getMinimumHeight()+5);
    	  
    	  backgroundView= new ImageView(context);
    	  backgroundView.setBackgroundColor(Color.WHITE);
    	  // A layout draws nothing of its own unless told to, and the rings are drawn in onDraw.
    	  setWillNotDraw(false);
    	  
     }
     
     private RectF outerRect;
     private RectF middleRect;
     private RectF innerRect;
     private Paint arcPaint;
     private ImageView backgroundView;
     
     /**
      * Each arc sweeps the full 360 degrees, so each rectangle yields a closed oval, which is a
      * circle when the drawable is square.
      */
     public void onDraw(Canvas canvas){

         super.onDraw(canvas);
         
         canvas.drawArc(outerRect, 0.0F, 360.0F, true, mPaint);
         canvas.drawArc(middleRect, 0.0F, 360.0F, true, mPaint);
         canvas.drawArc(innerRect, 0.0F, 360.0F, false, arcPaint);
     }
     
     private Drawable compassDrawable;
     /**
      * Starts from the size offered by each spec. When the compass drawable loads, it asks for the
      * drawable's minimum size plus 10 instead. resolveSize then caps that at an AT_MOST limit or
      * replaces it with an EXACTLY size. The drawable is fetched again on every measure pass and
      * replaces the one stored by init.
      */
     protected void onMeasure(int paramInt1, int paramInt2)
     {
       int i = MeasureSpec.getSize(paramInt1);
       int j = MeasureSpec.getSize(paramInt2);
       
       compassDrawable= getContext().getResources().getDrawable(R.drawable.hud_compass);
       if(compassDrawable!=null){
    	   i = compassDrawable.getMinimumWidth() + 10;
    	   j = compassDrawable.getMinimumHeight() + 10;
       }
   
       measureChildren(paramInt1, paramInt2);
       setMeasuredDimension(resolveSize(i, paramInt1),resolveSize(j, paramInt2));
     }


}
