/*
 * Handles the buttons of the shortcut detail screen. Confirm builds a POI from the picked
 * destination, navigation type, note name and picture, taking each from several candidate fields
 * in a fixed override order. It then saves the POI through PoiDao, either as an edit of the
 * shortcut at modifiedLat and modifiedLon or as a new or updated shortcut at its own coordinates.
 * The other buttons open the destination search, a navigation type list, a name input dialog or a
 * picture options list, whose listeners write their choices back to the activity for Confirm to
 * use. Confirm and Cancel both clear dataStore's poi info before finishing.
 */
package com.zenlalio.android.coolmap;

import android.content.Intent;
import android.text.InputFilter;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zenlalio.android.coolmap.data.POI;
import com.zenlalio.android.coolmap.stats.BehaviorReporter;
import com.zenlalio.android.coolmap.stats.PoiDao;
import com.zenlalio.android.view.dialog.AlertDialog;
import com.zenlalio.android.view.edittext.EditTextEx;

class ShortcutDetailClickListener implements View.OnClickListener {

	final ShortcutDetailActivity activity;

	ShortcutDetailClickListener(ShortcutDetailActivity shortcutdetailactivity) {
		this.activity = shortcutdetailactivity;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.btn_confirm) {
			BehaviorReporter.reportBehavior(activity.mContext, "CoolMap ShortcutDetailActivity",
					"click the confirm button", null);
			Log.d("CP_Coolmap", "ShortcutDetailActivity onClick btn_confirm");
			// Without a destination nothing is saved and the screen stays open.
			if (activity.shortcutPoi == null) {
				Toast.makeText(activity.mContext, activity.getString(R.string.selectDestination),
						Toast.LENGTH_LONG).show();
				return;
			}
			int lat = activity.shortcutPoi.getLat();
			int lon = activity.shortcutPoi.getLon();
			// Later checks override earlier ones: the default is 4, then poiNaviType, then
			// naviType, each applying unless it is -1. poiNaviType 2 with naviType -1 gives 2, and
			// naviType 1 gives 1 whatever poiNaviType is.
			int naviType = 4;
			if (activity.poiNaviType != -1) {
				naviType = activity.poiNaviType;
			}
			if (activity.naviType != -1) {
				naviType = activity.naviType;
			}
			// poiNoteName and shortcutName must be non-null because equals is called on them.
			// shortcutName overrides poiNoteName, and pendingSave forces an empty note.
			String poiNoteName = "";
			if (!activity.poiNoteName.equals("")) {
				poiNoteName = activity.poiNoteName;
			}
			if (!activity.shortcutName.equals("")) {
				poiNoteName = activity.shortcutName;
			}
			if (activity.pendingSave) {
				poiNoteName = "";
			}
			// The picture follows the same override order: shortcutPicture beats poiPicture, and
			// cropInProgress stores no picture at all.
			byte[] bytePhoto = null;
			if (activity.poiPicture != null) {
				bytePhoto = activity.poiPicture;
			}
			if (activity.shortcutPicture != null) {
				bytePhoto = activity.shortcutPicture;
			}
			if (activity.cropInProgress) {
				bytePhoto = null;
			}
			POI poi = new POI();
			poi.setLat(lat);
			poi.setLon(lon);
			poi.setName(activity.poiName);
			poi.setMemo(poiNoteName);
			poi.setNaviType(naviType);
			poi.setExtras(bytePhoto);
			PoiDao dao = new PoiDao(activity.mContext);
			// When both modified coordinates are set, an existing shortcut is being edited. That
			// shortcut is looked up by its old position, and if none is found nothing is written.
			if (activity.modifiedLat != -1 && activity.modifiedLon != -1) {
				POI shortcut = new POI();
				shortcut.setLat(activity.modifiedLat);
				shortcut.setLon(activity.modifiedLon);

				POI oldPoi = dao.getExistShortcut(shortcut);
				if (oldPoi != null) {
					int id = oldPoi.getId();
					// Unchanged coordinates update the shortcut in place. Moved coordinates
					// overwrite the old row by id, first deleting any other shortcut already at
					// the new position so that position is not stored twice.
					if (poi.getLat() == activity.modifiedLat
							&& poi.getLon() == activity.modifiedLon) {
						dao.updateShortcut(poi);
					} else {
						boolean isExist = dao.isInShortcuts(poi);
						if (isExist) {
							dao.deletePoiFromShortcuts(poi);
							dao.updateShortcutById(id, poi);
						} else {
							dao.updateShortcutById(id, poi);
						}
					}
				}
			}
			// Exactly one of the two save branches runs, since this condition is the negation of
			// the one above.
			if (activity.modifiedLat == -1 || activity.modifiedLon == -1) {
				boolean isExist = dao.isInShortcuts(poi);
				if (isExist) {
					dao.updateShortcut(poi);
				} else {
					dao.addPoiToShortcuts(poi);
				}
			}
			activity.dataStore.setPoiInfo(null);
			activity.finish();
		}
		if (view.getId() == R.id.btn_cancel) {
			Log.d("CP_Coolmap", "ShortcutDetailActivity onClick btn_cancel");
			BehaviorReporter.reportBehavior(activity.mContext, "CoolMap ShortcutDetailActivity",
					"click the cancel button", null);
			activity.dataStore.setPoiInfo(null);
			activity.finish();
		}
		if (view.getId() == R.id.shortcutDestination) {
			Log.d("CP_Coolmap", "ShortcutDetailActivity onClick shortcutDestination");
			BehaviorReporter.reportBehavior(activity.mContext, "CoolMap ShortcutDetailActivity",
					"click the destination button", null);
			Intent intent = new Intent("yulong.intent.action.SEARCH_SHORTCUTDETAIL");
			activity.startActivity(intent);
		}
		if (view.getId() == R.id.shortcutNaviType) {
			BehaviorReporter.reportBehavior(activity.mContext, "CoolMap ShortcutDetailActivity",
					"click the navi type button", null);
			// The item order here is the position order that ShortcutTypeClickListener receives.
			String naviTypeString[] = {
					activity.getString(R.string.shortcutRecommend),
					activity.getString(R.string.shortcutShortest),
					activity.getString(R.string.shortcutFastest),
					activity.getString(R.string.shortcutLowest)
			};
			AlertDialog.Builder builder = new AlertDialog.Builder(
					activity.mContext, 3);
			builder.setTitle(activity.getString(R.string.naviType));
			builder.setItems(naviTypeString, new ShortcutTypeClickListener(this));
			builder.create().show();
		}
		if (view.getId() == R.id.shortcutNewName) {
			Log.d("CP_Coolmap", "ShortcutDetailActivity onClick shortcutNewName");
			BehaviorReporter.reportBehavior(activity.mContext, "CoolMap ShortcutDetailActivity",
					"click the note name button", null);
			EditTextEx nameEditText = new EditTextEx(activity.mContext);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Height 40 and top margin 10 are in pixels. The filter caps names at 15 characters.
			layoutParams.height = 40;
			layoutParams.topMargin = 10;
			nameEditText.setLayoutParams(layoutParams);
			InputFilter inputFilter[] = {
					new android.text.InputFilter.LengthFilter(15)
			};
			nameEditText.setFilters(inputFilter);
			nameEditText.setHint(activity.getString(R.string.inputShortcutName));

			AlertDialog.Builder builder = new AlertDialog.Builder(
					activity.mContext);
			builder.setTitle(activity.getString(R.string.modifyNameTitle));
			builder.setView(nameEditText);
			builder.setPositiveButton(activity.getString(R.string.comfirmShortcutName),
					new ShortcutNameClickListener(this, nameEditText));
			builder.setNegativeButton(activity.getString(R.string.cancelShortcutName),
					new DismissDialogClickListener(this));
			builder.create().show();
		}
		if (view.getId() == R.id.shortcutImage) {
			Log.d("CP_Coolmap", "ShortcutDetailActivity onClick shortcutImage");
			String imageOptions[] = null;
			// The last two checks decide the list. When shortcutPicture is set it has three items
			// ending with delete; otherwise it has two.
			if (activity.poiPicture == null) {
				String tempString[] = {
						activity.getString(R.string.selectPicture),
						activity.getString(R.string.photoShortcut)
				};
				imageOptions = tempString;
			} else {
				String tempString1[] = {
						activity.getString(R.string.selectPicture),
						activity.getString(R.string.photoShortcut),
						activity.getString(R.string.deletePicture)
				};
				imageOptions = tempString1;
			}
			if (activity.shortcutPicture != null) {
				String tempString[] = {
						activity.getString(R.string.selectPicture),
						activity.getString(R.string.photoShortcut),
						activity.getString(R.string.deletePicture)
				};
				imageOptions = tempString;
			}
			if (activity.shortcutPicture == null) {
				String tempString[] = {
						activity.getString(R.string.selectPicture),
						activity.getString(R.string.photoShortcut)
				};

				imageOptions = tempString;
			}
			AlertDialog.Builder builder = new AlertDialog.Builder(
					activity.mContext, 3);
			builder.setItems(imageOptions, new ShortcutPictureClickListener(this));
			builder.create().show();
		}
	}
}
