/*
 * Records the chosen route style on the shortcut screen. The label shows the localized array entry
 * at the clicked position, and shortcutName gets the matching code that Complete saves as the POI
 * type.
 */
package com.zenlalio.android.coolmap;

import android.view.View;
import android.widget.AdapterView;

class ShortcutStyleListener implements AdapterView.OnItemClickListener {

	final ShortcutActivity activity;

	ShortcutStyleListener(ShortcutActivity shortcutactivity) {
		this.activity = shortcutactivity;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int position,
			long l) {
		activity.styleText.setText((new StringBuilder())
				.append(activity.getResources().getString(R.string.shortcut_set_style))
				.append(activity.getResources().getStringArray(R.array.shortcut_style)[position])
				.toString());
		// Positions 0 to 3 give BEST, SHORTEST, FAST and CHEAPEST. Any other position updates the
		// label but leaves shortcutName as it was.
		switch (position) {
		case 0:
			activity.shortcutName = "BEST";
			break;
		case 1:
			activity.shortcutName = "SHORTEST";
			break;
		case 2:
			activity.shortcutName = "FAST";
			break;
		case 3:
			activity.shortcutName = "CHEAPEST";
			break;
		default:
			break;
		}
	}
}
