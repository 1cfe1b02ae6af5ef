/*
 * Screen for creating or editing a map shortcut: it reads the current POI from the shared MapState
 * and shows its destination, navigation type, name and picture in four MixButtonView rows, with
 * the picture replaceable by a picked image or a camera photo that is then cropped. onResume
 * reloads the POI and, for a modify request, copies its values into the editable fields;
 * updateData then redraws the rows and attaches the shared click listener. Edited values survive
 * recreation through the saved-state bundle. A blank service is started on pause when another
 * package owns the top task, and stopped on resume or destroy.
 */
package com.zenlalio.android.coolmap;

import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenlalio.android.base.BaseActivity;
import com.zenlalio.android.coolmap.stats.BehaviorReporter;
import com.zenlalio.android.coolmap.data.POI;
import com.zenlalio.android.coolmap.data.MapState;
import com.zenlalio.android.coolmap.view.MixButtonView;
import com.zenlalio.android.view.Button;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ShortcutDetailActivity extends BaseActivity{
    private static final String TAG = "CP_Coolmap";
    /**
     * onActivityResult handles pick and crop alike, reading a bitmap from the "data" extra; a
     * capture result instead starts a crop of tempImageFile.
     */
    public static final int REQUEST_PICK_IMAGE = 1;
    private static final int REQUEST_CAPTURE = 2;
    private static final int REQUEST_CROP = 3;
    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null when no detail screen
     * is alive; the newest onCreate overwrites it, and any onDestroy clears it.
     */
    public static ShortcutDetailActivity instance = null;
    /**
     * Captured photos are written here, and openCamera creates the directory before each capture.
     */
    private static final File CAMERA_DIR = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");
    /**
     * Stopped in onResume and onDestroy; onDestroy also nulls it, so later calls skip the service.
     */
    private Intent blankIntent = new Intent("yulong.intent.action.BLANK_SERVICE");
    
    MixButtonView destinationView = null;
    MixButtonView naviTypeView    = null;
    MixButtonView nameView        = null;
    MixButtonView imageView       = null;
    LinearLayout buttonsLayout = null;
    Button confirmButton = null;
    Button cancelButton = null;
    
    MapState dataStore = null;
    Context mContext = null;
        
    /**
     * Read from the stored POI in onResume; -1, an empty string or null mean no POI value, and the
     * default row text stays.
     */
    int poiLat = -1;
    int poiLon = -1;
    String poiName = "";
    String poiNoteName = "";
    int poiNaviType = -1;
    byte[] poiPicture = null;
    
    /**
     * User-edited values, which updateData lets override the POI values and onSaveInstanceState
     * saves; naviType -1 and an empty name mean unset.
     */
    String shortcutName = "";
    int naviType = -1;
    byte[] shortcutPicture = null;
    /**
     * PNG bytes of the shortcut and camera icons, encoded once in onCreate.
     */
    byte[] cameraIconBytes = null;
    byte[] shortcutIconBytes = null;
    int modifiedLat = -1;
    int modifiedLon = -1;
    
    File tempImageFile = null;
    POI shortcutPoi = null;
    boolean pendingSave = false;
    boolean cropInProgress = false;
    boolean isModifying = false;
    
    /**
     * Sizes in pixels, overwritten in onCreate from 60, 10, 20, 118 and 109 dp by display density;
     * for example, at density 2.0 the 60 dp row becomes 120 px.
     */
    int rowHeight = 60; 
    int marginSmall = 10;
    int marginTopLandscape = 20;
    int marginTopPortrait = 120;
    int marginTopPortraitAlt = 115;
    
    /**
     * One listener serves all four rows and both buttons, and updateData attaches it.
     */
    View.OnClickListener clickListener = new ShortcutDetailClickListener(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBodyLayout(R.layout.shortcutdetail);
        setActionBarDisplayHomeAsUpEnabled(true);
        Log.d(TAG, "ShortcutDetailActivity onCreate");
        
        dataStore = CoolmapApplication.getInstance().getSettings();
        mContext = this;
        instance = this;
        
        // applyDimension multiplies by density and the int cast truncates, so 118 dp at density
        // 1.5 gives 177 px.
        rowHeight = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
        marginSmall = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        marginTopLandscape = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        marginTopPortrait = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 118, getResources().getDisplayMetrics());
        marginTopPortraitAlt = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 109, getResources().getDisplayMetrics());
        
        destinationView = (MixButtonView)findViewById(R.id.shortcutDestination);
        naviTypeView = (MixButtonView)findViewById(R.id.shortcutNaviType);
        nameView = (MixButtonView)findViewById(R.id.shortcutNewName);
        imageView =   (MixButtonView)findViewById(R.id.shortcutImage);
        buttonsLayout = (LinearLayout)findViewById(R.id.btns_linearLayout);
        confirmButton = (Button)findViewById(R.id.btn_confirm);
        cancelButton = (Button)findViewById(R.id.btn_cancel);
        
        // Puts the button bar below the image row, full width and one row high; only landscape and
        // portrait set margins, so any other orientation keeps zero margins.
        RelativeLayout.LayoutParams btnParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, rowHeight);
        btnParam.addRule(RelativeLayout.BELOW, R.id.shortcutImage);
        if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            btnParam.setMargins(marginSmall, marginTopLandscape, marginSmall, marginSmall);
        }
        else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // At creation, portrait uses the 109 dp top margin.
            btnParam.setMargins(marginSmall, marginTopPortraitAlt, marginSmall, marginSmall);
        }
        buttonsLayout.setLayoutParams(btnParam);
        
        Resources res = mContext.getResources();
        // The drawables are cast to BitmapDrawable, so these resources must be bitmap images.
        shortcutIconBytes = bitmapToBytes(((BitmapDrawable)res.getDrawable(R.drawable.shortcut)).getBitmap());
        cameraIconBytes = bitmapToBytes(((BitmapDrawable)res.getDrawable(R.drawable.shortcutcamera)).getBitmap());
        
        initData();
        
        BehaviorReporter.reportBehavior(mContext, "CoolMap ShortcutDetailActivity", "create", null);
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Same layout as in onCreate, except portrait uses the 118 dp top margin.
        RelativeLayout.LayoutParams btnParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, rowHeight);
        btnParam.addRule(RelativeLayout.BELOW, R.id.shortcutImage);
        if( getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            btnParam.setMargins(marginSmall, marginTopLandscape, marginSmall, marginSmall);
        }
        else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            btnParam.setMargins(marginSmall, marginTopPortrait, marginSmall, marginSmall);
        }
        buttonsLayout.setLayoutParams(btnParam);
    }
    
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Log.d(TAG, "ShortcutDetailActivity onSaveInstanceState");
        // Saves the POI currently stored in dataStore rather than shortcutPoi; the picture array
        // may be null.
        outState.putParcelable("shortcutPOI", dataStore.getPoiInfo());
        outState.putInt("naviType", naviType);
        outState.putString("noteName", shortcutName);
        outState.putByteArray("picture", shortcutPicture);
        // The capture path must survive recreation, because REQUEST_CAPTURE crops tempImageFile
        // after the camera returns.
        if (tempImageFile != null)
            outState.putString("tempImageFile", tempImageFile.getAbsolutePath());
        
        super.onSaveInstanceState(outState);
    }
    
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Log.d(TAG, "ShortcutDetailActivity onRestoreInstanceState");
        super.onRestoreInstanceState(savedInstanceState);
        
        // Restores what onSaveInstanceState wrote and pushes the POI back into dataStore, so the
        // following onResume reads it.
        shortcutPoi = (POI)savedInstanceState.getParcelable("shortcutPOI");
        naviType = savedInstanceState.getInt("naviType");
        shortcutName = savedInstanceState.getString("noteName");
        shortcutPicture = savedInstanceState.getByteArray("picture");
        String tempImagePath = savedInstanceState.getString("tempImageFile");
        if (tempImagePath != null)
            tempImageFile = new File(tempImagePath);
        
        if (dataStore != null)
            dataStore.setPoiInfo(shortcutPoi);
    }
    
    public static ShortcutDetailActivity getInstance()
    {
        return instance;
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "ShortcutDetailActivity onResume()");
              
        // Coming back to the foreground stops the service that onPause may have started.
        if (blankIntent != null)
        {
            stopService(blankIntent);
        }
        
        // Reloads on every resume, so a POI changed elsewhere shows up here; with no stored POI,
        // the previous poi fields stay.
        shortcutPoi = dataStore.getPoiInfo();
        if (shortcutPoi != null)
        {
            poiLat = shortcutPoi.getLat();
            poiLon = shortcutPoi.getLon();
            poiName = shortcutPoi.getName();
            // Trimmed, so a memo made only of whitespace counts as empty in updateData.
            poiNoteName = shortcutPoi.getMemo().trim();
            poiNaviType = shortcutPoi.getNaviType();
            poiPicture = shortcutPoi.getExtras();
            Log.d(TAG, "ShortcutDetailActivity onResume poi_NoteName = "+poiNoteName+",poi_lat ="+poiLat +",poi_lon ="+poiLon);
        }
        
        Intent intent = this.getIntent();
        if (intent != null)
        {
            // A modify request copies the stored POI's values into the editable fields once;
            // removing the extra keeps later resumes from overwriting the user's edits again.
            Bundle modifyBundle = intent.getBundleExtra("modifyBundle");
            if (modifyBundle != null)
            {
                isModifying = modifyBundle.getBoolean("isModifyShortcut");
                if (isModifying)
                {
                    shortcutName = poiNoteName;
                    naviType = poiNaviType;
                    shortcutPicture = poiPicture;
                    modifiedLat = poiLat;
                    modifiedLon = poiLon;
                    isModifying = false;
                }
                intent.removeExtra("modifyBundle");
            }
        }
                
        updateData();
    }
    
    @Override
    protected void onPause() {
        Log.d(TAG, "ShortcutDetailActivity onPause()");

        // Reads the base activity of the most recent running task; when its package is not this
        // app's, the blank service is started before pausing.
        ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);    
        ComponentName cn = am.getRunningTasks(1).get(0).baseActivity;
        String basePackageName = cn.getPackageName();
        Log.d(TAG, "basePackageName is: "+ basePackageName);
        
        if (!"com.zenlalio.android.coolmap".equals(basePackageName)) {
            if (blankIntent != null)
            {
                startService(blankIntent);
            }
        }
        
        super.onPause();
    }
    
    /**
     * Sets a label and a default value text on each row; updateData later replaces the defaults
     * with POI or edited values.
     */
    public void initData() {
        Log.d(TAG, "ShortcutDetailActivity initData");

        destinationView.setUpViewText(this.getString(R.string.shortcutDestination));
        destinationView.setDownViewText(this.getString(R.string.defaultDestination));
        destinationView.setRightImageBackGround(getResources().getDrawable(R.drawable.common_background_text_right_image));
        
        naviTypeView.setUpViewText(this.getString(R.string.shortcutNaviType));
        naviTypeView.setDownViewText(this.getString(R.string.defaultNaviType));
        naviTypeView.setRightImageBackGround(getResources().getDrawable(R.drawable.common_background_text_right_image));
        
        nameView.setUpViewText(this.getString(R.string.shortcutNewName));
        nameView.setDownViewText(this.getString(R.string.defaultShortcutName));
        nameView.setRightImageBackGround(getResources().getDrawable(R.drawable.common_background_text_right_image));
        
        imageView.setUpViewText(this.getString(R.string.shortcutImage));
        imageView.setDownViewText(this.getString(R.string.defaultImage));
    	imageView.setRightImageBackGround(mContext.getResources().getDrawable(R.drawable.shortcutcamera));
    }
    
    /**
     * return the Drawable Object
     * @param getbytes
     * @return Drawable
     */
    public Drawable bytesToDrawable(byte[] getbytes)
    {
        // Decodes the whole array, so a null array throws; callers check for null first.
        Bitmap bitmap = BitmapFactory.decodeByteArray(getbytes, 0, getbytes.length);
        return new BitmapDrawable(bitmap);
    }
    
    /**
     * Redraws in two passes, POI values first and then edited values, so an edited naviType, name
     * or picture wins. For example, poiNaviType 1 followed by naviType 5 ends on the
     * shortcutLowest text. Only 0, 1, 4 and 5 change the navigation text; other values leave it
     * unchanged.
     */
    public void updateData() {
    	Log.d(TAG, "shortcutDetailActivity updateData");
    	
        if (!poiName.equals("")) {
        	destinationView.setDownViewText(poiName);
        }
        if (poiNaviType != -1) {
            switch(poiNaviType) {
            case 0:
            	naviTypeView.setDownViewText(getString(R.string.shortcutFastest));
                break;
            case 1:
            	naviTypeView.setDownViewText(getString(R.string.shortcutShortest));
                break;
            case 4:
            	naviTypeView.setDownViewText(getString(R.string.shortcutRecommend));
                break;
            case 5:
            	naviTypeView.setDownViewText(getString(R.string.shortcutLowest));
                break;
            }
        }
        if (!poiNoteName.equals("")) {
        	nameView.setDownViewText(poiNoteName);
        }
        if (poiPicture != null) {
        	imageView.setRightCameraPhoto(bytesToDrawable(poiPicture));
        }
        
        if (naviType != -1) {
            switch(naviType) {
            case 0:
            	naviTypeView.setDownViewText(getString(R.string.shortcutFastest));
                break;
            case 1:
            	naviTypeView.setDownViewText(getString(R.string.shortcutShortest));
                break;
            case 4:
            	naviTypeView.setDownViewText(getString(R.string.shortcutRecommend));
                break;
            case 5:
            	naviTypeView.setDownViewText(getString(R.string.shortcutLowest));
                break;
            }
        }
        if (!shortcutName.equals("")) {
            nameView.setDownViewText(shortcutName);
        }
        // An empty edited name falls back to the default text, replacing any POI memo set just
        // above.
        if (shortcutName.equals("")) {
            nameView.setDownViewText(this.getString(R.string.defaultShortcutName));
        }
        if (shortcutPicture != null) {
        	imageView.setRightCameraPhoto(bytesToDrawable(shortcutPicture));
        }
    	// With no edited picture the camera icon is shown, even if a POI picture was drawn above.
    	if (shortcutPicture == null) {
    	    imageView.setRightImageBackGround(mContext.getResources().getDrawable(R.drawable.shortcutcamera));
    	}
    	    	
    	destinationView.setOnClickListener(clickListener);
    	naviTypeView.setOnClickListener(clickListener);
    	nameView.setOnClickListener(clickListener);
    	imageView.setOnClickListener(clickListener);
    	confirmButton.setOnClickListener(clickListener);
    	cancelButton.setOnClickListener(clickListener);
    }   

    @Override
    protected void onActivityResult(int requestCode, int resultCode,  Intent data) {
        // Cancelled or failed results are ignored, leaving shortcutPicture and cropInProgress
        // unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_PICK_IMAGE:
                {
                    // Stores the returned bitmap as PNG bytes, recycles it, then redraws the rows.
                    Bitmap bmp = (Bitmap) data.getParcelableExtra("data");
                    shortcutPicture = bitmapToBytes(bmp);
                    bmp.recycle();
                    cropInProgress = false;
                    updateData();
                    break;
                }
                case REQUEST_CAPTURE:
                {
                    // The camera wrote the photo to tempImageFile through EXTRA_OUTPUT; the crop
                    // step then returns a small bitmap.
                    cropPhoto(tempImageFile);
                    break;
                }
                case REQUEST_CROP:
                {
                    Bitmap bmp = (Bitmap) data.getParcelableExtra("data");
                    shortcutPicture = bitmapToBytes(bmp);
                    cropInProgress = false;
                    updateData();
                    break;
                }
            }
        }
    }
    
    /** 
     * Bitmap to byte[] 
     */
    private byte[] bitmapToBytes(Bitmap bitmap)
    {
        // Returns null for a null bitmap; PNG is lossless, so the quality value 100 has no effect.
        byte[] bytes = null;
        if (bitmap != null)
        {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            bytes= stream.toByteArray();
        }
        
        return bytes;
    }
    
    public void openCamera() {
        try {
            CAMERA_DIR.mkdirs();
            // The name uses the current time to the second, so two captures within the same second
            // get the same name.
            tempImageFile = new File(CAMERA_DIR, createImageFileName());
            // If no camera app handles the intent, the exception is caught and the screen stays as
            // it was.
            startActivityForResult(createCaptureIntent(tempImageFile), REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            
        }
    }
    
    private String createImageFileName() {
        String fileName = "mapIMG"
                + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".PNG";
        return fileName;
    }
    
    public static Intent createCaptureIntent(File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        return intent;
    }
    
    protected void cropPhoto(File picfile) {
        try {
            if (picfile.exists()) {
                // Registers the photo with the media scanner, then requests a crop; a missing file
                // starts nothing, and any exception is only logged.
                MediaScannerConnection.scanFile(mContext,
                        new String[] {
                            picfile.getAbsolutePath()
                        }, new String[] {
                            null
                        }, null);
    
                startActivityForResult(createCropIntent(Uri.fromFile(picfile)), REQUEST_CROP);
            }
        } catch (Exception e) {
            Log.e(TAG, "doCropPhoto " + e.getMessage());
        }
    }
    
    public Intent createCropIntent(Uri picUri) {
        // Requests a square crop scaled to 45 dp per side and returned inline in the "data" extra,
        // which REQUEST_CROP reads.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(picUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", MainMapExActivity.dip2px(mContext, 45));
        intent.putExtra("outputY", MainMapExActivity.dip2px(mContext, 45));
        intent.putExtra("return-data", true);
        
        return intent;
    }
    
    @Override
    protected void onDestroy() {
        Log.d(TAG, "ShortcutDetailActivity onDestroy()");
        if (blankIntent != null)
        {
            stopService(blankIntent);
            blankIntent = null;
        }
        
        // Clears the shared POI so the next screen does not see this shortcut's point.
        dataStore.setPoiInfo((POI)null);
        
        BehaviorReporter.reportBehavior(mContext, "CoolMap ShortcutDetailActivity", "destroy", null);
        instance = null;
        super.onDestroy();
    }
}
