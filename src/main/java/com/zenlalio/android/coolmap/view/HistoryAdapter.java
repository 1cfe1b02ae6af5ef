/*
 * Feeds the history list by reading HistoryFragment's array on every call, showing it newest
 * first, with a delete button per row handled by HistoryDeleteListener. The array is not copied,
 * so loadHistory installs a fresh adapter after each reload.
 */
package com.zenlalio.android.coolmap.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlalio.android.coolmap.MainMapExActivity;
import com.zenlalio.android.coolmap.R;

class HistoryAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	final HistoryFragment historyFragment;

	public HistoryAdapter(final HistoryFragment historyFragment, Context context) {
		super();
		this.historyFragment = historyFragment;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// The array is null until loadHistory has run with a context, and that case is treated as
		// empty.
		return historyFragment.historyList == null ? 0 : historyFragment.historyList.length;
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(int i, View convertView, ViewGroup parent) {
		View itemView;
		if (convertView == null) {
			// list_item must inflate to an ItemView, because the cast below needs it.
			itemView = mInflater.inflate(R.layout.list_item, null);
		} else {
			itemView = convertView;
		}

		if (historyFragment.historyList == null || historyFragment.historyList.length == 0) {
			return null;
		}
		// newest entries are shown first
		int index = historyFragment.historyList.length - 1 - i;
		ItemView iv = (ItemView) itemView;
		TextView name = (TextView) iv.findViewById(R.id.item_title);
		name.setText(historyFragment.historyList[index].getName());
		TextView address = (TextView) iv.findViewById(R.id.item_sub_title);
		address.setMaxWidth(MainMapExActivity.dip2px(historyFragment.mContext, 300));
		address.setText(historyFragment.historyList[index].getAddress());
		ImageView line = (ImageView) iv.findViewById(R.id.item_check_bound);
		line.setVisibility(View.VISIBLE);
		line.setImageResource(R.drawable.img_devider);
		ImageView deleteButton = (ImageView) iv.findViewById(R.id.item_check);
		deleteButton.setImageResource(R.drawable.button_delete);
		deleteButton.setBackgroundResource(R.drawable.green_item_click_bg);
		// The display position is stored, and HistoryDeleteListener reverses it: with 6 entries,
		// row 2 maps to index 3.
		iv.setPosition(i);
		// A new listener is attached on every bind, so a recycled row always deletes the entry it
		// currently shows.
		iv.setOnCheckImageClickListener(new HistoryDeleteListener(this));
		return itemView;
	}

}
