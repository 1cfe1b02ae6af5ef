/*
 * Handles a tap on a downloaded-city row. It stores the row's title text as the street name in the
 * shared state, then asks the download activity to show its delete-city dialog.
 */
package com.zenlalio.android.coolmap.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zenlalio.android.coolmap.MapDownloadActivity;
import com.zenlalio.android.coolmap.R;

/**
 * 已下载列表中项目被点击时的回调
 *
 */
class DownloadedItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * 离线地图下载Fragment类
     */
    private final MapDownloadFragment2 fragment;

    /**
     * 构造函数
     * @param fragment 离线地图下载Fragment类
     */
    DownloadedItemClickListener(MapDownloadFragment2 fragment) {
		this.fragment = fragment;
    }

    /**
     * 回调函数
     * @param adapterview 当前ListView
     * @param view 被点击的项目View
     * @param i 当前位置
     * @param l 当前id
     */
    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        // The name is read from the tapped row's own title view rather than looked up by position,
        // so it is exactly the text shown.
        TextView itemTitle = (TextView) view.findViewById(R.id.mapdownload_item_title);
        fragment.dataStore.setStreetName(itemTitle.getText().toString());
        MapDownloadActivity.getInstance().showDeleteCityDialog();
    }
}
