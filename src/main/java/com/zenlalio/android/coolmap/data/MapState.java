/*
 * Keeps the app's shared map, location, search and route state in one mutable object that screens
 * read and write through getters and setters. Most of these lock on the instance, so a value
 * written on one thread is seen on another. Most setters store values as given. The city setters
 * instead resolve the name through CitySearcher and may forward the match to the application's
 * data manager, and the location setters drop fixes that have a zero coordinate. checkOfflineMaps
 * scans storage for the expected map files and sets the two engine flags that getOfflineEngine and
 * getOnlineEngine report.
 */
package com.zenlalio.android.coolmap.data;

import android.location.Location;
import android.util.Log;

import com.ellaza.android.api.bus.object.RouteApiObject;
import com.ellaza.android.api.search.CitySearcher;
import com.ellaza.android.api.search.object.CityInfo;
import com.ellaza.android.api.search.object.PoiObject;
import com.zenlalio.android.coolmap.CoolmapApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MapState
    implements Cloneable
{

    /**
     * Copies the flag inside the lock and returns the copy. autoLocate starts true and changes
     * only through setAutoLocate.
     */
    public boolean getAutoLocate()
    {
        boolean result;
        synchronized(this)
        {
            result = autoLocate;
        }
        return result;
    }

    /**
     * The constructor does not set dataVersion, so this returns 0 until setDataVersion stores a
     * value.
     */
    public int getDataVersion()
    {
        synchronized(this)
        {
            return dataVersion;
        }
    }

    /**
     * zoomRatio starts at 0.0 and is independent of zoomLevel; neither setter updates the other.
     */
    public double getZoomRatio()
    {
        synchronized(this)
        {
            return zoomRatio;
        }
    }

    public int getZoomLevel()
    {
        synchronized(this)
        {
            return zoomLevel;
        }
    }

    /**
     * Reports the flag from the last checkOfflineMaps run, or true if that method has not run yet.
     * The scan can clear it but never sets it back to true.
     */
    public boolean getOfflineEngine()
    {
        boolean result = offlineEngine;
        return result;
    }

	/**
	 * True before any checkOfflineMaps run. After a run it is true only when the map directory
	 * could not be listed or base.ca2, the first expected file, was missing.
	 */
	public boolean getOnlineEngine() {
		boolean result = onlineEngine;
		return result;
	}

    private final String TAG = "CP_Coolmap";
    private String mapKey;
    private boolean navigating;
    private boolean locationValid;
    /**
     * Both locations hold the Location references passed in, and only after the zero-coordinate
     * check in setLocation or setLastLocation. Either may still be null before the first accepted
     * fix.
     */
    private Location currentLocation;
    private Location lastLocation;
    private String primaryStorage;
    private String secondaryStorage;
    private boolean offlineEngine;
    private boolean onlineEngine;
    /**
     * Integer map mode with no range check; setMapState logs every change under the CP_Coolmap
     * tag.
     */
    private int mapState;
    private int mapLevel;
    private double zoomRatio;
    private String cityName;
    private String cityKey;
    private String startCity;
    private String endCity;
    private String provinceName;
    private String districtName;
    private String streetName;
    private String addressText;
    private String postalCode;
    private String phoneNumber;
    private String websiteUrl;
    private int zoomLevel;
    private boolean autoLocate;
    private boolean satelliteEnabled;
    private boolean trafficEnabled;
    private String keyword;
    private int sortOrder;
    /**
     * These four route lists, and the poi and bus line lists below, hold the caller's List objects
     * rather than copies and stay null until set.
     */
    private List lessWalkRoutes;
    private List shortestDistanceRoutes;
    private List throughFirstRoutes;
    private List metroFirstRoutes;
    private RouteApiObject startRoute;
    private RouteApiObject endRoute;
    private RoutePt startPt;
    private RoutePt endPt;
    private String routeTitle;
    private String routeDesc;
    private boolean searchEnabled;
    private boolean initialized;
    private List poiList;
    private List busLineList;
    private PoiObject currentPoi;
    private PoiObject startPoi;
    private PoiObject endPoi;
    private boolean showTraffic;
    private PoiObject selectedPoi;
    private boolean cityDataReady;
    private boolean nightMode;
    private boolean trackMode;
    private boolean autoZoom;
    private boolean gpsEnabled;
    private String searchWord;
    /**
     * setPogiArray replaces this array as a whole, so its length is whatever the caller supplies,
     * not necessarily the initial ten.
     */
    private PoiObject poiArray[];
    private ArrayList cachedItems;
    private int selectedIndex;
    private boolean drivingMode;
    private boolean hasRoute;
    private boolean walkingMode;
    private boolean busMode;
    private int passCount;
    private int timeToFirstFix;
    private String busLineName;
    private String busLineDetail;
    private POI poiInfo;
    private String busStopName;
    private String busStopDetail;
    private TextInfo searchState;
    private boolean guideShown;
    private boolean rerouting;
    private int dataVersion;
    /**
     * The name arrays start null and are handed out by reference, so callers share the same array
     * with this state.
     */
    private String routeNames[] = null;
    private String stepNames[] = null;
    private String pathNames[] = null;
    private String stopNames[] = null;
    /**
     * scaleFactor and the three paging fields are not set by the constructor, so they read 0 until
     * their setters run.
     */
    private double scaleFactor;
    private int pageIndex;
    private int pageCount;
    private int pageSize;
    private String aroundCity;
    private int routeSource;
    private double downloadLength;
    private boolean storageChanged;

    /**
     * Strings differ in their defaults. cityName, startCity, endCity, aroundCity, keyword and the
     * bus detail strings start empty, while the address fields start null, so callers must test each
     * kind the right way. sortOrder, selectedIndex, passCount and timeToFirstFix start at -1.
     */
    public MapState()
    {
        // Besides the two engine flags, autoLocate, showTraffic, cityDataReady and gpsEnabled
        // start true. Every other boolean field starts false, either here or by Java's default.
        navigating = false;
        locationValid = false;
        currentLocation = null;
        lastLocation = null;
        // Default storage roots. checkOfflineMaps looks for map data under the first root and
        // falls back to the second.
        primaryStorage = "/storage/emulated/0";
        secondaryStorage = "/storage/sdcard1";
        // Both engines count as available until checkOfflineMaps inspects storage.
        offlineEngine = true;
        onlineEngine = true;
        mapState = 0;
        mapLevel = 0;
        zoomRatio = 0.0D;
        cityName = "";
        startCity = "";
        endCity = "";
        provinceName = null;
        districtName = null;
        streetName = null;
        addressText = null;
        postalCode = null;
        phoneNumber = null;
        websiteUrl = null;
        zoomLevel = 0;
        autoLocate = true;
        satelliteEnabled = false;
        trafficEnabled = false;
        keyword = "";
        sortOrder = -1;
        startRoute = null;
        endRoute = null;
        startPt = null;
        endPt = null;
        routeTitle = null;
        routeDesc = null;
        searchEnabled = false;
        initialized = false;
        poiList = null;
        busLineList = null;
        // showTraffic starts true while trafficEnabled starts false. They are separate fields with
        // separate setters, and neither setter touches the other.
        showTraffic = true;
        cityDataReady = true;
        gpsEnabled = true;
        searchWord = null;
        // Ten slots, all null until callers fill them or replace the array.
        poiArray = new PoiObject[10];
        mapKey = null;
        cachedItems = null;
        selectedIndex = -1;
        drivingMode = false;
        walkingMode = false;
        busMode = false;
        passCount = -1;
        timeToFirstFix = -1;
        busLineDetail = "";
        busStopName = "";
        busStopDetail = "";
        searchState = null;
        guideShown = false;
        rerouting = false;
        aroundCity = "";
    }

    /**
     * Object.clone makes a shallow copy. The copy shares this object's lists, arrays, Location and
     * PoiObject references, so changes inside one of those objects show through both states.
     * Reassigning a field on one copy does not affect the other. The clone has its own monitor, so
     * locking one copy does not lock the other.
     */
    public Object clone()
        throws CloneNotSupportedException
    {
        Object object = super.clone();
        return object;
    }

    /**
     * Stores the path without checking that it exists; the new value takes effect at the next
     * checkOfflineMaps run.
     */
    public void setPrimaryStorage(String path){
        synchronized(this){
            primaryStorage = path;
        }
    }
    
    public String getPrimaryStorage(){
        synchronized (this){
            return primaryStorage;
        }
    }

    /**
     * Fallback root for checkOfflineMaps, used whenever the map subdirectory is absent under the
     * primary root. It is not checked for existence either.
     */
    public void setSecondaryStorage(String path){
        synchronized(this){
            secondaryStorage = path;
        }
    }
    
    public String getSecondaryStorage(){
        synchronized (this){
            return secondaryStorage;
        }
    }

    /**
     * mapLevel is a separate value from mapState and zoomLevel; nothing here relates them.
     */
    public void setMapLevel(int i)
    {
        synchronized(this)
        {
            mapLevel = i;
        }
    }

    public int getMapLevel()
    {
        synchronized(this)
        {
            return mapLevel;
        }
    }

    public void setSearchEnabled(boolean enabled)
    {
        synchronized(this)
        {
            searchEnabled = enabled;
        }
    }

    public boolean getSearchEnabled()
    {
        synchronized(this)
        {
            return searchEnabled;
        }
    }

    public void setNavigating(boolean flag)
    {
        synchronized(this)
        {
            navigating = flag;
        }
    }

    public boolean getNavigating()
    {
        synchronized(this)
        {
            return navigating;
        }
    }

    /**
     * Separate flag that callers manage themselves; setLocation and setLastLocation do not change
     * it.
     */
    public void setLocationValid(boolean flag)
    {
        synchronized(this)
        {
            locationValid = flag;
        }
    }

    public boolean getLocationValid()
    {
        synchronized(this)
        {
            return locationValid;
        }
    }

    public void setGuideShown(boolean flag)
    {
        synchronized(this)
        {
            guideShown = flag;
        }
    }

    public boolean getGuideShown()
    {
        synchronized(this)
        {
            return guideShown;
        }
    }

    /**
     * Accepts a fix only when it is non-null and neither latitude nor longitude is exactly 0.0. An
     * accepted fix becomes both the current and the last location. For example, a fix at latitude
     * 39.9 and longitude 0.0 is ignored, and both fields keep their earlier values.
     */
    public void setLocation(Location loc)
    {
        synchronized(this)
        {
            if(loc == null || loc.getLatitude() == 0.0D || loc.getLongitude() == 0.0D) return;
            currentLocation = loc;
            // Keeps lastLocation in step with currentLocation. The nested lock on the same object
            // is reentrant, and setLastLocation repeats the check, which always passes here.
            setLastLocation(loc);
        }
    }

    public Location getCurrentLocation()
    {
        synchronized(this)
        {
            return currentLocation;
        }
    }

    /**
     * Can be called on its own, so lastLocation may move while currentLocation stays put. A
     * rejected fix leaves the older last location in place.
     */
    public void setLastLocation(Location loc)
    {
        synchronized(this)
        {
            if(loc == null || loc.getLatitude() == 0.0D || loc.getLongitude() == 0.0D) return;
            lastLocation = loc;
        }
    }

    public Location getLastLocation()
    {
        synchronized(this)
        {
            return lastLocation;
        }
    }

    public void setMapState(int state)
    {
        synchronized(this)
        {
            // Logged before the assignment, so the message shows the outgoing value next to the
            // incoming one.
            Log.d("CP_Coolmap", (new StringBuilder()).append("changeMapState, old state = ").append(mapState).append(", new state = ").append(state).toString());
            mapState = state;
        }
    }

    public int getMapState()
    {
        synchronized(this)
        {
            return mapState;
        }
    }

    /**
     * pageSize starts at 0, and zero or negative values are stored without a check.
     */
    public void setPageSize(int size)
    {
        synchronized(this)
        {
            pageSize = size;
        }
    }

    public int getPageSize()
    {
        synchronized(this)
        {
            return pageSize;
        }
    }

    public void setStartPt(RoutePt pt)
    {
        synchronized(this)
        {
            startPt = pt;
        }
    }

    public RoutePt getStartPt()
    {
        synchronized(this)
        {
            return startPt;
        }
    }

    public void setEndPt(RoutePt pt)
    {
        synchronized(this)
        {
            endPt = pt;
        }
    }

    public RoutePt getEndPt()
    {
        synchronized(this)
        {
            return endPt;
        }
    }

    /**
     * Null or empty input is ignored. Otherwise the name is looked up and the first match's name
     * is stored, so the input is replaced by the spelling the searcher returns. With no match, the
     * current city stays unchanged.
     */
    public void setCityName(String city)
    {
        synchronized(this)
        {
            if(city == null || "".equals(city))
                return;
            CityInfo cities[] = CitySearcher.getInstance().getCityInfo(city);
            if(cities.length >= 1)
            {
                cityName = cities[0].getName();
                // Forwarded to the data manager while this object's lock is still held.
                CoolmapApplication.getInstance().getDataManager().setCity(cityName);
            }
        }
    }

    public String getCityName()
    {
        synchronized(this)
        {
            return cityName;
        }
    }

    public void setRouteState(int state)
    {
        synchronized(this)
        {
            routeState = state;
        }
    }

    public int getRouteState()
    {
        synchronized(this)
        {
            return routeState;
        }
    }

    /**
     * Defaults to 0, unlike timeToFirstFix, which the constructor sets to -1.
     */
    private int routeState;

    /**
     * Uses the same lookup and first-match rule as setCityName, but only stores the name and does
     * not inform the data manager.
     */
    public void setStartCity(String city)
    {
        synchronized(this)
        {
            if(city == null || "".equals(city))
                return;
            CityInfo cities[] = CitySearcher.getInstance().getCityInfo(city);
            if(cities.length >= 1)
                startCity = cities[0].getName();
        }
    }

    public String getStartCity()
    {
        synchronized(this)
        {
            return startCity;
        }
    }

    /**
     * Same lookup and rules as setCityName. A match is passed on through setMapCity.
     */
    public void setEndCity(String city)
    {
        synchronized(this)
        {
            if(city == null || "".equals(city))
                return;
            CityInfo cities[] = CitySearcher.getInstance().getCityInfo(city);
            if(cities.length >= 1)
            {
                endCity = cities[0].getName();
                CoolmapApplication.getInstance().getDataManager().setMapCity(endCity);
            }
        }
    }

    public String getEndCity()
    {
        synchronized(this)
        {
            return endCity;
        }
    }

    /**
     * Stores any value, null included, with no lookup or trimming; the other address setters below
     * behave the same way.
     */
    public void setProvinceName(String province)
    {
        synchronized(this)
        {
            provinceName = province;
        }
    }

    public String getProvinceName()
    {
        synchronized(this)
        {
            return provinceName;
        }
    }

    public void setDistrictName(String district)
    {
        synchronized(this)
        {
            districtName = district;
        }
    }

    public String getDistrictName()
    {
        synchronized(this)
        {
            return districtName;
        }
    }

    public void setStreetName(String street)
    {
        synchronized(this)
        {
            streetName = street;
        }
    }

    public String getStreetName()
    {
        synchronized(this)
        {
            return streetName;
        }
    }

    public String getAddressText()
    {
        synchronized(this)
        {
            return addressText;
        }
    }

    public void setAddressText(String address)
    {
        synchronized(this)
        {
            addressText = address;
        }
    }

    public String getPostalCode()
    {
        synchronized(this)
        {
            return postalCode;
        }
    }

    public void setPostalCode(String code)
    {
        synchronized(this)
        {
            postalCode = code;
        }
    }

    public String getPhoneNumber()
    {
        synchronized(this)
        {
            return phoneNumber;
        }
    }

    public void setPhoneNumber(String number)
    {
        synchronized(this)
        {
            phoneNumber = number;
        }
    }

    public String getWebsiteUrl()
    {
        synchronized(this)
        {
            return websiteUrl;
        }
    }

    public void setWebsiteUrl(String url)
    {
        synchronized(this)
        {
            websiteUrl = url;
        }
    }

    /**
     * Stores the caller's array itself, so later changes the caller makes to it show up through
     * getRouteNames.
     */
    public void setRouteNames(String routeNames[])
    {
        synchronized(this)
        {
            this.routeNames = routeNames;
        }
    }

    public String[] getRouteNames()
    {
        synchronized(this)
        {
            return routeNames;
        }
    }

    public void setStopNames(String stopNames[])
    {
        synchronized(this)
        {
            this.stopNames = stopNames;
        }
    }

    public String[] getStopNames()
    {
        synchronized(this)
        {
            return stopNames;
        }
    }

    public void setStepNames(String stepNames[])
    {
        synchronized(this)
        {
            this.stepNames = stepNames;
        }
    }

    public String[] getStepNames()
    {
        synchronized(this)
        {
            return stepNames;
        }
    }

    public void setPathNames(String pathNames[])
    {
        synchronized(this)
        {
            this.pathNames = pathNames;
        }
    }

    public String[] getPathNames()
    {
        synchronized(this)
        {
            return pathNames;
        }
    }

    /**
     * Stored as given; nothing here checks it against pageIndex or pageSize.
     */
    public void setPageCount(int count)
    {
        synchronized(this)
        {
            pageCount = count;
        }
    }

    public int getPageCount()
    {
        synchronized(this)
        {
            return pageCount;
        }
    }

    public void setScaleFactor(double factor)
    {
        synchronized(this)
        {
            scaleFactor = factor;
        }
    }

    public double getScaleFactor()
    {
        synchronized(this)
        {
            return scaleFactor;
        }
    }

    public void setPageIndex(int index)
    {
        synchronized(this)
        {
            pageIndex = index;
        }
    }

    public int getPageIndex()
    {
        synchronized(this)
        {
            return pageIndex;
        }
    }

    public void setZoomRatio(double ratio)
    {
        synchronized(this)
        {
            zoomRatio = ratio;
        }
    }

    public void setAutoLocate(boolean locate)
    {
        synchronized(this)
        {
            autoLocate = locate;
        }
    }

    public void setTrafficEnabled(boolean enabled)
    {
        synchronized(this)
        {
            trafficEnabled = enabled;
        }
    }

    public boolean getTrafficEnabled()
    {
        synchronized(this)
        {
            return trafficEnabled;
        }
    }

    public void setSatelliteEnabled(boolean enabled)
    {
        synchronized(this)
        {
            satelliteEnabled = enabled;
        }
    }

    /**
     * Stores any value, null included, so getKeyword can return null after setKeyword(null) even
     * though the field never starts null.
     */
    public void setKeyword(String word)
    {
        synchronized(this)
        {
            keyword = word;
        }
    }

    public String getKeyword()
    {
        String option;
        synchronized(this)
        {
            option = keyword;
        }
        return option;
    }

    /**
     * Stored unchecked. getSortOrder copies the value inside the lock and returns the copy.
     */
    public void setSortOrder(int order)
    {
        synchronized(this)
        {
            sortOrder = order;
        }
    }

    public int getSortOrder()
    {
        int order;
        synchronized(this)
        {
            order = sortOrder;
        }
        return order;
    }

    /**
     * Replaces the reference only; no copy is made, so the caller keeps sharing the list.
     */
    public void setLessWalkRoutes(List list)
    {
        synchronized(this)
        {
            lessWalkRoutes = list;
        }
    }

    public List getLessWalkRoutes()
    {
        synchronized(this)
        {
            return lessWalkRoutes;
        }
    }

    public void setShortestDistanceRoutes(List list)
    {
        synchronized(this)
        {
            shortestDistanceRoutes = list;
        }
    }

    public List getShortestDistanceRoutes()
    {
        synchronized(this)
        {
            return shortestDistanceRoutes;
        }
    }

    public void setThroughFirstRoutes(List list)
    {
        synchronized(this)
        {
            throughFirstRoutes = list;
        }
    }

    public List getThroughFirstRoutes()
    {
        synchronized(this)
        {
            return throughFirstRoutes;
        }
    }

    public void setMetroFirstRoutes(List list)
    {
        synchronized(this)
        {
            metroFirstRoutes = list;
        }
    }

    public List getMetroFirstRoutes()
    {
        synchronized(this)
        {
            return metroFirstRoutes;
        }
    }

    public void setRouteTitle(String title)
    {
        synchronized(this)
        {
            routeTitle = title;
        }
    }

    public String getRouteTitle()
    {
        synchronized(this)
        {
            return routeTitle;
        }
    }

    /**
     * startRoute and endRoute are independent of startPt, endPt, startPoi and endPoi; setting one
     * does not update the others.
     */
    public void setStartRoute(RouteApiObject route)
    {
        synchronized(this)
        {
            startRoute = route;
        }
    }

    public RouteApiObject getStartRoute()
    {
        synchronized(this)
        {
            return startRoute;
        }
    }

    public void setEndRoute(RouteApiObject route)
    {
        synchronized(this)
        {
            endRoute = route;
        }
    }

    public RouteApiObject getEndRoute()
    {
        synchronized(this)
        {
            return endRoute;
        }
    }

    public void setRouteDesc(String desc)
    {
        synchronized(this)
        {
            routeDesc = desc;
        }
    }

    public String getRouteDesc()
    {
        synchronized(this)
        {
            return routeDesc;
        }
    }

    public boolean getSatelliteEnabled()
    {
        synchronized(this)
        {
            return satelliteEnabled;
        }
    }

    /**
     * Always stores poi. Only when type is exactly current is that type written into the poi
     * object itself, which changes the caller's object. Any other type, null included, leaves the
     * poi's own type alone. poi must be non-null when type is current, because setType is called
     * on it.
     */
    public void setCurrentPoi(PoiObject poi, String type)
    {
        synchronized(this)
        {
            currentPoi = poi;
            if("current".equals(type))
                currentPoi.setType(type);
        }
    }

    /**
     * Returns the stored object itself, so changes a caller makes to it also change this state.
     */
    public PoiObject getCurrentPoi()
    {
        synchronized(this)
        {
            return currentPoi;
        }
    }

    public void setSelectedPoi(PoiObject poi)
    {
        synchronized(this)
        {
            selectedPoi = poi;
        }
    }

    public PoiObject getSelectedPoi()
    {
        synchronized(this)
        {
            return selectedPoi;
        }
    }

    public void setStartPoi(PoiObject poi)
    {
        synchronized(this)
        {
            startPoi = poi;
        }
    }

    public PoiObject getStartPoi()
    {
        synchronized(this)
        {
            return startPoi;
        }
    }

    public void setEndPoi(PoiObject poi)
    {
        synchronized(this)
        {
            endPoi = poi;
        }
    }

    public PoiObject getEndPoi()
    {
        synchronized(this)
        {
            return endPoi;
        }
    }

    public boolean getInitialized()
    {
        synchronized(this)
        {
            return initialized;
        }
    }

    /**
     * One-way switch: initialized starts false, and no method of this class sets it back.
     */
    public void markInitialized()
    {
        synchronized(this)
        {
            initialized = true;
        }
    }

    public void setPoiList(List list)
    {
        synchronized(this)
        {
            poiList = list;
        }
    }

    public List getPoiList()
    {
        synchronized(this)
        {
            return poiList;
        }
    }

    public void setBusLineList(List list)
    {
        synchronized(this)
        {
            busLineList = list;
        }
    }

    public List getBusLineList()
    {
        synchronized(this)
        {
            return busLineList;
        }
    }

    public void setShowTraffic(boolean flag)
    {
        synchronized(this)
        {
            showTraffic = flag;
        }
    }

    public boolean getShowTraffic()
    {
        synchronized(this)
        {
            return showTraffic;
        }
    }

    /**
     * searchWord starts null, so getSearchWord can return null before the first call here.
     */
    public void setSearchWord(String word)
    {
        synchronized(this)
        {
            searchWord = word;
        }
    }

    public String getSearchWord()
    {
        String option;
        synchronized(this)
        {
            option = searchWord;
        }
        return option;
    }

    /**
     * Starts true, so it reports ready until a caller sets it false.
     */
    public void setCityDataReady(boolean flag)
    {
        synchronized(this)
        {
            cityDataReady = flag;
        }
    }

    public boolean getCityDataReady()
    {
        synchronized(this)
        {
            return cityDataReady;
        }
    }

    /**
     * Stored unchecked and read back through getDataVersion.
     */
    public void setDataVersion(int ver)
    {
        synchronized(this)
        {
            dataVersion = ver;
        }
    }

    /**
     * Starts true and is stored as given; it is not tied to locationValid or to the location
     * setters.
     */
    public void setGpsEnabled(boolean enabled)
    {
        synchronized(this)
        {
            gpsEnabled = enabled;
        }
    }

    public boolean getGpsEnabled()
    {
        boolean option;
        synchronized(this)
        {
            option = gpsEnabled;
        }
        return option;
    }

    /**
     * Copied from the settings when the map layout is set; nothing reads it back.
     */
    public void setTrackMode(boolean flag)
    {
        trackMode = flag;
    }

    /**
     * Copied from the settings when the map layout is set; nothing reads it back.
     */
    public void setAutoZoom(boolean flag)
    {
        autoZoom = flag;
    }

    public void setNightMode(boolean flag)
    {
        synchronized(this)
        {
            nightMode = flag;
        }
    }

    public boolean getNightMode()
    {
        boolean option;
        synchronized(this)
        {
            option = nightMode;
        }
        return option;
    }

    /**
     * Stored as given with no range check. The parameter shadows the field, which is why the this
     * qualifier is needed.
     */
    public void setZoomLevel(int zoomLevel)
    {
        synchronized(this)
        {
            this.zoomLevel = zoomLevel;
        }
    }

    /**
     * Replaces the whole array reference; getPoiArray then hands out this same array.
     */
    public void setPoiArray(PoiObject array[])
    {
        synchronized(this)
        {
            poiArray = array;
        }
    }

    public PoiObject[] getPoiArray()
    {
        synchronized(this)
        {
            return poiArray;
        }
    }

    /**
     * Stores the key as given, without the CitySearcher lookup that the city name setters do.
     * cityKey starts null.
     */
    public void setCityKey(String key)
    {
        synchronized(this)
        {
            cityKey = key;
        }
    }

    /**
     * Maps both null and empty to an empty string, so callers never see null here. For example,
     * before any setCityKey call it returns an empty string, not null.
     */
    public String getCityKey()
    {
        synchronized(this)
        {
            String s = cityKey == null || "".equals(cityKey) ? "" : cityKey;
            return s;
        }
    }

    /**
     * mapKey starts null and has no other default, so getMapKey returns null until it is set.
     */
    public void setMapKey(String key)
    {
        synchronized(this)
        {
            mapKey = key;
        }
    }

    public String getMapKey()
    {
        String option;
        synchronized(this)
        {
            option = mapKey;
        }
        return option;
    }

    /**
     * Keeps the caller's ArrayList itself; getCachedItems returns the same object.
     */
    public void setCachedItems(ArrayList items)
    {
        synchronized(this)
        {
            cachedItems = items;
        }
    }

    public ArrayList getCachedItems()
    {
        ArrayList data;
        synchronized(this)
        {
            data = cachedItems;
        }
        return data;
    }

    /**
     * Stored unchecked, negative values included.
     */
    public void setSelectedIndex(int index)
    {
        synchronized(this)
        {
            selectedIndex = index;
        }
    }

    public int getSelectedIndex()
    {
        synchronized(this)
        {
            return selectedIndex;
        }
    }

    /**
     * hasRoute is not set by the constructor, so it starts false.
     */
    public void setHasRoute(boolean flag)
    {
        synchronized(this)
        {
            hasRoute = flag;
        }
    }

    public boolean getHasRoute()
    {
        synchronized(this)
        {
            return hasRoute;
        }
    }

    /**
     * Walking, bus and driving modes are independent flags. Each setter changes only its own, so
     * several can be true at once unless callers clear the others.
     */
    public void setWalkingMode(boolean flag)
    {
        synchronized(this)
        {
            walkingMode = flag;
        }
    }

    public boolean getWalkingMode()
    {
        synchronized(this)
        {
            return walkingMode;
        }
    }

    public void setBusMode(boolean flag)
    {
        synchronized(this)
        {
            busMode = flag;
        }
    }

    public boolean getBusMode()
    {
        synchronized(this)
        {
            return busMode;
        }
    }

    public void setDrivingMode(boolean flag)
    {
        synchronized(this)
        {
            drivingMode = flag;
        }
    }

    public boolean getDrivingMode()
    {
        synchronized(this)
        {
            return drivingMode;
        }
    }

    public void setPassCount(int count)
    {
        synchronized(this)
        {
            passCount = count;
        }
    }

    public int getPassCount()
    {
        synchronized(this)
        {
            return passCount;
        }
    }

    public void setTimeToFirstFix(int status)
    {
        synchronized(this)
        {
            timeToFirstFix = status;
        }
    }

    public int getTimeToFirstFix()
    {
        synchronized(this)
        {
            return timeToFirstFix;
        }
    }

    /**
     * busLineName is not set by the constructor, so it starts null, while busLineDetail,
     * busStopName and busStopDetail start empty.
     */
    public void setBusLineName(String name)
    {
        synchronized(this)
        {
            busLineName = name;
        }
    }

    public String getBusLineName()
    {
        synchronized(this)
        {
            return busLineName;
        }
    }

    public void setBusLineDetail(String detail)
    {
        synchronized(this)
        {
            busLineDetail = detail;
        }
    }

    public String getBusLineDetail()
    {
        synchronized(this)
        {
            return busLineDetail;
        }
    }

    public void setPoiInfo(POI poi)
    {
        synchronized(this)
        {
            poiInfo = poi;
        }
    }

    public POI getPoiInfo()
    {
        synchronized(this)
        {
            return poiInfo;
        }
    }

    public void setBusStopName(String name)
    {
        synchronized(this)
        {
            busStopName = name;
        }
    }

    public String getBusStopName()
    {
        synchronized(this)
        {
            return busStopName;
        }
    }

    public void setBusStopDetail(String detail)
    {
        synchronized(this)
        {
            busStopDetail = detail;
        }
    }

    public String getBusStopDetail()
    {
        synchronized(this)
        {
            return busStopDetail;
        }
    }

    /**
     * searchState starts null and holds the caller's TextInfo reference.
     */
    public void setSearchState(TextInfo state)
    {
        synchronized(this)
        {
            searchState = state;
        }
    }

    public TextInfo getSearchState()
    {
        synchronized(this)
        {
            return searchState;
        }
    }

    /**
     * rerouting starts false. The setter stores the flag without touching navigating.
     */
    public void setRerouting(boolean flag)
    {
        synchronized(this)
        {
            rerouting = flag;
        }
    }

    public boolean getRerouting()
    {
        synchronized(this)
        {
            return rerouting;
        }
    }

    /**
     * City of the around search, whose indoor malls the result rows are matched against. Starts
     * empty.
     */
    public void setAroundCity(String city)
    {
        synchronized(this)
        {
            aroundCity = city;
        }
    }

    public String getAroundCity()
    {
        synchronized(this)
        {
            return aroundCity;
        }
    }

    /**
     * Screen the route shown on the map was started from: 1 and 2 are the navi screen, 3 is the
     * routing screen. Starts at 0.
     */
    public void setRouteSource(int source)
    {
        synchronized(this)
        {
            routeSource = source;
        }
    }

    public int getRouteSource()
    {
        synchronized(this)
        {
            return routeSource;
        }
    }

    /**
     * Megabytes of the current city download received so far.
     */
    public void setDownloadLength(double length)
    {
        synchronized(this)
        {
            downloadLength = length;
        }
    }

    /**
     * Set once the map data has been moved to the other storage card.
     */
    public void setStorageChanged(boolean changed)
    {
        synchronized(this)
        {
            storageChanged = changed;
        }
    }

    /**
     * Decides which map engines to report from the files present on storage. It picks a map
     * directory, lists it, and checks the expected names in order, stopping at the first one that
     * is missing. Results go into offlineEngine and onlineEngine for getOfflineEngine and
     * getOnlineEngine.
     */
    public void checkOfflineMaps(){
        // Seventy expected file names, checked in this order. Position 0 matters, because a
        // missing base.ca2 gives a different onlineEngine result than any later missing file.
        String mapNames[] = {
            "base.ca2", "base.cmr", "base.dat", "base.pvf", "0beijing.dat", "0beijing.pvf", "0shanghai.dat", "0shanghai.pvf", "1chongqing.dat", "1chongqing.pvf", 
            "1tianjin.dat", "1tianjin.pvf", "2guangdong.dat", "2guangdong.pvf", "2zhejiang.dat", "2zhejiang.pvf", "anhui.dat", "anhui.pvf", "aomen.dat", "aomen.pvf", 
            "fujian.dat", "fujian.pvf", "gansu.dat", "gansu.pvf", "guangxi.dat", "guangxi.pvf", "guizhou.dat", "guizhou.pvf", "hainan.dat", "hainan.pvf", 
            "hebei.dat", "hebei.pvf", "heilongjiang.dat", "heilongjiang.pvf", "henan.dat", "henan.pvf", "hubei.dat", "hubei.pvf", "hunan.dat", "hunan.pvf", 
            "jiangsu.dat", "jiangsu.pvf", "jiangxi.dat", "jiangxi.pvf", "jilin.dat", "jilin.pvf", "liaoning.dat", "liaoning.pvf", "neimenggu.dat", "neimenggu.pvf", 
            "ningxia.dat", "ningxia.pvf", "qinghai.dat", "qinghai.pvf", "shan3xi.dat", "shan3xi.pvf", "shandong.dat", "shandong.pvf", "shanxi.dat", "shanxi.pvf", 
            "sichuan.dat", "sichuan.pvf", "xianggang.dat", "xianggang.pvf", "xinjiang.dat", "xinjiang.pvf", "xizang.dat", "xizang.pvf", "yunnan.dat", "yunnan.pvf"
        };
        // Read through the synchronized getters, so the latest values from setPrimaryStorage and
        // setSecondaryStorage are used.
        String primaryStorage = getPrimaryStorage();
        String secondaryStorage = getSecondaryStorage();
        File mapDir = null;
        // Uses the primary root when its map subdirectory exists. Otherwise the secondary root is
        // chosen without checking it, and a missing directory there leads to the null listing
        // branch below.
        if((new File((new StringBuilder()).append(primaryStorage).append("/mapbar/cn").toString())).exists())
            mapDir = new File((new StringBuilder()).append(primaryStorage).append("/mapbar/cn").toString());
        else
            mapDir = new File((new StringBuilder()).append(secondaryStorage).append("/mapbar/cn").toString());
        Log.d("CP_Coolmap", (new StringBuilder()).append("mapDirectory: ").append(mapDir).toString());
        // File.list returns null when the path is not a directory or cannot be read, and the
        // contained names otherwise.
        String dirFiles[] = mapDir.list();

        if(dirFiles != null){
            // Stop at the first expected map file that is missing from the directory
            int i = 0;
            // For each expected name, a linear scan of the listing looks for an exact,
            // case-sensitive match, so the cost grows as 70 times the number of listed files.
            while(i < mapNames.length){
                int j = 0;
                while(j < dirFiles.length && !mapNames[i].equals(dirFiles[j]))
                    j++;
                // j stopped before the end of the listing, so the name was found; move on to the
                // next expected name.
                if(j != dirFiles.length)
                {
                    i++;
                    continue;
                }
                // A required file is missing, so offline maps are reported unavailable.
                offlineEngine = false;
                // If the very first file, base.ca2, is missing, the online engine is reported
                // available. A later gap, such as a missing anhui.dat at index 16, leaves both
                // engines false.
                if(i==0){
                    onlineEngine = true;
                    Log.d("CP_Coolmap", "dirFiles != null: mbOnlineEngine = true");
                }else{
                    onlineEngine = false;
                    Log.d("CP_Coolmap", "dirFiles != null: mbOnlineEngine = false");
                }
                break;
            }
            // Every expected file was found. onlineEngine is cleared, and offlineEngine keeps its
            // previous value, which is true unless an earlier run cleared it.
            if(i == mapNames.length){
                onlineEngine = false;
                Log.d("CP_Coolmap", "dirFiles != null(i == mapFiles.length): mbOnlineEngine = false");
            }
            Log.d("CP_Coolmap", (new StringBuilder()).append("dirFiles != null: mbOnlineEngine: ").append(onlineEngine).toString());
        }else{
            // No listing at all, for example when neither root has the map subdirectory: the
            // offline engine is turned off and the online engine on.
            offlineEngine = false;
            onlineEngine = true;
            Log.d("CP_Coolmap", "dirFiles == null: mbOnlineEngine = true");
        }
        Log.d("CP_Coolmap", (new StringBuilder()).append("mbOfflineEngine: ").append(offlineEngine).toString());
    }
}
