/*
 * Adapter for the side menu's eleven rows, which inflates a row on each call and picks its icon
 * and label by position. Position 5 uses a separate selector layout, and every other position
 * shares one item layout.
 */
package com.zenlalio.android.coolmap.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlalio.android.coolmap.R;

class MenuAdapter extends BaseAdapter {

	final LeftMenuFragment owner;
	
	MenuAdapter(LeftMenuFragment f) {
		owner = f;
	}

	@Override
	public int getCount() {
		// Fixed at LeftMenuFragment.ITEM_COUNT. The switch below handles 0 to 10, so changing the
		// count needs matching cases.
		return LeftMenuFragment.ITEM_COUNT;
	}

	@Override
	public Object getItem(int position) {
		// No item objects back the rows: getItem returns null and every id is 0. Callers therefore
		// work from positions only, as MenuItemClickListener does.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = null;
		
		// Returns before the image and text lookups, so the selector row gets no icon or label.
		if (position == 5) {
			view = owner.getActivity().getLayoutInflater().inflate(R.layout.sliblistselector, null);
			
			return view;
		}
		
		// 否则生成一个layout
		view = owner.getActivity().getLayoutInflater().inflate(R.layout.sliblistitem, null);

		ImageView image = (ImageView) view.findViewById(R.id.slib_item_img);
		TextView text = (TextView) view.findViewById(R.id.slib_item_text);

		// This order must match MenuItemClickListener, which maps the same positions to message
		// codes. Any position without a case leaves the inflated row unchanged.
		switch (position) {
		case 0:
			image.setImageResource(R.drawable.slib_item_map);
			text.setText(owner.getActivity().getString(R.string.slib_item_map));
			break;
		case 1:
			image.setImageResource(R.drawable.slib_item_navi);
			text.setText(owner.getActivity().getString(R.string.slib_item_navi));
			break;
		case 2:
			image.setImageResource(R.drawable.slib_item_bus);
			text.setText(owner.getActivity().getString(R.string.slib_item_bus));
			break;
		case 3:
			image.setImageResource(R.drawable.slib_item_around);
			text.setText(owner.getActivity().getString(R.string.slib_item_around));
			break;
		case 4:
			image.setImageResource(R.drawable.slib_item_indoormap);
			text.setText(owner.getActivity()
					.getString(R.string.slib_item_indoormap));
			break;
		case 6:
			image.setImageResource(R.drawable.slib_item_route);
			text.setText(owner.getActivity().getString(R.string.slib_item_route));
			break;
		case 7:
			image.setImageResource(R.drawable.slib_item_fastnavi);
			text.setText(owner.getActivity()
					.getString(R.string.slib_item_fastnavi));
			break;
		case 8:
			image.setImageResource(R.drawable.slib_item_gps_status);
			text.setText(owner.getActivity()
					.getString(R.string.slib_item_gpsstatus));
			break;
		case 9:
			image.setImageResource(R.drawable.slib_item_offlinemap);
			text.setText(owner.getActivity().getString(R.string.slib_item_offlinemap));
			break;
		case 10:
			image.setImageResource(R.drawable.slib_item_setting);
			text.setText(owner.getActivity().getString(R.string.slib_item_setting));
			break;
		default:
			break;
		}

		return view;
	}

}
