/*
 * Handles rename, complete, back, delete and cancel on the shortcut edit screen.
 * appState.getGpsEnabled() picks the mode: true edits the new point newPoi, false edits an
 * existing pois entry. ShortcutRenameListener and ShortcutStyleListener fill shortcutType and
 * shortcutName beforehand, and Complete writes them out.
 */
package com.zenlalio.android.coolmap;

import android.content.Intent;
import android.view.View;

import com.zenlalio.android.coolmap.controls.NameEditDialog;

/**
 * Buttons of the shortcut edit screen. The existing-shortcut paths index pois by
 * appState.getDataVersion(), which must be in range.
 */
class ShortcutClickListener implements View.OnClickListener {

	final ShortcutActivity activity;

	ShortcutClickListener(ShortcutActivity shortcutactivity) {
		this.activity = shortcutactivity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shrotcut_rework_name:
			// A fresh dialog is made on each click. Its title is the current name and input is
			// limited to 20 characters. The button listener is attached after show().
			activity.pickerDialog = new NameEditDialog(activity);
			if (activity.appState.getGpsEnabled()) {
				activity.pickerDialog.setTitle(activity.poiObject.getName());
			} else {
				activity.pickerDialog.setTitle(activity.pois[activity.appState.getDataVersion()].getName());
			}
			activity.pickerDialog.setHint(R.string.shortcut_name);
			activity.pickerDialog.setMaxLength(20);
			activity.pickerDialog.show();
			activity.pickerDialog.setButtonListener(new ShortcutRenameListener(this));
			break;
		case R.id.shrotcut_complete:
			if (activity.appState.getGpsEnabled()) {
				// A new shortcut takes its type from the chosen style, defaulting to "BEST". It is
				// passed to updateShortcut and then to addPoiToShortcuts.
				activity.newPoi.setType(activity.shortcutName);
				if (activity.newPoi.getType() == null) {
					activity.newPoi.setType("BEST");
				}
				activity.favoriteStore.updateShortcut(activity.newPoi);
				activity.favoriteStore.addPoiToShortcuts(activity.newPoi);
			} else {
				// Each change is saved by its own updateShortcut call, so a rename, a picture and
				// a style edit save the same entry up to three times.
				if (activity.shortcutType != null) {
					activity.pois[activity.appState.getDataVersion()].setName(activity.shortcutType);
					activity.favoriteStore.updateShortcut(activity.pois[activity.appState.getDataVersion()]);
				}

				// A gallery image is used in preference to a camera image. The bitmap that is used
				// is recycled and set to null after conversion to bytes.
				if (activity.galleryBitmap != null) {
					activity.pois[activity.appState.getDataVersion()].setExtras(activity
							.bitmapToBytes(activity.galleryBitmap));
					activity.favoriteStore.updateShortcut(activity.pois[activity.appState.getDataVersion()]);

					if (activity.galleryBitmap != null) {
						activity.galleryBitmap.recycle();
						activity.galleryBitmap = null;
					}
				} else if (activity.cameraBitmap != null) {
					activity.pois[activity.appState.getDataVersion()].setExtras(activity
							.bitmapToBytes(activity.cameraBitmap));
					activity.favoriteStore.updateShortcut(activity.pois[activity.appState.getDataVersion()]);

					if (activity.cameraBitmap != null) {
						activity.cameraBitmap.recycle();
						activity.cameraBitmap = null;
					}
				}
				// No "BEST" default applies on this path; shortcutName is stored only when a style was picked.
				if (activity.shortcutName != null) {
					activity.pois[activity.appState.getDataVersion()].setType(activity.shortcutName);
					activity.favoriteStore.updateShortcut(activity.pois[activity.appState.getDataVersion()]);
				}
				// The delete button only sets imageChanged; the removal happens here, after the
				// updates above.
				if (activity.imageChanged) {
					activity.favoriteStore.deletePoiFromShortcuts(activity.pois[activity.appState
							.getDataVersion()]);
				}
			}
			// After saving, any open search and detail screens are finished along with this one.
			if (SearchActivity.getInstance() != null) {
				SearchActivity.getInstance().finish();
			}
			if (SearchDetailActivity.getInstance() != null) {
				SearchDetailActivity.getInstance().finish();
			}
			activity.finish();
			break;
		case R.id.shrotcut_back_src:
			// The current point is cleared only when a detail screen is open.
			if (SearchDetailActivity.getInstance() != null) {
				activity.appState.setCurrentPoi(null, null);
				SearchDetailActivity.getInstance().finish();
			}
			activity.startActivity(new Intent("yulong.intent.action.SEARCH"));
			activity.finish();
			break;
		case R.id.shrotcut_delete:
			activity.imageChanged = true;
			break;
		case R.id.shrotcut_complete_cancel:
			// Cancel drops newPoi and leaves without saving anything.
			activity.newPoi = null;
			activity.finish();
			break;
		default:
			break;
		}
	}
}
