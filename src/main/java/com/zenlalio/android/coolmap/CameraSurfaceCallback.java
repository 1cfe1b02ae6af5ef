/*
 * Ties the activity's shared camera to the life of its preview surface. When the surface is
 * created, the camera is opened and configured and the preview starts; when it is destroyed, the
 * camera is stopped and released. The camera field is the shared state, and resetting it to null
 * on destroy is what lets the next create open the device again.
 */
package com.zenlalio.android.coolmap;

import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;
import android.view.SurfaceHolder;

final class CameraSurfaceCallback implements SurfaceHolder.Callback
{

	final CamereViewActivity activity;
	
	CameraSurfaceCallback(CamereViewActivity camereviewactivity)
    {
        super();
        activity = camereviewactivity;
    }
    
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (activity.camera != null) {
			Log.d("CP_Coolmap",
					"CamereViewActivity.surfaceDestroyed: camera.stopPreview & release");
			activity.camera.stopPreview();
			activity.camera.release();
			activity.camera = null;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		try {
			// An existing camera is reused, so only the first create after a destroy opens the
			// device at cameraIndex.
			if (activity.camera == null) {
				Log.d("CP_Coolmap",
						"CamereViewActivity.surfaceCreated: Camera.open "
								+ activity.cameraIndex);
				activity.camera = Camera.open(activity.cameraIndex);
				activity.camera.setPreviewDisplay(activity.surfaceView.getHolder());
			}

			String s = (activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) ? "landscape"
					: "portrait";
			int rotation = 0;

			// A negative lastRotation skips all orientation setup, and the preview starts with the
			// camera's defaults. Otherwise lastRotation counts quarter turns, so a value of 3
			// gives 270 degrees.
			if (activity.lastRotation >= 0) {
				rotation = activity.lastRotation * 90;
				Camera.Parameters params = activity.camera.getParameters();
				params.set("orientation", s);
				params.setRotation(rotation);
				params.set("rotation", rotation);
				activity.camera.setParameters(params);
				
				// setDisplayOrientation exists only from API level 8, so older devices get just
				// the parameter-level rotation.
				if(Build.VERSION.SDK_INT >= 8){
				    activity.camera.setDisplayOrientation(rotation);
				}
			}

			activity.camera.startPreview();

		} catch (Exception e) {
			Log.e("CP_Coolmap",
					"CamereViewActivity.surfaceCreated: Camera.open Exception");
			e.printStackTrace();
		}
	}
}
