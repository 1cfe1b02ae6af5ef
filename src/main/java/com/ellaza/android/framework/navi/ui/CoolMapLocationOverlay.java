package com.ellaza.android.framework.navi.ui;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.ellaza.android.maps.GeoPoint;
import com.ellaza.android.maps.MapView;
import com.ellaza.android.maps.MyLocationOverlay;
import com.ellaza.map.MapPoint;

/**
 * The CoolMapLocationOverlay used to draw your device's location within a geo location.
 * Overrides onLocationChanged(Location location) to convert the location before it is drawn.
 */
public class CoolMapLocationOverlay extends MyLocationOverlay{
	
	private MapView mMapView;

	/** The android UI context */
	public Context mContext;
	
	private boolean locTrace = true;
	/**
	 * @param context
	 * @param mapView
	 */
	public CoolMapLocationOverlay(Context context, MapView mapView) {
		super(context, mapView);
		mContext = context;
		mMapView = mapView;
	}
	
	@Override
	public synchronized void onLocationChanged(Location location){
		
		// The converted location, or null for a missing or zero fix, is what the superclass
		// receives.
		super.onLocationChanged(parseLocation(location));
	}
	
	public void setTrace(boolean trace){
		locTrace = trace;
	}
	
	
	/**
	 * 解析位置变化
	 * @param loc
	 * @return
	 */
	private Location parseLocation(final Location loc){

		// Coordinates are replaced by the GeoPoint's microdegree values. For example,
		// getLatitudeE6() of 39904200 gives 39.9042.
		Location retLoc = null;
		
		if(loc != null){
			// 定位成功
			double lat = loc.getLatitude();
			double lon = loc.getLongitude();
			// A coordinate of exactly 0 counts as no fix.
			if(lat != 0 && lon != 0){
				GeoPoint gp = new GeoPoint(new MapPoint(lat,lon, PendingIntent.getBroadcast(mContext, 0, new Intent(), 0)));
				// With tracing on, the default, each valid fix recenters the map.
				if(locTrace)
					mMapView.setMapCenter(gp);
				loc.setLatitude(gp.getLatitudeE6()*1.00/1e6);
				loc.setLongitude(gp.getLongitudeE6()*1.00/1e6);
				retLoc = loc;
			}else{
				// 无效值不刷新定位
				retLoc = null;
			}			
		}
		else{
			retLoc = null;
		}
		
		return retLoc;				
	}
}
