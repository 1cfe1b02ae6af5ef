/*
 * Shows the soft keyboard for the tapped view on the city management screen, using the
 * InputMethodManager of the static CityActivity instance rather than the stored activity field.
 */
package com.zenlalio.android.coolmap;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 城市管理页面点击输入框时弹出软键盘的监听器
 */
class CityInputFocusListener implements View.OnClickListener {

	final CityActivity activity;
	CityInputFocusListener(CityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
    	// Nothing happens while no CityActivity instance is set; flags 0 make this a plain request
    	// to show the keyboard.
    	if (CityActivity.instance != null) {
    		InputMethodManager imm = (InputMethodManager)
	    			CityActivity.instance.getSystemService(
	        		Context.INPUT_METHOD_SERVICE);
    		imm.showSoftInput(view, 0);
    	}
    }
	 
}
