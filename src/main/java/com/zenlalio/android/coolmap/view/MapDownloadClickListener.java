/*
 * Dispatches the download panel's buttons. Pause posts message 216 and start posts 203 to the
 * download activity's handler. Delete opens the deleting-city dialog, and select switches the
 * activity to the all-city tab. Pause, start and delete act only when a district name is set in
 * the shared state.
 */
package com.zenlalio.android.coolmap.view;

import android.os.Message;
import android.view.View;

import com.zenlalio.android.coolmap.MapDownloadActivity;
import com.zenlalio.android.coolmap.R;

/**
 * 离线地图下载Fragment类中按钮点击后被调用的方法
 *
 */
class MapDownloadClickListener implements View.OnClickListener {
    /**
     * 离线地图下载Fragment类
     */
    private final MapDownloadFragment2 fragment;

    /**
     * 构造函数
     * @param fragment 离线地图下载Fragment类
     */
    MapDownloadClickListener(MapDownloadFragment2 fragment) {
        this.fragment = fragment;
    }

    /**
     * 回调函数
     * @param view 被点击的按钮
     */
    @Override
    public void onClick(View view) {
        Message message;
        // Each button is tested in its own if rather than an else-if chain. A view has one id, so
        // at most one branch runs.
        if (view.getId() == R.id.ibtn_mdpause && fragment.dataStore.getDistrictName() != null) {
            // Queued 216 messages are removed before sending, so repeated clicks leave a single
            // pause request waiting.
            MapDownloadActivity.getInstance().handler.removeMessages(216);
            message = MapDownloadActivity.getInstance().handler.obtainMessage();
            message.what = 216;
            MapDownloadActivity.getInstance().handler.sendMessage(message);
        }
        if (view.getId() == R.id.ibtn_mdstart && fragment.dataStore.getDistrictName() != null) {
            // Any queued 203 is removed first in the same way, so only one start request waits at
            // a time.
            MapDownloadActivity.getInstance().handler.removeMessages(203);
            message = MapDownloadActivity.getInstance().handler.obtainMessage();
            message.what = 203;
            MapDownloadActivity.getInstance().handler.sendMessage(message);
        }
        if (view.getId() == R.id.ibtn_mddelete && fragment.dataStore.getDistrictName() != null) {
            MapDownloadActivity.getInstance().showDeletingCityDialog();
        }
        // The select button needs no district name to switch tabs.
        if (view.getId() == R.id.btn_mdselect) {
            MapDownloadActivity.getInstance().setCurrentTab(MapDownloadActivity.TabState.ALLCITY, true);
        }
    }
}
