package com.zenlalio.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

/**
 * A text button that opens a drop-down list of its items when tapped. A picked item closes the
 * list and goes to the item click listener.
 */
public class DropListButton extends android.widget.Button implements AdapterView.OnItemClickListener {

	private CharSequence[] items;

	private AdapterView.OnItemClickListener itemClickListener;

	private ListPopupWindow dropList;

	public DropListButton(Context context) {
		super(context);
	}

	public DropListButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setItems(CharSequence[] items) {
		this.items = items;
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		itemClickListener = listener;
	}

	/**
	 * Runs the click listener, if one is set, then opens the list below the button.
	 */
	@Override
	public boolean performClick() {
		super.performClick();
		dropList = new ListPopupWindow(getContext());
		dropList.setAnchorView(this);
		dropList.setAdapter(new ArrayAdapter<CharSequence>(getContext(), android.R.layout.simple_list_item_1, items));
		dropList.setOnItemClickListener(this);
		dropList.setModal(true);
		dropList.show();
		return true;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dropList.dismiss();
		if (itemClickListener != null) {
			itemClickListener.onItemClick(parent, view, position, id);
		}
	}
}
