/*
 * Plots each visible satellite as a star bitmap on a sky chart sized from the activity's
 * radarImage. For each of the first visibleCount satellites, elevation sets the distance from the
 * chart centre and azimuth sets an x/y offset. The star is then drawn with its top-left corner at
 * that point. Azimuth 0 or 360 puts it right of centre, 90 above, 180 to the left and 270 below.
 */
package com.zenlalio.android.coolmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;

class SkyView extends android.view.View
{
  final GPSActivity gpsActivity;
  
  /**
   * Decoded once while the view is constructed, then reused on every draw.
   */
  Bitmap starBitmap = BitmapFactory.decodeStream(getResources().openRawResource(R.drawable.star));
  
  public SkyView(GPSActivity activity, Context context)
  {
    super(context);
    this.gpsActivity = activity;
  }
  
  protected void onDraw(Canvas canvas)
  {
    int width;
    // The chart uses the shorter side of radarImage minus 15 px. For example, a 300×280 image
    // gives size 265 and a centre at 132.5.
    if (this.gpsActivity.radarImage.getWidth() < this.gpsActivity.radarImage.getHeight())
    {
      width = this.gpsActivity.radarImage.getWidth();
    }
    else
    {
      width = this.gpsActivity.radarImage.getHeight();
    }
    width -= 15;
    float size = width;
    float dy = 0.0F;
    float dx = 0.0F;
    // With size 265, elevation 30 gives a radius of 132.5 − 132.5/90×30 ≈ 88.3; elevation 90 gives
    // 0, the centre.
    for (int i = 0; i < this.gpsActivity.visibleCount; i++)
    {
      // Distance from the centre shrinks as the elevation grows
      float radius = size / 2.0F - size / 2.0F / 90.0F * this.gpsActivity.satelliteElevations[i];
      // Azimuths of exactly 0 and 360 go to the else branch. Other values go to an exact-axis case
      // or to the open quadrant they fall in.
      if (this.gpsActivity.satelliteAzimuths[i] != 0.0F && this.gpsActivity.satelliteAzimuths[i] != 360.0F)
      {
        if (this.gpsActivity.satelliteAzimuths[i] == 90.0F)
        {
          dy = radius;
          dx = 0.0F;
        }
        else if (this.gpsActivity.satelliteAzimuths[i] == 180.0F)
        {
          dx = -radius;
          dy = 0.0F;
        }
        else if (this.gpsActivity.satelliteAzimuths[i] == 270.0F)
        {
          dy = -radius;
          dx = 0.0F;
        }
        else if (this.gpsActivity.satelliteAzimuths[i] > 0.0F && this.gpsActivity.satelliteAzimuths[i] < 90.0F)
        {
          // In the first quadrant, cos gives the rightward part and sin the upward part. For
          // example, azimuth 60 with radius 88.3 gives dx ≈ 44.2 and dy ≈ 76.5.
          dx = radius * (float)Math.cos(Math.toRadians(this.gpsActivity.satelliteAzimuths[i]));
          dy = (float)Math.sin(Math.toRadians(this.gpsActivity.satelliteAzimuths[i])) * radius;
        }
        else if (this.gpsActivity.satelliteAzimuths[i] > 90.0F && this.gpsActivity.satelliteAzimuths[i] < 180.0F)
        {
          // Each later quadrant subtracts its starting angle and swaps sine and cosine. This lands
          // on the same point as plain cos and sin of the full angle.
          dx = -((float)Math.sin(Math.toRadians(this.gpsActivity.satelliteAzimuths[i] - 90.0F)) * radius);
          dy = (float)Math.cos(Math.toRadians(this.gpsActivity.satelliteAzimuths[i] - 90.0F)) * radius;
        }
        else if (this.gpsActivity.satelliteAzimuths[i] > 180.0F && this.gpsActivity.satelliteAzimuths[i] < 270.0F)
        {
          dx = -((float)Math.cos(Math.toRadians(this.gpsActivity.satelliteAzimuths[i] - 180.0F)) * radius);
          dy = -((float)Math.sin(Math.toRadians(this.gpsActivity.satelliteAzimuths[i] - 180.0F)) * radius);
        }
        else if (this.gpsActivity.satelliteAzimuths[i] > 270.0F && this.gpsActivity.satelliteAzimuths[i] < 360.0F)
        {
          dx = radius * (float)Math.sin(Math.toRadians(this.gpsActivity.satelliteAzimuths[i] - 270.0F));
          dy = -((float)Math.cos(Math.toRadians(this.gpsActivity.satelliteAzimuths[i] - 270.0F)) * radius);
        }
      }
      else
      {
        dy = 0.0F;
        dx = radius;
      }
      // Canvas y grows downward, so subtracting dy moves the star up. The bitmap's top-left
      // corner, not its centre, is placed at the computed point.
      canvas.drawBitmap(starBitmap, size / 2.0F + dx, size / 2.0F - dy, new Paint());
    }
    
    super.onDraw(canvas);
  }
}
