/*
 * Builds and shows the layer popup near the top right of the main frame, wires its three rows and
 * paints each row from the current state. The row widgets are stored on the activity so
 * LayerPopupItemClickListener can repaint the same views when a row is tapped. Green text
 * (0xFF008000) with the active drawable means the layer is on; grey (0xFF50514F) with the default
 * drawable means off.
 */
package com.zenlalio.android.coolmap;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

class LayerPopupClickListener implements View.OnClickListener{

	final MainMapExActivity activity;
	
	LayerPopupClickListener(MainMapExActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		/**
		 * 添加标注面板
		 */
		DisplayMetrics metrics1 = MainMapExActivity.instance.getResources().getDisplayMetrics();
		int screenWidth1 = metrics1.widthPixels;
		LayoutInflater inflater = MainMapExActivity.instance.getLayoutInflater();
		View popupLayer = inflater.inflate(R.layout.actionbar_layer_popup, null);

		// The size is 240 by 143 dp, converted to pixels through dip2px, so the popup keeps its
		// physical size on any screen density.
		final PopupWindow popupLayerWindow = new PopupWindow(popupLayer, MainMapExActivity.dip2px(MainMapExActivity.instance, 240), MainMapExActivity.dip2px(MainMapExActivity.instance,
				143));
		// A background drawable is set together with outside-touchable and focusable, so a touch
		// outside the popup or the back key dismisses it.
		popupLayerWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupLayerWindow.setOutsideTouchable(true);
		popupLayerWindow.setFocusable(true);
		// With RIGHT|TOP gravity the x offset counts from the right edge: the popup sits 8 dp in
		// from the right and 70 dp down from the top.
		popupLayerWindow.showAtLocation(activity.mainFrameLayout, Gravity.RIGHT | Gravity.TOP,
						MainMapExActivity.dip2px(MainMapExActivity.instance, 8), MainMapExActivity.dip2px(MainMapExActivity.instance, 70));

		LinearLayout popupLayer1 = (LinearLayout) popupLayer.findViewById(R.id.actionbar_layer_popup_first);
		activity.dummyImage1 = (ImageView) popupLayer.findViewById(R.id.actionbar_layer_popup_realroadstatus_img);
		activity.dummyText1 = (TextView) popupLayer.findViewById(R.id.actionbar_layer_popup_realroadstatus_text);

		LinearLayout popupLayer2 = (LinearLayout) popupLayer.findViewById(R.id.actionbar_layer_popup_second);
		activity.dummyImage2 = (ImageView) popupLayer.findViewById(R.id.actionbar_layer_popup_gpssmap_img);
		activity.dummyText2 = (TextView) popupLayer.findViewById(R.id.actionbar_layer_popup_gpsmap_text);

		
		LinearLayout popupLayer3 = (LinearLayout) popupLayer.findViewById(R.id.actionbar_layer_popup_third);
		activity.dummyImage3 = (ImageView) popupLayer.findViewById(R.id.actionbar_layer_popup_showsave_img);
		activity.dummyText3 = (TextView) popupLayer.findViewById(R.id.actionbar_layer_popup_showsave_text);

		// Each row gets its own listener, which switches on the clicked view's id, so these row
		// ids must match the cases there.
		popupLayer1.setOnClickListener(new LayerPopupItemClickListener(activity));
		popupLayer2.setOnClickListener(new LayerPopupItemClickListener(activity));
		popupLayer3.setOnClickListener(new LayerPopupItemClickListener(activity));
		if (!activity.gpsController.isShowTmc()) {
			activity.dummyImage1.setImageDrawable(activity.getResources().getDrawable(R.drawable.popup_realroadstatus_img));
			activity.dummyText1.setTextColor(0xFF50514F);
		} else {
			activity.dummyImage1.setImageDrawable(activity.dayLayerDrawable);
			activity.dummyText1.setTextColor(0xFF008000);
		}
		// Row two reads the activity's flagLayerReady field rather than gpsController, and a tap
		// on it toggles only that field.
		if (!activity.flagLayerReady) {
			activity.dummyImage2.setImageDrawable(activity.getResources().getDrawable(R.drawable.popup_showsave_img));
			activity.dummyText2.setTextColor(0xFF50514F);
		} else {
			activity.dummyImage2.setImageDrawable(activity.showSaveLayerDrawable);
			activity.dummyText2.setTextColor(0xFF008000);
		}
		// Row three reads the favorite flag from gpsController, while a tap on it writes the flag
		// through preferenceHelper.
		if (!activity.gpsController.isShowFavoritePoi()) {
			activity.dummyImage3.setImageDrawable(activity.getResources().getDrawable(R.drawable.popup_showsave_img));
			activity.dummyText3.setTextColor(0xFF50514F);
		} else {
			activity.dummyImage3.setImageDrawable(activity.showSaveLayerDrawable2);
			activity.dummyText3.setTextColor(0xFF008000);
		}
	}
}
