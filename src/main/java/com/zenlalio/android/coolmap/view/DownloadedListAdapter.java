/*
 * Builds the rows of the downloaded-province list. The row count is the fragment's
 * downloadedCount, and the names come from the route-names array in the shared state; the fragment
 * sets both after listing the map folder. Each row's size text is read from the map checker's temp
 * property, keyed by the name's pinyin form. Its date is taken from the checker's getDate.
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

/**
 * 已下载列表的数据适配类
 *
 */

class DownloadedListAdapter extends BaseAdapter {
    /**
     * 离线地图下载Fragment类
     */
    private final MapDownloadFragment2 fragment;

    /**
     * 构造函数
     * @param fragment 离线地图下载Fragment类
     */
	DownloadedListAdapter(MapDownloadFragment2 fragment) {
        this.fragment = fragment;
    }

    /**
     * 返回已下载城市的个数
     * @return 已下载城市的个数
     */
    @Override
    public int getCount() {
        // This field is read each time it is called, so the list length follows the last count the
        // fragment computed.
        return fragment.downloadedCount;
    }

    /**
     * 不使用，返回null
     */
    @Override
    public Object getItem(int i) {
        return null;
    }

    /**
     * 不使用，返回0
     */
    @Override
    public long getItemId(int i) {
        return 0L;
    }

    /**
     * 返回已下载列表中某一项的View信息
     * @param index 当前位置
     * @param view 包含城市名称、城市大小、城市更新日期和删除按钮4个控件布局
     * @return view 城市名称、城市大小、城市更新日期和删除按钮4个控件布局
     */
    @Override
    public View getView(int index, View view, ViewGroup viewgroup) {
        View convertView = view;
        if (view == null) {
            LayoutInflater mInflater = MapDownloadActivity.getInstance().getLayoutInflater();
            // A row is inflated only when no recycled view is passed in.
            convertView = mInflater.inflate(R.layout.mapdownload_item_view, null);
        }
        TextView itemTitle = (TextView) convertView.findViewById(R.id.mapdownload_item_title);
        TextView itemSize = (TextView) convertView.findViewById(R.id.mapdownload_item_size);
        TextView itemDate = (TextView) convertView.findViewById(R.id.mapdownload_item_date);
        ImageView itemIcon2 = (ImageView) convertView.findViewById(R.id.mapdownload_item_icon2);
        // This guards the array index. Outside 0 to downloadedCount-1, the row keeps the text of a
        // recycled view or the layout default.
        if (index >= 0 && index < fragment.downloadedCount) {
            itemTitle.setText(fragment.dataStore.getRouteNames()[index]);
            // The displayed province name is converted with provinceToPinyin, and that result is
            // the key passed to readTempProperty.
            itemSize.setText(MapDownloadActivity.getInstance().getBaseMapChecker().readTempProperty(
                    MapDownloadActivity.getInstance().getBaseMapChecker().provinceToPinyin(itemTitle.getText().toString())));
            // Every row gets the same date, since getDate takes no argument.
            itemDate.setText(MapDownloadActivity.getInstance().getBaseMapChecker().getDate());
            itemIcon2.setImageResource(R.drawable.mapdownload_delete);
        }
        return convertView;
    }
}
