/*
 * Shows a live rear-camera preview with turn-by-turn guidance drawn over it, and closes from its
 * own close button. onCreate looks up the rear camera and the accelerometer, binds the overlay
 * views and hands the preview surface to CameraSurfaceCallback. It also registers itself on the
 * main map's NaviController, so each onNaviDataChange call pushes the next turn icon, road name,
 * distances and time into the views. onResume and onPause pair the sensor listener and wake lock,
 * while onStop, onResume and onDestroy start and stop a background service around the moment the
 * app leaves the foreground.
 */
package com.zenlalio.android.coolmap;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ellaza.android.navi.NaviController;
import com.ellaza.android.naviengine.MRouteInfo;
import com.ellaza.android.naviengine.NaviData;
import com.ellaza.android.naviengine.NavigationListener;
import com.ellaza.android.naviengine.ProcessEvent;
import com.ellaza.android.tools.Utils;
import com.zenlalio.android.coolmap.MapHud.TurnIconTables;
import com.zenlalio.android.coolmap.stats.AppSettings;

public class CamereViewActivity extends Activity
		implements
	        View.OnClickListener, NavigationListener{
	private final String TAG = "CP_Coolmap";
	
	/**
	 * Static, so it is shared by every instance of this activity; it is set only when the main map
	 * activity and its map view exist, and it stays null otherwise.
	 */
	public static NaviController naviController;
	/**
	 * Key returned by setNavigationListener; onDestroy passes it back to remove exactly this
	 * listener.
	 */
	private String naviListenerKey;
	private SensorManager sensorManager;
	private Sensor sensor;
	Camera camera;
	SurfaceView surfaceView;
	private RelativeLayout topLayout;
	private LinearLayout infoLayout;
	private ImageButton arCloseButton;
	private RelativeLayout arLayout;
	private TextView arDistanceText;
	private ProgressBar arProgressBar;
	private RelativeLayout bottomLayout;
	private RelativeLayout turnLayout;
	private Button actionButton;
	public Button arTitleButton;
	private ProgressBar actionProgressBar;
	private TextView remainTimeText;
	private ImageView turnTypeImage;
	private TextView topRoadText;
	private Button naviButton;
	private TextView remainDistanceText;
	private TextView totalDistanceText;
	private View leftPanel;
	private View middlePanel;
	private int positionForDetail;
    
    private Intent blankServiceIntent = new Intent("yulong.intent.action.BLANK_SERVICE");
    private AppSettings settingsManager = CoolmapApplication.getInstance().getDataManager();
    @Override
	public void onCreate(Bundle savedInstanceState) {
		Log.d(TAG, "CamereViewActivity onCreate()");
		 
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.cameranavi);
		initCamera();
        initViews();
        
		
	    // The surface callback receives this activity, so camera setup happens when the surface is
	    // created rather than here.
	    surfaceView=(SurfaceView)findViewById(R.id.surface_camera);
		surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        surfaceView.getHolder().addCallback(new CameraSurfaceCallback(this));
       
        // Both checks guard against the map screen being gone, in which case no navigation updates
        // arrive and the overlay keeps its layout defaults.
        if(MainMapExActivity.getInstance()!=null&&MainMapExActivity.getInstance().getNaviMapView()!=null)
        {
         naviController =MainMapExActivity.getInstance().getNaviMapView().getNaviController();
         naviListenerKey = naviController.setNavigationListener(this);
         
        }
	}
	public void initViews()
	{
		  arTitleButton=(Button)findViewById(R.id.btn_navi_title_pic_ar);
		  arCloseButton=(ImageButton)findViewById(R.id.btn_navi_arsj);
		  arCloseButton.setOnClickListener(this);
		  arLayout=(RelativeLayout)findViewById(R.id.ll_navi_ar);
		  arDistanceText=(TextView)findViewById(R.id.btn_navi_bottom_dis_ar);
		  arProgressBar=(ProgressBar)findViewById(R.id.progressbar_updown_ar);
		 
		  remainTimeText=(TextView)findViewById(R.id.tv_navi_retimes);
		  turnTypeImage=(ImageView)findViewById(R.id.iv_navi_turntype);
		  topRoadText=(TextView)findViewById(R.id.ll_navi_top);
		  leftPanel = findViewById(R.id.ll_navi_left);
		  middlePanel = findViewById(R.id.ll_navi_midle);
		  remainDistanceText=(TextView)findViewById(R.id.tv_navi_distanceremain);
		  totalDistanceText=(TextView)findViewById(R.id.tv_navi_totaldistance);
		  remainTimeText=(TextView)findViewById(R.id.tv_navi_retimes);
		
		
	}
    @Override
   protected void onResume() {   /* Register sensor listener */
		// The service is stopped each time the screen returns to the front; onStop starts it again
		// only when another app's task is on top.
		if(blankServiceIntent!=null)
		{
		   stopService(blankServiceIntent);    
		}
        super.onResume();
        // SENSOR_DELAY_GAME gives a faster update rate than the normal delay; this registration is
        // undone in onPause.
        sensorManager.registerListener(sensorListener, sensor,
                SensorManager.SENSOR_DELAY_GAME);
        // sensorOri is cleared before readings resume.
        sensorOri = -1;
        settingsManager.setWakeLockEnabled(true);
		  
        Log.d(TAG, "CamereViewActivity onResume()");
    }
 
    @Override
   protected void onPause() {
		Log.d(TAG, "CamereViewActivity onPause()");
        sensorManager.unregisterListener(sensorListener);
        settingsManager.setWakeLockEnabled(false);
        super.onPause();
  
    }
    

    @Override
    protected void onStop() {
        Log.d(TAG, "CamereViewActivity onStop()");
        // Reads the base activity of the top running task; if its package is not this app's, the
        // user has left the app, so the service is started.
        String basePackageName = ((ActivityManager.RunningTaskInfo)((ActivityManager)getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1).get(0)).baseActivity.getPackageName();
        Log.d(TAG, "basePackageName is: " + basePackageName);
        if(!"com.zenlalio.android.coolmap".equals(basePackageName))
        {
            if(blankServiceIntent!=null)
            {
                startService(blankServiceIntent);
            }
        }
        super.onStop();
    }
    @Override
    protected void onDestroy() {
        Log.d(TAG, "CamereViewActivity onDestroy()");
        if(blankServiceIntent!=null)
        {
            stopService(blankServiceIntent);
            // Nulling the intent makes later onResume and onStop calls skip the service entirely.
            blankServiceIntent = null;
        }
        if(naviController!=null)
        {
            naviController.removeNavigationListener(naviListenerKey);
        }
        super.onDestroy();
    }
	@Override
	public void onNaviDataChange(NaviData naviData) {
		
		// The panels are made visible on the first update, so they stay in their layout state
		// until navigation data arrives.
		leftPanel.setVisibility(View.VISIBLE);
		middlePanel.setVisibility(View.VISIBLE);
		topRoadText.setVisibility(View.VISIBLE);
		// An out-of-range turn index leaves the previous turn image in place instead of indexing
		// past the table.
		if(naviData.mTurnImgIndex<TurnIconTables.routeIcons.length)
		{
		turnTypeImage.setImageResource(TurnIconTables.routeIcons[naviData.mTurnImgIndex]);
		}
		topRoadText.setText(naviData.mNextRoadName);
		remainDistanceText.setText(Utils.formatKM(naviData.mDistanceToNextTurn));
		totalDistanceText.setText(Utils.formatKM(naviData.mDistanceToEnd));
		remainTimeText.setText(Utils.formatTime(naviData.mRemainTime));
		// The arrow table is keyed by the index as a string; any index with no entry falls back to
		// the straight-ahead arrow.
		if(TurnIconTables.arrowIconsByTurnCode.containsKey(""+naviData.mTurnImgIndex))
		{
			arTitleButton.setBackgroundResource((Integer) TurnIconTables.arrowIconsByTurnCode.get(""+naviData.mTurnImgIndex));
		}
		else{
		arTitleButton.setBackgroundResource(R.drawable.ar_straight);
		}
		arDistanceText.setText(CamereViewActivity.formatDistance(naviData.mDistanceToNextTurn,null));
		
		// The bar fills as the turn nears: with a max of 1000 and 300 left to the turn, progress
		// is 700.
		arProgressBar.setProgress(arProgressBar.getMax()-naviData.mDistanceToNextTurn);
	    positionForDetail = naviData.mPoisitionForDetail;
	}
	@Override
	public void onNaviProcessEvent(int eventType, ProcessEvent event) {
		
	}

	/**
	 * Also fetches the accelerometer used by the sensor listener. Picks the first back-facing
	 * camera; if none exists, cameraIndex keeps its default of 0.
	 */
	private void initCamera() {
		sensorManager=(SensorManager) getSystemService(SENSOR_SERVICE);
		sensor=sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		int numberOfCameras = Camera.getNumberOfCameras();
		for (int i = 0; i < numberOfCameras; i++) {
		   Camera.getCameraInfo(i, cameraInfo);
		   if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
		     cameraIndex = i;
		    Log.d(TAG, "CAMERA_FACING_BACK: cameraIndex = " + cameraIndex);
		     break;
		   }
		 }
	}
	
	private void chooseBestPictureSize(Camera.Parameters ps, double ratio) {
		double minRatio = 10;
		int bestWidth = 0;
		int bestHeight = 0;
		for (Camera.Size s : ps.getSupportedPictureSizes()) {
			double checkRatio = Math.abs((double) s.height * s.width - ratio);
			if (checkRatio <= minRatio) {
				minRatio = checkRatio;
				bestWidth = s.width;
				bestHeight = s.height;
			}
		}
		
		ps.setPreviewSize(bestWidth, bestHeight);
		ps.setPictureSize(bestWidth, bestHeight);
	}
	
	private void initSensor()
	{
		sensorManager=(SensorManager) getSystemService(SENSOR_SERVICE);
		sensor=sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		sensorManager.registerListener(sensorListener, sensor,
                SensorManager.SENSOR_DELAY_GAME);
	}
	private SensorEventListener sensorListener = new CompassSensorListener(this);
	int sensorOri = -1;
	int cameraIndex = 0;
	/**
	 * Restarts the preview with the given rotation and an "orientation" parameter matching the
	 * current screen configuration. setDisplayOrientation exists only from API 8, hence the
	 * version check. Any exception is printed and swallowed; if it happens after stopPreview, the
	 * preview stays stopped until something starts it again.
	 */
	void setCameraRotation(int degree)
	{
		
		String or = "landscape";
		if(getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE)
    	{
    		or = "portrait";
    	}
		if(camera!=null){
		   try {
			   camera.stopPreview();
	           Camera.Parameters params = camera.getParameters();
	           params.set("orientation", or);
	           params.setRotation(degree);
	           params.set("rotation", degree);
	           camera.setParameters(params);
		       if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO)
		       {
				camera.setDisplayOrientation(degree);
		       }
			   camera.startPreview();
		    } 
		    catch (Exception e) 
		    {
			   e.printStackTrace();
		    }
		}
	}
	int lastRotation =-1;
	
	 /**
	  * Under 1000 it gives whole meters; otherwise it rounds to tenths of a kilometer and drops a
	  * ".0". Examples: 999 gives "999m", 1234 gives tmp 12 and "1.2km", 2000 gives tmp 20 and
	  * "2km". With a unitView, the unit goes into that view and the string holds only the number.
	  */
	 public static String formatDistance(int distance, TextView unitView) {
			String distanceString="";
			if (distance < 1000) {
				if (unitView != null) {
					unitView.setText("m");
					distanceString=""+distance;
				} else {
					distanceString=distance +"m";
				}
			} else {
				int tmp = (int)Math.round(distance*10.0/1000);
				if (unitView != null) {
					unitView.setText("km");
				}
				if ((tmp%10) == 0) {
					if (unitView != null) {
						distanceString=""+(tmp/10);
					} else {
						distanceString=(tmp/10)+"km";
					}
				} else {
					if (unitView != null) {
						distanceString=""+(tmp/10.0);
					} else {
						distanceString = (tmp/10.0) +"km";
					}
				}
			}
			return distanceString;
		}
	 
	 /**
	  * Anything under a minute shows as 1 minute. Below an hour it rounds to minutes (150 s gives
	  * "3min"); from an hour up it rounds to whole hours (5400 s is 1.5, which gives "2h"). A
	  * non-null unitView takes the unit text, and the returned string is then the bare number.
	  */
	 public static String formatDuration(int seconds, TextView unitView) {
			String timeString="";
			if (seconds < 60) {
				if (unitView != null) {
					unitView.setText("min");
				}

				if (unitView == null) {
					timeString = "1min";
				} else {
					timeString = "1";
				}
			} else if (seconds < 60 * 60) {
				if (unitView != null) {
					unitView.setText("min");
				}

				if (unitView == null) {
					timeString = Math.round((double) seconds / 60) + "min";
				} else {
					timeString = (Math.round((double) seconds / 60)+ "");
				}
			} else {
				if (unitView != null) {
					unitView.setText("h");
				}

				if (unitView == null) {
					timeString = Math.round((double) seconds / 3600) + "h";
				} else {
					timeString = (Math.round((double) seconds / 3600)+ "");
				}
			}
             return timeString;
		}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The close button ends the activity; onDestroy then removes the navigation listener.
		case R.id.btn_navi_arsj:
		finish();
			break;

		default:
			break;
		}
		
	}
	 public void updateActionInfo(MRouteInfo.MActionInfo ai) {
			if (ai != null) {
				actionButton.setBackgroundResource(TurnIconTables.routeIcons[ai
						.getAction()]);			

				arDistanceText.setText(formatDistance(ai.getDis(),null));
				
				actionProgressBar.setMax(ai.getDis());
			}
		}	
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		Log.d(TAG, "onConfigurationChanged()");
		
		super.onConfigurationChanged(newConfig);
		
		
	}


}
