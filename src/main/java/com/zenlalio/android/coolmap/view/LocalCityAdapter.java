/*
 * Supplies the local-city list with exactly one row, built from the shared MapState province name
 * and the activity's base-map checker. Until a province name is stored, the row shows a "find
 * location" prompt and the map date. Once a name is known, it shows the name, the formatted file
 * size, the date and status icons picked from getCityStatus.
 */
package com.zenlalio.android.coolmap.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlalio.android.coolmap.MapDownloadActivity;
import com.zenlalio.android.coolmap.R;

class LocalCityAdapter extends BaseAdapter {
	final MapDownloadFragment enclosingClass;
	
	LocalCityAdapter(MapDownloadFragment _this) {
		enclosingClass = _this;
	}
	
	@Override
	public int getCount() {
		// A count of 1 means getView is only ever asked for position 0.
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Inflates only when the list offers no recycled row. A recycled row keeps whatever text,
		// images and visibility it was last given.
		if (convertView == null) {
			LayoutInflater layoutInflater = MapDownloadActivity.getInstance()
					.getLayoutInflater();
			convertView = layoutInflater.inflate(
					R.layout.mapdownload_item_view, null);
		}
		TextView downloadItemTitle = (TextView) convertView
				.findViewById(R.id.mapdownload_item_title);
		TextView downloadItemSize = (TextView) convertView
				.findViewById(R.id.mapdownload_item_size);
		TextView downloadItemDate = (TextView) convertView
				.findViewById(R.id.mapdownload_item_date);
		ImageView downloadItemRighttip = (ImageView) convertView
				.findViewById(R.id.mapdownload_item_icon1);
		ImageView downloadItemLefttip = (ImageView) convertView
				.findViewById(R.id.mapdownload_item_icon2);

		switch (position) {
		case 0:
			String adminArea = enclosingClass.downloadData.getProvinceName();
			// The province name stays null until LocateCityRunnable stores one from a successful
			// geocode.
			if (adminArea == null) {
				downloadItemTitle.setText(R.string.mapdownloadfindloc);
				downloadItemSize.setText("");
				String version = MapDownloadActivity.getInstance()
						.getBaseMapChecker().getDate();
				downloadItemDate.setText(version);
			} else {
				downloadItemTitle.setText(adminArea);
				long fileSize = MapDownloadActivity.getInstance()
						.getBaseMapChecker()
						.getCityFileSize(adminArea);
				String fileSizeBuffer = MapDownloadActivity.getInstance()
						.getBaseMapChecker()
						.formatFileSize(fileSize);
				downloadItemSize.setText(fileSizeBuffer);
				downloadItemDate.setText(MapDownloadActivity.getInstance()
						.getBaseMapChecker().getDate());
				downloadItemRighttip
						.setImageResource(R.drawable.mapdownload_tip1);
				// download state of the province map
				int state = MapDownloadActivity.getInstance()
						.getBaseMapChecker()
						.getCityStatus(adminArea);
				// States 2, 3 and 4 set the left icon to tip2, tip3 and tip4 and hide the right
				// tip. States 5 and 6 show the right tip and set the left icon to tip4 and tip3.
				// Any other value leaves both icons as they were set above.
				if (state == 2) {
					downloadItemLefttip
							.setImageResource(R.drawable.mapdownload_tip2);
					downloadItemRighttip.setVisibility(View.INVISIBLE);
				} else if (state == 3) {
					downloadItemLefttip
							.setImageResource(R.drawable.mapdownload_tip3);
					downloadItemRighttip.setVisibility(View.INVISIBLE);
				} else if (state == 4) {
					downloadItemLefttip
							.setImageResource(R.drawable.mapdownload_tip4);
					downloadItemRighttip.setVisibility(View.INVISIBLE);
				} else if (state == 5) {
					downloadItemRighttip
							.setVisibility(ImageView.VISIBLE);
					downloadItemLefttip
							.setImageResource(R.drawable.mapdownload_tip4);
				} else if (state == 6) {
					downloadItemRighttip
							.setVisibility(ImageView.VISIBLE);
					downloadItemLefttip
							.setImageResource(R.drawable.mapdownload_tip3);
				}
			}
			break;

		default:
			break;
		}

		return convertView;
	}

}
