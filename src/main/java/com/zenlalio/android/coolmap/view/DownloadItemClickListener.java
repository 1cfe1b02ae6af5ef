/*
 * Handles taps on the whole-city download list. It reads the tapped row's title text and asks the
 * activity's base-map checker two things: whether that name can be downloaded, and whether it is
 * already in the shared MapState stop-name array. If either check fails, it shows a toast and
 * stops. Otherwise it appends the name to the stop names and opens the download-city dialog.
 */
package com.zenlalio.android.coolmap.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import com.zenlalio.android.coolmap.MapDownloadActivity;
import com.zenlalio.android.coolmap.R;

class DownloadItemClickListener implements AdapterView.OnItemClickListener {
	final MapDownloadFragment enclosingClass;
	
	DownloadItemClickListener(MapDownloadFragment _this) {
		enclosingClass = _this;
	}
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int arg2, long arg3) {

		TextView textClick = (TextView) v
				.findViewById(R.id.mapdownload_item_title);

		int index = arg2;
		// Positions outside 0 to 32 return before the title is read or any check is made.
		if (index < 0 || index > 32) {
			return;
		}

		String name = textClick.getText().toString();

		String[] nameArray = null;
		if (enclosingClass.downloadData != null) {
			nameArray = enclosingClass.downloadData.getStopNames();
		}
		if (!MapDownloadActivity.getInstance().getBaseMapChecker()
				.isCityDownloadable(name)) {
			Toast.makeText(MapDownloadActivity.getInstance(),
					R.string.mapdownloadhasdown, Toast.LENGTH_SHORT).show();
			return;
		} else {
			if (MapDownloadActivity.getInstance().getBaseMapChecker()
					.atrIsExit(name, nameArray)) {
				Toast.makeText(MapDownloadActivity.getInstance(),
						R.string.mapdownloadhasindownarr, Toast.LENGTH_SHORT)
						.show();
				return;
			}else {
				// When downloadData is null, the name is not recorded, but the dialog below still
				// opens.
				if (enclosingClass.downloadData != null) {
					if (null == enclosingClass.downloadData.getStopNames()) {
						String[] newNameArray = { name };
						enclosingClass.downloadData
								.setStopNames(newNameArray);
					} else {
						// Java arrays have a fixed length, so appending copies into an array one
						// slot longer. For example, ["A","B"] gives len 2, a new array of length
						// 3, and the name placed at index 2.
						int len = enclosingClass.downloadData
								.getStopNames().length;
						String[] newNameArray = new String[len + 1];
						for (int i = 0; i < len; i++) {
							newNameArray[i] = enclosingClass.downloadData
									.getStopNames()[i];
						}
						newNameArray[len] = name;

						enclosingClass.downloadData
								.setStopNames(newNameArray);
					}
				}

				MapDownloadActivity.getInstance().showDownloadCityDialog();
			}
		}

	}

}
