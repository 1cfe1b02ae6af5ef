/*
 * Maps the photo source list to handler messages. Position 0 takes a camera photo, position 1
 * picks from the gallery, and other positions do nothing.
 */
package com.zenlalio.android.coolmap;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

class ShortcutPhotoSourceListener implements AdapterView.OnItemClickListener {

	final ShortcutActivity activity;

	ShortcutPhotoSourceListener(ShortcutActivity shortcutactivity) {
		activity = shortcutactivity;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		switch (i) {
		case 1:
			activity.handler.removeMessages(59);
			Message message1 = activity.handler.obtainMessage();
			message1.what = 59;
			activity.handler.sendMessage(message1);
			break;

		case 0:
			// The file is created here, before 58 is posted, because the camera intent reads
			// photoFile when the handler runs.
			activity.photoFile = activity.createCameraFile();

			activity.handler.removeMessages(58);
			Message message = activity.handler.obtainMessage();
			message.what = 58;
			activity.handler.sendMessage(message);
			break;
		}
	}
}
