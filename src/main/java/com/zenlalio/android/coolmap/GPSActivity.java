/*
 * Shows live GPS satellite status on three custom views: a right-hand status panel, a bottom
 * signal bar chart and a sky radar. Each view is built with this activity and reads its
 * package-visible and public fields. GPS location and status listeners and a refresh handler are
 * also constructed with this activity. They push data in through updateLocation, setVisibleCount
 * and setTimeToFirstFix, which store the value and invalidate the views that draw it. onCreate
 * must size text and paint before building the views and registers listeners and a 5-second timer.
 * onDestroy unregisters them, cancels the timer and clears the static instance.
 */
package com.zenlalio.android.coolmap;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.drawable.Drawable;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MenuItem;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.zenlalio.android.coolmap.data.MapState;
import com.zenlalio.android.coolmap.stats.BehaviorReporter;

import java.util.Timer;

public class GPSActivity extends Activity {

	private final String TAG = "CP_CoolmapGPSActivity ";
	/*display Satellite information*/
	GpsStatusView rightPanelView;
	private SatelliteBarView bottomPanelView;
	private SkyView radarView;
	ImageView radarImage;
	private ImageView rotateImage; 			/*status icon rotate*/
	private RotateAnimation rotateAnimation;// rotate relate UI
	
	/**
	 * Sets the length of the five parallel satellite arrays below. Index i in each array describes
	 * the same satellite.
	 */
	public static final int MAX_SATELLITES = 32; /*Fetch satellite info*/
	private static final int INVALID = 0; 
	
	/*GPS info manager*/
	LocationManager locationManager; 
	
	boolean hasLocation;
	int timeToFirstFix; 
	Location lastLocation; 
	boolean active; 
	/**
	 * Reset to 0 by updateLocation whenever a new fix arrives.
	 */
	int locationAge;  
	
	/*Listener*/
	LocationListener locationListener = new GpsLocationListener(this);		//receive the GPS location message
	GpsStatus.Listener gpsStatusListener = new GpsStatusListener(this);		// receive Gps Status information

	/*set a timer task to receive and process GPS system status*/
	private Timer refreshTimer = new Timer();
	private static final int TIMEOUT = 5000; 
	/**
	 * Constructed with this activity so it can reach the fields and views it refreshes.
	 */
	GpsRefreshHandler satelliteUpdater = new GpsRefreshHandler(this);
	
	public int[] satellitePrns = new int[MAX_SATELLITES];
	public float[] satelliteAzimuths = new float[MAX_SATELLITES];				
	public float[] satelliteElevations = new float[MAX_SATELLITES];				 
	public float[] satelliteSnrs = new float[MAX_SATELLITES];			
	public boolean[] satelliteUsed = new boolean[MAX_SATELLITES]; 
	
	int screenWidth = 0;  
	DisplayMetrics dm = null;
	int textOffset = 0; 							 
	int satelliteCount = 0; 						
	int fixCount = 0; 							
	int visibleCount = 0;  					
	Paint mTextPaint = new Paint();
	/**
	 * Evaluated during construction, so the application's onCreate must already have run or
	 * getInstance would return null.
	 */
	private MapState settings = CoolmapApplication.getInstance().getSettings();
	private Context mContext = null; 				
	private static GPSActivity instance = null;
   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Just set the layout.
        setContentView(R.layout.gpsstatus);
        
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        mContext = this;
        instance = this;
        
        initActionBar();
        
        screenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        dm = getResources().getDisplayMetrics();  
        Log.d(TAG,"dm.densityDpi: "+dm.densityDpi); 
		// Maps screen density to a text offset: 120 or 160 dpi gives 20, 161 to 239 gives 25, 240
		// gives 30, 320 gives 40 and above 320 gives 50. Densities not matched, such as 280 or
		// below 120, leave textOffset at 0.
		if (dm.densityDpi == DisplayMetrics.DENSITY_LOW ) {//120
			Log.d(TAG,"DisplayMetrics.DENSITY_LOW"); 
			textOffset = 20;
		} else if (dm.densityDpi == DisplayMetrics.DENSITY_MEDIUM ) {//160
			Log.d(TAG,"DisplayMetrics.DENSITY_MEDIUM"); 
			textOffset = 20;
		} else if ((dm.densityDpi > DisplayMetrics.DENSITY_MEDIUM ) && (dm.densityDpi < DisplayMetrics.DENSITY_HIGH )) {
			Log.d(TAG,">DisplayMetrics.DENSITY_MEDIUM && <DisplayMetrics.DENSITY_HIGH"); 
			textOffset = 25;
		}  else if (dm.densityDpi == DisplayMetrics.DENSITY_HIGH ) {//240
			Log.d(TAG,"DisplayMetrics.DENSITY_HIGH"); 
			textOffset = 30;
		}  else if (dm.densityDpi == DisplayMetrics.DENSITY_XHIGH ) {//320
			Log.d(TAG,"DisplayMetrics.DENSITY_XHIGH"); 
			textOffset = 40;
		}  else if (dm.densityDpi > DisplayMetrics.DENSITY_XHIGH ){
			Log.d(TAG,">DisplayMetrics.DENSITY_XHIGH"); 
			textOffset = 50;
		}  
        initPaint();
        initViews();
        initRotateAnimation();
        // Asks for every GPS update, with no minimum time or distance between them.
        locationManager.requestLocationUpdates("gps", 0, 0, locationListener);
        locationManager.addGpsStatusListener(gpsStatusListener);
        
        active = true;
        startRotation();
        
        rightPanelView.invalidate();
        bottomPanelView.invalidate();
        
        //check gps status and if it is not open then show a Toast 
        if(!Settings.Secure.isLocationProviderEnabled(getContentResolver(), LocationManager.GPS_PROVIDER)){
        	Toast.makeText(mContext, R.string.noOpenGPS , Toast.LENGTH_LONG).show();
        }
              
        // GpsTimeoutTask first runs 5000 ms after creation and then every 5000 ms until the timer
        // is cancelled in onDestroy.
        refreshTimer.schedule(new GpsTimeoutTask(this), TIMEOUT, TIMEOUT);
        
        // -1 means no stored time to first fix, and timeToFirstFix then stays 0.
        if(settings.getTimeToFirstFix() != -1){
        setTimeToFirstFix(settings.getTimeToFirstFix());
        }
        
        BehaviorReporter.reportBehavior(mContext, "CoolMap GPSActivity", "create", null);
    }
    
    public void initActionBar(){
	    ActionBar actionBar = getActionBar();
		// set background  
		Drawable bg = getResources().getDrawable(R.drawable.common_title_layout_background);  
	 	actionBar.setBackgroundDrawable( bg );
	 	
	 	actionBar.setDisplayShowHomeEnabled(true);
		actionBar.setDisplayHomeAsUpEnabled(true);
	 	
	 	String title = getString(R.string.showSatelliteStatus);
	 	actionBar.setTitle(title);
    }
    
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret = false;
		Intent intent = null;
		switch(item.getItemId()){
    	// The Up button opens the map view action with CLEAR_TOP, so any matching activity already
    	// on the back stack is brought forward with the activities above it removed.
    	case android.R.id.home:
    		intent = new Intent();
    		intent.setAction("yulong.intent.action.MAP_VIEW");
    		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    		startActivity(intent);
    		ret = true;
    		break;
    	default:
    		ret = super.onOptionsItemSelected(item);
    		break;
    	}
		return ret;
	}
    
    public static GPSActivity getInstance(){
    	return instance;
    }
    
    /*display parameter setting*/
    private void initPaint(){
		mTextPaint.setStyle(Style.STROKE);  
		mTextPaint.setTextSize(20);
		mTextPaint.setAntiAlias(true);
		//set the text size according to the densityDpi 
		if (dm.densityDpi > DisplayMetrics.DENSITY_XHIGH ){
			mTextPaint.setTextSize(40);
		}
		else if (dm.densityDpi == DisplayMetrics.DENSITY_XHIGH ) {
			mTextPaint.setTextSize(28);
		}
		mTextPaint.setDither(true);
    }
    
    private void initViews(){
    	radarImage = (ImageView)findViewById(R.id.radar);
    	rightPanelView = new GpsStatusView(this, this);
    	LinearLayout gpsRightLayout = (LinearLayout)findViewById(R.id.rightlayout); 
    	gpsRightLayout.addView(rightPanelView);

    	bottomPanelView = new SatelliteBarView(this, this);
    	RelativeLayout gpsBottomLayout = (RelativeLayout)findViewById(R.id.bottomlayout);
    	gpsBottomLayout.addView(bottomPanelView);
    	
    	radarView = new SkyView(this, this);
    	RelativeLayout radarLayout = (RelativeLayout)findViewById(R.id.radarlayout);
    	radarLayout.addView(radarView);
    }
    
    private void initRotateAnimation(){
    	rotateImage = (ImageView)findViewById(R.id.rotate_img);
    	// One full counter-clockwise turn about the image centre every 2 seconds, repeated without
    	// end and at constant speed.
    	rotateAnimation = new RotateAnimation(0f, -360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
    	rotateAnimation.setDuration(2000);
    	rotateAnimation.setRepeatCount(Animation.INFINITE);
    	rotateAnimation.setRepeatMode(Animation.RESTART);
    	rotateAnimation.setInterpolator(this, android.R.anim.linear_interpolator); 
    }
    
    public void updateLocation(Location location){
    	lastLocation = location;
    	hasLocation = true;
    	locationAge = 0;
    	rightPanelView.invalidate();
    	bottomPanelView.invalidate();
    }
    
    public void setVisibleCount(int visibleCount){
    	// Caps the count at 12, so a report of 15 visible satellites is stored as 12.
    	this.visibleCount = visibleCount > 12 ? 12 : visibleCount;
    	radarView.invalidate();
    	bottomPanelView.invalidate();
    }
    
    public void setTimeToFirstFix(int timeToFirstFix){
    	this.timeToFirstFix = timeToFirstFix;
    	rightPanelView.invalidate();
    	bottomPanelView.invalidate();
    }
    
    /**
     * Builds a label for a bearing in degrees. Exact cardinal angles return fixed strings. Any
     * other angle returns the string whose resource ID is a fixed base plus the 45-degree sector
     * index, followed by a number.
     */
    String getDirectionLabel(float angle){
    	
    	if(angle==0 || angle==360){
    		return getString(R.string.extreame_north);
    	}
    	else if(angle == 90){
    		return getString(R.string.east);
    	}
    	else if(angle == 180){
    		return getString(R.string.south);
    	}
    	else if(angle == 270){
    		return getString(R.string.west);
    	}
    	// direction names are consecutive string resources, one per 45 degrees
    	else if(((angle / 45)%2) == 0){
    		int to_disp_angle = 0;
    		to_disp_angle = (int)angle % 45;
    		return getString(2131230964 + (int)angle/45) + Integer.toString(to_disp_angle);
    	}
    	else{
    		int to_disp_angle = 0;
    		// Most angles take this branch. For example, 100 gives sector 100 / 45 = 2 and suffix
    		// 45 - 100 % 45 = 35.
    		to_disp_angle = 45 - (int)angle % 45;
    		return getString(2131230964 + (int)angle/45) + Integer.toString(to_disp_angle);
    	}
    }
    
    private void startRotation(){
    	rotateImage.startAnimation(this.rotateAnimation);
    }
    
    private void stopRotation(){
    	rotateImage.clearAnimation();
    }
    
    @Override
    protected void onDestroy() {
    	// Clearing active and unregistering both listeners comes first, so no further callbacks
    	// update a destroyed activity.
    	active = false;
    	locationManager.removeUpdates(locationListener);
    	locationManager.removeGpsStatusListener(gpsStatusListener);
    	hasLocation = false;
    	lastLocation = null;
    	stopRotation();
    	refreshTimer.cancel();
    	BehaviorReporter.reportBehavior(mContext, "CoolMap GPSActivity", "destroy", null);
    	// Cleared so that getInstance no longer returns this destroyed activity.
    	instance = null;
        super.onDestroy();
    }
}
