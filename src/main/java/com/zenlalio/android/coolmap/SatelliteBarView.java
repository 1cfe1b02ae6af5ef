/*
 * Draws the GPS signal panel: a framed box showing longitude, latitude and fix time, then twelve
 * bar frames with one filled bar per visible satellite. Positions are fixed pixel values, except
 * horizontal ones, which come from the activity's screenWidth split into halves and twelfths. Live
 * text appears only when active is set and a last location exists; otherwise zeros are shown. Bars
 * are filled only while active, use the satellite arrays that GpsStatusListener fills, and are
 * coloured by whether each satellite was used in the fix.
 */
package com.zenlalio.android.coolmap;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.Date;

class SatelliteBarView extends android.view.View
{
  final GPSActivity gpsActivity;
  
  public SatelliteBarView(GPSActivity activity, Context context)
  {
    super(context);
    this.gpsActivity = activity;
  }
  
  protected void onDraw(Canvas canvas)
  {
    // Paints and paths are created fresh on every draw, so nothing carries over from an earlier
    // frame.
    Paint framePaint = new Paint();
    Paint.Style frameStyle;
    frameStyle = Paint.Style.STROKE;
    framePaint.setStyle(frameStyle);
    framePaint.setColor(-16777216);
    framePaint.setStrokeWidth(1.0F);
    Paint unusedPaint = new Paint();
    Paint.Style unusedStyle;
    unusedStyle = Paint.Style.FILL;
    unusedPaint.setStyle(unusedStyle);
    unusedPaint.setColor(-256);
    Paint usedPaint = new Paint();
    Paint.Style usedStyle;
    usedStyle = Paint.Style.FILL;
    usedPaint.setStyle(usedStyle);
    usedPaint.setColor(-16711936);
    Path framePath = new Path();
    Path unusedPath = new Path();
    Path usedPath = new Path();
    
    // Both boxes share one path, inset 10 px from the screen edges: y 10 to 105 for the
    // coordinates and y 105 to 200 for the time.
    RectF topRect = new RectF(10, 10, this.gpsActivity.screenWidth - 10, 105);
    Path.Direction topDirection = Path.Direction.CW;
    framePath.addRect(topRect, topDirection);
    // rect is reused later as scratch space for every bar, so this box must go into the path
    // before rect is overwritten.
    RectF rect = new RectF(10, 105, this.gpsActivity.screenWidth - 10, 200);
    Path.Direction rectDirection = Path.Direction.CW;
    framePath.addRect(rect, rectDirection);
    
    this.gpsActivity.mTextPaint.setColor(-16777216);
    
    String longitudeLabel = this.gpsActivity.getString(R.string.longitude);
    canvas.drawText(longitudeLabel, 20.0F, 45.0F, this.gpsActivity.mTextPaint);
    // Latitude starts 10 px right of the middle, and integer division drops an odd pixel; for
    // example, width 721 gives x 370.
    int halfWidth = this.gpsActivity.screenWidth / 2;
    int latitudeX = halfWidth + 10;
    String latitudeLabel = this.gpsActivity.getString(R.string.latitude);
    canvas.drawText(latitudeLabel, latitudeX, 45.0F, this.gpsActivity.mTextPaint);
    String timeLabel = this.gpsActivity.getString(R.string.time);
    canvas.drawText(timeLabel, 20.0F, 140.0F, this.gpsActivity.mTextPaint);
    
    boolean active = this.gpsActivity.active;
    if ((active) && (this.gpsActivity.lastLocation != null))
    {
      String longitude = Double.toString(this.gpsActivity.lastLocation.getLongitude());
      // Coordinate text is cut to ten characters, so 116.39748123 becomes 116.397481.
      if (longitude.length() > 10)
      {
        longitude = longitude.substring(0, 10);
      }
      
      canvas.drawText(longitude, 20.0F, 85.0F, this.gpsActivity.mTextPaint);
      String latitude = Double.toString(this.gpsActivity.lastLocation.getLatitude());
      if (latitude.length() > 10)
      {
        latitude = latitude.substring(0, 10);
      }
      
      int latitudeValueX = this.gpsActivity.screenWidth / 2 + 10;
      canvas.drawText(latitude, latitudeValueX, 85.0F, this.gpsActivity.mTextPaint);
      // The fix time is shown in the device locale's format, built from the location's
      // epoch-millisecond timestamp.
      String time = new Date(this.gpsActivity.lastLocation.getTime()).toLocaleString();
      canvas.drawText(time, 20.0F, 180.0F, this.gpsActivity.mTextPaint);
    }
    else
    {
      canvas.drawText("0", 20.0F, 85.0F, this.gpsActivity.mTextPaint);
      int latitudeValueX = this.gpsActivity.screenWidth / 2 + 10;
      canvas.drawText("0", latitudeValueX, 85.0F, this.gpsActivity.mTextPaint);
      canvas.drawText("0", 20.0F, 180.0F, this.gpsActivity.mTextPaint);
    }
    
    // Frames of the twelve signal bars
    for (int i = 0; i < 12; i++)
    {
      // Slot i spans from width/12*i+3 to width/12*(i+1)-3, at y 250 to 350. For example, width
      // 720 gives slot 0 from 3 to 57 and slot 1 from 63 to 117.
      rect.set(this.gpsActivity.screenWidth / 12 * i + 3, 250, this.gpsActivity.screenWidth / 12 - 3 + this.gpsActivity.screenWidth / 12 * i, 350);
      framePath.addRect(rect, Path.Direction.CW);
    }
    
    canvas.drawPath(framePath, framePaint);
    
    if (this.gpsActivity.active)
    {
      // Only the first visibleCount entries of the satellite arrays are read.
      for (int i = 0; i < this.gpsActivity.visibleCount; i++)
      {
        // The SNR is drawn just above its frame at y 245, and the PRN below it at y 385.
        canvas.drawText("" + (int)this.gpsActivity.satelliteSnrs[i], this.gpsActivity.screenWidth / 12 * i + 3, 245, this.gpsActivity.mTextPaint);
        canvas.drawText("" + this.gpsActivity.satellitePrns[i], this.gpsActivity.screenWidth / 12 * i + 3, 385, this.gpsActivity.mTextPaint);
        // The bar's top is at 250 + (100 − SNR), so the bar's height in pixels roughly equals the
        // SNR. For example, SNR 40 gives a top of 310 and a bar down to 349. The right edge sits
        // one pixel inside the frame.
        rect.set(this.gpsActivity.screenWidth / 12 * i + 3, 230 + (100.0F - this.gpsActivity.satelliteSnrs[i]) + 20.0F, this.gpsActivity.screenWidth / 12 - 3 + this.gpsActivity.screenWidth / 12 * i - 1, 349);
        if (this.gpsActivity.satelliteUsed[i])
        {
          usedPath.addRect(rect, Path.Direction.CW);
        }
        else
        {
          unusedPath.addRect(rect, Path.Direction.CW);
        }
      }
      // Each colour is collected into its own path during the loop, so it takes a single draw
      // call.
      canvas.drawPath(unusedPath, unusedPaint);
      canvas.drawPath(usedPath, usedPaint);
    }
    super.onDraw(canvas);
  }
}
