package com.zenlalio.android.view.list;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * A list of count rows, each inflated from one item layout. A ListItemProcessor fills each row and
 * handles its clicks.
 */
public class BaseListView extends ListView {

	/**
	 * Fills the rows and handles their clicks; the defaults do nothing.
	 */
	public static abstract class ListItemProcessor {

		protected void onCreateItemView(int position, View view, ViewGroup parent) {
		}

		protected void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
		}
	}

	private int listItemViewId;

	private ListItemProcessor listItemProcessor;

	private int count;

	public BaseListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setlistItemViewId(int layoutResId) {
		listItemViewId = layoutResId;
	}

	public void setListItemProcessor(ListItemProcessor processor) {
		listItemProcessor = processor;
	}

	/**
	 * Sets the number of rows and (re)builds the list.
	 */
	public void setCount(int count) {
		this.count = count;
		ItemAdapter adapter = new ItemAdapter();
		setAdapter(adapter);
		setOnItemClickListener(adapter);
	}

	private class ItemAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			if (view == null) {
				view = LayoutInflater.from(getContext()).inflate(listItemViewId, parent, false);
			}
			listItemProcessor.onCreateItemView(position, view, parent);
			return view;
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			listItemProcessor.onListItemClick(parent, view, position, id);
		}
	}
}
