/*
 * Edits a navigation shortcut's name, image and route style, with a delete option. When the GPS
 * flag in MapState is on, it builds a new POI from the selected POI; otherwise it edits a stored
 * shortcut picked from the shortcut array by the index in dataVersion. Images come from the camera
 * or the gallery through startActivityForResult, are cropped to a 1:1 square, and in GPS mode the
 * returned bitmap is stored as PNG bytes on the new POI. A blank service is stopped while this
 * screen is resumed and started when the screen stops while the top task's base activity belongs
 * to another package.
 */
package com.zenlalio.android.coolmap;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaza.android.api.search.object.PoiObject;
import com.zenlalio.android.base.BaseActivity;
import com.zenlalio.android.coolmap.controls.NameEditDialog;
import com.zenlalio.android.coolmap.data.MapState;
import com.zenlalio.android.coolmap.data.POI;
import com.zenlalio.android.coolmap.stats.PoiDao;
import com.zenlalio.android.utils.ResourceUtils;
import com.zenlalio.android.view.Button;
import com.zenlalio.android.view.DropListButton;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ShortcutActivity extends BaseActivity {
	private static final String TAG = "CP_Coolmap";

	private TextView originalDestView;
	Button reworkNameButton;
	private DropListButton imgStyleList;
	private TextView imgStyleText;
	private DropListButton styleList;
	TextView styleText;
	private Button deleteButton;

	private Button completeButton;
	private Button cancelButton;
	
	MapState appState = CoolmapApplication.getInstance().getSettings();
	
	PoiObject poiObject = null;
	/**
	 * Shortcut built in GPS mode; its fields are copied from the selected POI, and camera or
	 * gallery image bytes are stored on it.
	 */
	POI newPoi = new POI();

	/**
	 * Nulled in onDestroy; the null checks in onResume and onStop depend on that.
	 */
	private Intent blankServiceIntent = new Intent("yulong.intent.action.BLANK_SERVICE");
	ShortcutHandler handler = new ShortcutHandler(this);
	String shortcutName = null;
	public RelativeLayout cameraProgressLayer = null;

	File photoFile = null;
	
	NameEditDialog pickerDialog = null;
	
	PoiDao favoriteStore = new PoiDao(this);
	/**
	 * Loaded only when the GPS flag is off and always indexed by appState.getDataVersion(), which
	 * must lie within its bounds.
	 */
	POI[] pois = null;
	String shortcutType = null;	
	
	Bitmap galleryBitmap = null;
	Bitmap cameraBitmap = null;
	private ImageView backImage = null;
	boolean imageChanged = false;

	View.OnClickListener clickListener = new ShortcutClickListener(this);

	AdapterView.OnItemClickListener imgStyleItemListener = new ShortcutPhotoSourceListener(this);

	AdapterView.OnItemClickListener styleItemListener = new ShortcutStyleListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBodyLayout(R.layout.navi_shortcut);
		setActionBarDisplayHomeAsUpEnabled(true);
		
		// With the flag on, getSelectedPoi must not return null, because its fields are copied at
		// once.
		if(appState.getGpsEnabled()){
			poiObject = appState.getSelectedPoi();

			newPoi.setNid(poiObject.getNid());
			newPoi.setAddress(poiObject.getAddress());
			newPoi.setLat(poiObject.getLat());
			newPoi.setLon(poiObject.getLon());
			newPoi.setName(poiObject.getName());
		}else{
			pois = favoriteStore.getShortcuts();
		}

		populateViews();
	}

	@Override
	protected void onResume() {
		Log.d(TAG, "ShortcutActivity onResume()");

		if (blankServiceIntent != null) {
			stopService(blankServiceIntent);
		}

		super.onResume();
	}

	@Override
	protected void onStop() {
		Log.d(TAG, "ShortcutActivity onStop()");
		// getRunningTasks(1) yields only the top task. The blank service starts only when that
		// task's base activity comes from another package, so leaving for a screen of this same
		// package keeps it stopped.
		ActivityManager es = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> list = es.getRunningTasks(1);
		ActivityManager.RunningTaskInfo task = list.get(0);
		String basePackageName = task.baseActivity.getPackageName();
		Log.d(TAG, "basePackageName is: " + basePackageName);

		if (!"com.zenlalio.android.coolmap".equals(basePackageName)) {
			if (blankServiceIntent != null) {
				startService(blankServiceIntent);
			}
		}
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		Log.d(TAG, "ShortcutActivity onDestroy()");
		if (blankServiceIntent != null) {
			stopService(blankServiceIntent);
			blankServiceIntent = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results other than RESULT_OK are ignored entirely, including the superclass call.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Request 1311 shows the camera progress layer and schedules a ShortcutDelayTask to
			// run 1000 ms later through OneShotTimer.
			case 1311:
				cameraProgressLayer = (RelativeLayout) findViewById(R.id.shortcut_camera_progress_layer);
				cameraProgressLayer.setVisibility(View.VISIBLE);
				OneShotTimer.schedule(new ShortcutDelayTask(this), 1000);
				break;

			case 1312:
				// The cropped bitmap arrives in the "data" extra because "return-data" was
				// requested. In GPS mode it becomes PNG bytes on newPoi and is recycled at once;
				// otherwise it stays in cameraBitmap. Missing data returns before the superclass
				// call.
				if (data != null) {
					cameraBitmap = data.getParcelableExtra("data");

					if(appState.getGpsEnabled()){
						newPoi.setExtras(bitmapToBytes(cameraBitmap));

						if(cameraBitmap != null){
							cameraBitmap.recycle();
							cameraBitmap = null;
						}					
					}
				} else {
					return;
				}
				break;

			case 1322:
				// Same handling as the camera result, but for the gallery bitmap held in
				// galleryBitmap.
				if (data != null) {
					galleryBitmap = data.getParcelableExtra("data");

					if(appState.getGpsEnabled()){
						newPoi.setExtras(bitmapToBytes(galleryBitmap));			
						if(galleryBitmap != null){
							galleryBitmap.recycle();
							galleryBitmap = null;
						}
					}
				} else {
					return;
				}
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void populateViews(){

		originalDestView = (TextView) findViewById(R.id.shrotcut_original_destination);

		backImage = (ImageView) findViewById(R.id.shrotcut_back_src);
		backImage.setImageDrawable(ResourceUtils.getControlsDrawable(this, 2));
		
		// The back image shows only in GPS mode, but its listener is attached either way.
		if (!appState.getGpsEnabled()) {
			backImage.setVisibility(View.GONE);
		}
		backImage.setOnClickListener(clickListener);

		reworkNameButton = (com.zenlalio.android.view.Button) findViewById(R.id.shrotcut_rework_name);		
		reworkNameButton.setOnClickListener(clickListener);

		imgStyleList = (DropListButton) findViewById(R.id.shrotcut_rework_img);		
		imgStyleList.setGravity(android.view.Gravity.CENTER);
		imgStyleList.setItems(getResources().getStringArray(R.array.shortcut_set_img_style));
		imgStyleList.setOnItemClickListener(imgStyleItemListener);
		imgStyleList.setOnClickListener(null);

		imgStyleText = (TextView) findViewById(R.id.shrotcut_rework_img_text);		
		imgStyleText.setText(R.string.shortcut_set_img);

		styleList = (DropListButton) findViewById(R.id.shrotcut_style);		
		styleList.setGravity(android.view.Gravity.CENTER);
		styleList.setItems(getResources().getStringArray(R.array.shortcut_style));
		styleList.setOnClickListener(null);
		styleList.setOnItemClickListener(styleItemListener);

		styleText = (TextView) findViewById(R.id.shrotcut_style_text);
		// The label is the set-style string plus one entry of the shortcut_style array. GPS mode
		// uses entry 0; otherwise the stored type picks it: null or "BEST" gives 0, "SHORTEST" 1,
		// "FAST" 2, "CHEAPEST" 3, and any other type leaves the text unset.
		if(appState.getGpsEnabled()){
			styleText.setText(getResources().getString(R.string.shortcut_set_style) + getResources().getStringArray(R.array.shortcut_style)[0]);
		}else{
			if(pois[appState.getDataVersion()].getType() == null){
				styleText.setText(getResources().getString(R.string.shortcut_set_style) + getResources().getStringArray(R.array.shortcut_style)[0]);
			}else if(pois[appState.getDataVersion()].getType() == null){
				styleText.setText(getResources().getString(R.string.shortcut_set_style) + getResources().getStringArray(R.array.shortcut_style)[0]);
			}else if(pois[appState.getDataVersion()].getType().equals("SHORTEST")){
				styleText.setText(getResources().getString(R.string.shortcut_set_style) + getResources().getStringArray(R.array.shortcut_style)[1]);
			}else if(pois[appState.getDataVersion()].getType().equals("FAST")){
				styleText.setText(getResources().getString(R.string.shortcut_set_style) + getResources().getStringArray(R.array.shortcut_style)[2]);
			}else if(pois[appState.getDataVersion()].getType().equals("CHEAPEST")){
				styleText.setText(getResources().getString(R.string.shortcut_set_style) + getResources().getStringArray(R.array.shortcut_style)[3]);
			}else if(pois[appState.getDataVersion()].getType().equals("BEST")){
				styleText.setText(getResources().getString(R.string.shortcut_set_style) + getResources().getStringArray(R.array.shortcut_style)[0]);
			}
		}


		deleteButton = (Button) findViewById(R.id.shrotcut_delete);		
		deleteButton.setText(R.string.shortcut_delete);
		deleteButton.setOnClickListener(clickListener);

		// GPS mode shows the selected POI's name and hides delete; stored-shortcut mode shows that
		// shortcut's name and offers delete.
		if(appState.getGpsEnabled()){
			originalDestView.setText(poiObject.getName());
			reworkNameButton.setText(getResources().getString(R.string.shortcut_set_name) + ": " + poiObject.getName());
			deleteButton.setVisibility(View.GONE);
		}else if(!appState.getGpsEnabled()){
			originalDestView.setText(pois[appState.getDataVersion()].getName());
			reworkNameButton.setText(getResources().getString(R.string.shortcut_set_name) + ": " + pois[appState.getDataVersion()].getName());			
			deleteButton.setVisibility(View.VISIBLE);
		}

		completeButton = (Button) findViewById(R.id.shrotcut_complete);		
		completeButton.setText(R.string.shortcut_complete);		
		completeButton.setOnClickListener(clickListener);

		cancelButton = (Button) findViewById(R.id.shrotcut_complete_cancel);		
		cancelButton.setText(R.string.shortcut_complete_cancle);		
		cancelButton.setOnClickListener(clickListener);

	}

	final File createCameraFile() {
		// Builds a file in DCIM/Camera on external storage named "mapIMG", a 14-digit
		// yyyyMMddHHmmss timestamp and ".PNG", creating the directory if needed. The file itself
		// is not created, and two calls in the same second return the same name.
		String dir = Environment.getExternalStorageDirectory().toString() + "/DCIM/Camera/";
		File screenshort = null;
		Date date = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		String dateStr = sdf.format(date);
		String picImageName = "mapIMG" + dateStr + ".PNG";
		File saveDir = new File(dir);
		if (!saveDir.exists()) {
			saveDir.mkdirs();
		}
		screenshort = new File(dir, picImageName);

		return screenshort;
	}

	protected void cropImage(Context context, File imageFile, int flag) {
		// A missing file does nothing. Otherwise the file is scanned into the media store first,
		// then the crop action opens with a 1:1 aspect and an output of 45 dp converted to pixels,
		// and flag becomes the request code checked in onActivityResult.
		if (imageFile.exists()) {
			MediaScannerConnection.scanFile(context, new String[] { imageFile.getAbsolutePath() }, new String[] { null }, null);
			Intent getImageByCrop = new Intent("com.android.camera.action.CROP");
			getImageByCrop.setDataAndType(Uri.fromFile(imageFile), "image/*");
			getImageByCrop.putExtra("crop", "true");
			getImageByCrop.putExtra("aspectX", 1);
			getImageByCrop.putExtra("aspectY", 1);
			getImageByCrop.putExtra("outputX", MainMapExActivity.dip2px(context, 45));
			getImageByCrop.putExtra("outputY", MainMapExActivity.dip2px(context, 45));
			getImageByCrop.putExtra("return-data", true);
			startActivityForResult(getImageByCrop, flag);
		}
	}

	final byte[] bitmapToBytes(Bitmap bitmap) {	
		byte[] photoBuffer; 

		// Null input gives null output; otherwise the whole bitmap is encoded as PNG into memory.
		if(bitmap == null){
			photoBuffer = null;			
		}else{
			ByteArrayOutputStream bitmapStream = new ByteArrayOutputStream(); 
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, bitmapStream);
			photoBuffer = bitmapStream.toByteArray(); 
		}

		return photoBuffer; 
	} 

	protected void pickFromGallery(Context context, int flag) {
		// Asks the gallery package for an image with the same square crop extras as cropImage, and
		// its result returns under the given flag.
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT,null);
		intent.setType("image/*");
		intent.setPackage("com.android.gallery3d");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", MainMapExActivity.dip2px(context, 45));
		intent.putExtra("outputY", MainMapExActivity.dip2px(context, 45));
		intent.putExtra("return-data", true);
		startActivityForResult(intent, flag);
	}

}
