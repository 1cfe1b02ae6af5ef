/*
 * Owns location tracking for the map. It connects GPS, network and NMEA broadcast sources to one
 * MapState and one LocationCenterListener. The helper classes share the package fields
 * locationStore, listener, gpsFixCount and networkFixCount: fixes reset the counters,
 * FixCheckHandler raises them every 5 s, and LocationTimerTask rebroadcasts the stored location
 * when both are raised. The constructor registers the NMEA receiver, and finish unregisters it and
 * cancels the timer.
 */
package com.zenlalio.android.coolmap.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.location.Address;
import android.location.Geocoder;
import android.location.GpsStatus;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.util.Log;

import com.zenlalio.android.coolmap.CoolmapApplication;
import com.zenlalio.android.coolmap.data.MapState;

import java.util.List;
import java.util.Locale;
import java.util.Timer;

public class LocationCenter {
	
	String TAG = "CP_Coolmap_LocationCenter";
	
	private Context 				mContext = null;
	/**
	 * Taken from the application's settings when the object is built, so every helper writes to
	 * that one shared MapState.
	 */
	MapState 						locationStore = CoolmapApplication.getInstance().getSettings();
	LocationCenterListener 			listener = null;
	LocationManager 				locationManager = null;
	FixCheckHandler 				fixHandler = new FixCheckHandler(this);
	int 							gpsFixCount = 0;
	int 							networkFixCount = 0;
	private int 					spareCount = 0;
	private Timer 					timer = null;
	LocationListener 				gpsListener = new GpsLocationListener(this);
	GpsStatus.Listener 				gpsStatusListener = new GpsStatusListener(this);
	LocationListener 				networkListener = new NetworkLocationListener(this);
	BroadcastReceiver 				nmeaReceiver = new NmeaReceiver(this);

	
	public LocationCenter(Context mContext) {
		this.mContext = mContext;
		locationManager = (LocationManager)mContext.getSystemService(Context.LOCATION_SERVICE);
		IntentFilter filter = new IntentFilter();
		filter.addAction("yulong.intent.action.QEMU_NMEA");
		this.mContext.registerReceiver(nmeaReceiver, filter);
	}
	
	public void finish() {
		if (mContext != null) {
			mContext.unregisterReceiver(nmeaReceiver);
		}
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

	/**
	 * GpsLocationListener and NmeaReceiver call this listener without a null check, while
	 * NetworkLocationListener and LocationTimerTask check it.
	 */
	public void setListener(LocationCenterListener listener) {
		this.listener = listener;
	}

	public void startGPS(){
		try {
			// A minimum time and distance of 0 ask for every GPS update.
			this.locationManager.requestLocationUpdates("gps", 0, 0, this.gpsListener);
			this.locationManager.addGpsStatusListener(this.gpsStatusListener);
			this.fixHandler.sendEmptyMessageDelayed(0, 5000);
			// The timer is created only once, so later startGPS calls do not add more tasks.
			// stopGPS leaves it running; only finish cancels it.
			if (timer == null) {
				timer = new Timer();
				timer.schedule(new LocationTimerTask(this), 6000, 6000);
			}
			Log.d(TAG, "LocationCenter.startGPS()");
		} catch (Exception e) {
			Log.e(TAG, "startGPS gets an exception: " + e.getMessage());
			e.printStackTrace();
		}
		
	}
	
	public void startNetworkLocation(){
		try {
			// Network updates are requested at most every 2000 ms, with no minimum distance.
			this.locationManager.requestLocationUpdates("network", 2000, 0, this.networkListener);
			Log.d(TAG, "LocationCenter.startNetworkLocation()");
		} catch (Exception e) {
			Log.e(TAG, "startNetworkLocation gets an exception: " + e.getMessage());
			e.printStackTrace();
		}
		
	}
	
	public void stopGPS(){
		this.locationManager.removeUpdates(this.gpsListener);
		this.locationManager.removeGpsStatusListener(this.gpsStatusListener);
		this.fixHandler.removeMessages(0);
		Log.d(TAG, "LocationCenter.stopGPS()");
	}
	
	public void stopNetworkLocation(){
		this.locationManager.removeUpdates(this.networkListener);
		
		Log.d(TAG, "LocationCenter.stopNetworkLocation()");
	}
	
	/**
	 * Stops both providers when the fix button is pressed; endFixLayer starts them again, so the
	 * press asks for a fresh fix.
	 */
	public void beginFixLayer(){
		stopGPS();
		stopNetworkLocation();
	}
	
	public void endFixLayer(){
		startGPS();
		startNetworkLocation();
	}
	
	/**
	 * Real guidance follows GPS alone, so network updates stop until onRealGuideStopped.
	 */
	public void onRealGuideStarted(){
		stopNetworkLocation();
	}
	
	public void onRealGuideStopped(){
		startNetworkLocation();
	}
	
	public Address getAddressFromLocation(Location location){
		Geocoder coder = new Geocoder(mContext, Locale.getDefault());
		List<Address> list = null;
		Address address = null;
		
		try {
			// An empty result makes list.get(0) throw, and the catch turns that, like any geocoder
			// failure, into a null return.
			list = coder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			address = list.get(0);
		} catch (Exception e) {
			Log.e(TAG, "getAddressFromLocation gets an exception: " + e.getMessage());
			e.printStackTrace();
		}
		
		return address;
	}
	
	public Address getAddressFromName(String addr){
		Geocoder coder = new Geocoder(mContext, Locale.getDefault());
		List<Address> list = null;
		Address address = null;
		
		try {
			// As with getAddressFromLocation, no match or a failure returns null.
			list = coder.getFromLocationName(addr, 1);
			address = list.get(0);
		} catch (Exception e) {
			Log.e(TAG, "getAddressFromName gets an exception: " + e.getMessage());
			e.printStackTrace();
		}
		
		return address;
	}
	
	
}
