/*
 * Draws the GPS status panel: a column of six labels, and beside it either live fix values or
 * placeholders. On each draw it picks row positions and two horizontal offsets by screen density,
 * and stores those offsets on the GPSActivity. It places the value column with one offset for the
 * China locale and the other offset for every other locale. Live values appear only when
 * hasLocation is set, a last location exists and a time to first fix has been recorded; otherwise
 * the status reads stopped or fixing depending on active. The text paint and line spacing are
 * shared with the activity, and the paint is set back to its base colour after each coloured
 * status line.
 */
package com.zenlalio.android.coolmap;

import android.content.Context;
import android.graphics.Canvas;

import java.util.Locale;

class GpsStatusView extends android.view.View
{
  final GPSActivity gpsActivity;
  
  public GpsStatusView(GPSActivity activity, Context context)
  {
    super(context);
    this.gpsActivity = activity;
  }
  
  protected void onDraw(Canvas canvas)
  {
    // These are the base positions that the density branches adjust. For example, at densityDpi
    // 480 both labels and values start at y 70, and labels start at x 40.
    float labelY = 25.0F;
    float labelX = 20.0F;
    
    float valueY = 35.0F;
    if (gpsActivity.dm.densityDpi > 320)
    {
      valueY = 70.0F;
      labelY = 70.0F;
      labelX = 40.0F;
      // Both offsets are rewritten in each branch on every draw, so after a draw the activity
      // holds the values for the current density.
      gpsActivity.satelliteCount = 150;
      gpsActivity.fixCount = 220;
    }
    else if (gpsActivity.dm.densityDpi == 320)
    {
      // At exactly 320 dpi only the label row moves; values stay at y 35 and labels stay at x 20.
      labelY = 35.0F;
      gpsActivity.satelliteCount = 95;
      gpsActivity.fixCount = 140;
    }
    else
    {
      gpsActivity.satelliteCount = 75;
      gpsActivity.fixCount = 120;
      // Below 320 dpi, labels and values both start at y 25.
      valueY = 25.0F;
    }
    
    // The shared paint's colour is set first, since a previous draw or another view may have left
    // a different colour on it.
    gpsActivity.mTextPaint.setColor(-16777216);
    
    String statusLabel = gpsActivity.getString(R.string.status);
    canvas.drawText(statusLabel, labelX, labelY, gpsActivity.mTextPaint);
    // Each label row sits textOffset below the row before it. The value column repeats the same
    // spacing, so labels and values line up.
    labelY += gpsActivity.textOffset;
    String altitudeLabel = gpsActivity.getString(R.string.altitude);
    canvas.drawText(altitudeLabel, labelX, labelY, gpsActivity.mTextPaint);
    labelY += gpsActivity.textOffset;
    String bearingLabel = gpsActivity.getString(R.string.bearing);
    canvas.drawText(bearingLabel, labelX, labelY, gpsActivity.mTextPaint);
    labelY += gpsActivity.textOffset;
    String speedLabel = gpsActivity.getString(R.string.speed);
    canvas.drawText(speedLabel, labelX, labelY, gpsActivity.mTextPaint);
    labelY += gpsActivity.textOffset;
    String ttffLabel = gpsActivity.getString(R.string.ttff);
    canvas.drawText(ttffLabel, labelX, labelY, gpsActivity.mTextPaint);
    labelY += gpsActivity.textOffset;
    String accuracyLabel = gpsActivity.getString(R.string.accuracy);
    canvas.drawText(accuracyLabel, labelX, labelY, gpsActivity.mTextPaint);
    
    float valueX;
    // Only an exact match with the China locale selects satelliteCount. Any other locale uses the
    // wider fixCount; at 320 dpi that puts the values at x 115 instead of x 160.
    boolean chinese = getResources().getConfiguration().locale.equals(Locale.CHINA);
    if (chinese) {
      valueX = gpsActivity.satelliteCount + labelX;
    } else {
      valueX = gpsActivity.fixCount + labelX;
    }
    
    boolean hasLocation = gpsActivity.hasLocation;
    // A location with hasLocation set but a zero time to first fix still falls through to the
    // placeholder branch.
    if ((hasLocation) && (gpsActivity.lastLocation != null) && (gpsActivity.timeToFirstFix != 0))
    {
      gpsActivity.mTextPaint.setColor(-16711936);
      String fixedText = gpsActivity.getString(R.string.fixed);
      canvas.drawText(fixedText, valueX, valueY, gpsActivity.mTextPaint);
      gpsActivity.mTextPaint.setColor(-16777216);
      float altitudeY = gpsActivity.textOffset + valueY;
      
      String altitude = Double.toString(gpsActivity.lastLocation.getAltitude());
      // The text is cut by characters, not rounded, so 123.456789 becomes 123.456.
      if (altitude.length() > 7) {
        altitude = altitude.substring(0, 7);
      }
      String metre = gpsActivity.getString(R.string.metre);
      String altitudeText = altitude + metre;
      canvas.drawText(altitudeText, valueX, altitudeY, gpsActivity.mTextPaint);
      
      float bearingY = gpsActivity.textOffset + altitudeY;
      // The bearing is shown as a direction label from the activity, not as degrees.
      String bearingText = gpsActivity.getDirectionLabel(gpsActivity.lastLocation.getBearing());
      canvas.drawText(bearingText, valueX, bearingY, gpsActivity.mTextPaint);
      
      float speedY = gpsActivity.textOffset + bearingY;
      String speed = Float.toString(gpsActivity.lastLocation.getSpeed());
      if (speed.length() > 7) {
        speed = speed.substring(0, 7);
      }
      String mps = gpsActivity.getString(R.string.mps);
      canvas.drawText(speed + mps, valueX, speedY, gpsActivity.mTextPaint);
      
      float ttffY = gpsActivity.textOffset + speedY;
      // timeToFirstFix is printed as stored, with an ms suffix.
      String ttffText = Integer.toString(gpsActivity.timeToFirstFix) + "ms";
      canvas.drawText(ttffText, valueX, ttffY, gpsActivity.mTextPaint);
      float accuracyY = ttffY + gpsActivity.textOffset;
      String accuracyText = Float.toString(gpsActivity.lastLocation.getAccuracy());
      canvas.drawText(accuracyText, valueX, accuracyY, gpsActivity.mTextPaint);
    }
    else
    {
      // When there is no usable fix, active decides whether the status shows stopped or fixing.
      if (!gpsActivity.active)
      {
        gpsActivity.mTextPaint.setColor(-65536);
        String stoppedText = gpsActivity.getString(R.string.stoped);
        canvas.drawText(stoppedText, valueX, valueY, gpsActivity.mTextPaint);
        gpsActivity.mTextPaint.setColor(-16777216);
      }
      else
      {
        gpsActivity.mTextPaint.setColor(-16711936);
        String fixingText = gpsActivity.getString(R.string.fixing);
        canvas.drawText(fixingText, valueX, valueY, gpsActivity.mTextPaint);
        gpsActivity.mTextPaint.setColor(-16777216);
      }
      
      // Placeholders fill the altitude, bearing, speed and time-to-first-fix rows; no text is
      // drawn in the accuracy row.
      float altitudeY = valueY + gpsActivity.textOffset;
      canvas.drawText("0 m", valueX, altitudeY, gpsActivity.mTextPaint);
      float bearingY = altitudeY + gpsActivity.textOffset;
      String bearingText = gpsActivity.getString(R.string.dir0);
      canvas.drawText(bearingText, valueX, bearingY, gpsActivity.mTextPaint);
      float speedY = bearingY + gpsActivity.textOffset;
      canvas.drawText("0 m/s", valueX, speedY, gpsActivity.mTextPaint);
      canvas.drawText("0 ms", valueX, speedY + gpsActivity.textOffset, gpsActivity.mTextPaint);
    }
    super.onDraw(canvas);
  }
}
