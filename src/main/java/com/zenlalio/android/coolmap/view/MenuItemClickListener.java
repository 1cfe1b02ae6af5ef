/*
 * Turns a side-menu row tap into a message for the main map activity's route controller. Taps are
 * ignored while the map is being dragged.
 */
package com.zenlalio.android.coolmap.view;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.zenlalio.android.coolmap.DistanceHandler;
import com.zenlalio.android.coolmap.MainMapExActivity;

class MenuItemClickListener implements AdapterView.OnItemClickListener {

	final LeftMenuFragment owner;
	
	MenuItemClickListener(LeftMenuFragment f) {
		owner = f;
	}
	
	@Override
	public void onItemClick(AdapterView arg0, View arg1, int position, long arg3) {
		// 地图未处于拖动状态时才响应
		if (!MainMapExActivity.getInstance().flagDragged) {
			DistanceHandler handler = MainMapExActivity.getInstance().getRouteController();
			Message message = handler.obtainMessage();
			// Rows 0 to 4 send codes 1 to 5, and rows 6 to 10 send their own position, so row 4
			// sends 5 and row 7 sends 7. Row 5, the selector, keeps an obtained message's default
			// what of 0 and is still sent.
			switch (position) {
			case 0: // 地图
				message.what = 1;
				break;
			case 1: // 导航
				message.what = 2;
				break;
			case 2: // 公交
				message.what = 3;
				break;
			case 3: // 周边
				message.what = 4;
				break;
			case 4: // 室内图
				message.what = 5;
				break;
			case 6: // 路线
				message.what = 6;
				break;
			case 7: // 车载
				message.what = 7;
				break;
			case 8: // GPS定位
				message.what = 8;
				break;
			case 9: // 下载
				message.what = 9;
				break;
			case 10: // 设置
				message.what = 10;
				break;
			default:
				break;
			}
			handler.sendMessage(message);
		}
	}

}
