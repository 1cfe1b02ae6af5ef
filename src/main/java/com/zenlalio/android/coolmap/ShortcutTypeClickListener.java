/*
 * Maps the chosen index of the shortcut route-mode list to the host's naviType code and shows the
 * matching label in naviTypeView.
 */
package com.zenlalio.android.coolmap;

import android.content.DialogInterface;
import android.util.Log;

/**
 * 快捷方式编辑窗口中选择模式的单击事件监听器 
 */
class ShortcutTypeClickListener implements
		DialogInterface.OnClickListener {

	final ShortcutDetailClickListener host;
	ShortcutTypeClickListener(ShortcutDetailClickListener host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The raw position is logged before mapping, even for indexes that match no case.
		Log.d("CP_Coolmap", "ShortcutDetailActivity onClick" 
				+ " shortcutNaviType position =" + which);
        // List order and stored codes differ: index 0 stores 4, index 1 stores 1, index 2 stores
        // 0, and index 3 stores 5. Any other index leaves naviType and the label unchanged.
        switch (which) {
            case 0:// 推荐
            	host.activity.naviType = 4;
            	host.activity.naviTypeView.setDownViewText(host.activity
                		.getString(R.string.shortcutRecommend));    
            	break;
            case 1:// 最短
            	host.activity.naviType = 1;
            	host.activity.naviTypeView.setDownViewText(host.activity
            			.getString(R.string.shortcutShortest));  	
            	break;
            case 2:// 最快
            	host.activity.naviType = 0;        	    	
            	host.activity.naviTypeView.setDownViewText(host.activity
            			.getString(R.string.shortcutFastest));  
            	break;
            case 3:// 最省钱
            	host.activity.naviType = 5;
            	host.activity.naviTypeView.setDownViewText(host.activity
            			.getString(R.string.shortcutLowest));  
            	break;
        }
	}

}
