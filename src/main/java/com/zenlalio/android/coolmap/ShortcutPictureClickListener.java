/*
 * Handles the picture choice list of the shortcut edit dialog by item index: 0 picks and crops an
 * image from the gallery, 1 opens the camera when external storage is mounted, and 2 clears the
 * picture. Every branch reports the choice through BehaviorReporter. Other indexes do nothing.
 */
package com.zenlalio.android.coolmap;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.widget.Toast;

import com.zenlalio.android.coolmap.stats.BehaviorReporter;

/**
 * 快捷方式编辑窗口中添加图片的单击事件监听器 
 */
class ShortcutPictureClickListener implements DialogInterface.OnClickListener {

	final ShortcutDetailClickListener host;
	ShortcutPictureClickListener(ShortcutDetailClickListener host) {
		this.host = host;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT, null);
            intent.setType("image/*");
            // The request targets the gallery package explicitly, and the crop extras ask for a
            // square 1:1 crop.
            intent.setPackage("com.android.gallery3d");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            // Output width and height are 45 dp converted to pixels by dip2px, so the size follows
            // screen density; return-data asks for the cropped image inside the result intent.
            intent.putExtra("outputX", MainMapExActivity
            		.dip2px(host.activity.mContext, 45.0F));
            intent.putExtra("outputY", MainMapExActivity
            		.dip2px(host.activity.mContext, 45.0F));
            intent.putExtra("return-data", true);
            // Request code 1 identifies this gallery pick in the host activity's result callback.
            host.activity.startActivityForResult(intent, 1);
            BehaviorReporter.reportBehavior(host.activity.mContext,
            		"CoolMap ShortcutDetailActivity", 
            		"select the shortcut picture from the gallery", null);
        }
        if (which == 1) {
            BehaviorReporter.reportBehavior(host.activity.mContext,
            		"CoolMap ShortcutDetailActivity", 
            		"select the shortcut picture from the camera", null);
            // The camera path needs mounted external storage; otherwise only a noSDCard toast
            // appears, although the choice has already been reported.
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
            	host.activity.openCamera();
            } else {
                Toast.makeText(host.activity.mContext, host.activity
                		.getString(R.string.noSDCard),
                        Toast.LENGTH_LONG).show();
            }
        }
        if (which == 2) {
        	// Clearing sets the picture to null and cropInProgress to true, then calls the host's
        	// updateData.
        	host.activity.shortcutPicture = null;
        	host.activity.cropInProgress = true;
        	host.activity.updateData();
        	BehaviorReporter.reportBehavior(host.activity.mContext,
            		"CoolMap ShortcutDetailActivity", 
            		"delete the shortcut picture", null);
        }
    }

}
