/*
 * Carries out the photo steps of the shortcut screen on the handler's thread. Message 58 opens the
 * camera writing into photoFile, 59 opens the gallery picker, and 60 hides the progress layer and
 * crops photoFile. Results return to the activity under request codes 1311, 1312 and 1322.
 */
package com.zenlalio.android.coolmap;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.RelativeLayout;

class ShortcutHandler extends Handler {

	final ShortcutActivity activity;

	ShortcutHandler(ShortcutActivity shortcutactivity) {
		this.activity = shortcutactivity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 58:
			// take photo via camera
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// photoFile must already be set; ShortcutPhotoSourceListener creates it before posting
			// 58.
			camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(activity.photoFile));
			activity.startActivityForResult(camera, 1311);
			break;

		case 59:
			// pick photo from pictures
			activity.pickFromGallery(activity, 1312);
			break;

		case 60:
			// get the photo cropped
			activity.cameraProgressLayer = (RelativeLayout) activity
					.findViewById(R.id.shortcut_camera_progress_layer);
			// 8 is GONE, so the progress layer takes no space while the crop screen opens.
			activity.cameraProgressLayer.setVisibility(8);
			activity.cropImage(activity, activity.photoFile, 1322);
			break;
		}
		super.handleMessage(message);
	}
}
