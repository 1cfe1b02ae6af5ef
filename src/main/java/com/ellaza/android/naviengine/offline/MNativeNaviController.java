/*
 * Adapts a native offline navigation library (MNativeNaviApi) to the MNaviEngineBase interface. It
 * covers route requests, saving and loading routes, GPS and simulation updates, the expand-view
 * image and listener events. Route info from the native side is completed by
 * offlineRouteCompletePatch (center, time estimate, zoom level, action list) and cached in
 * m_cacheRouteInfo; the file, index-selection, save and remove calls clear that cache. Each GPS or
 * simulation tick pushes input to the native side, then reads back the shared
 * MNativeNaviApi.mNaviData. It copies the rendered expand-view pixels into a bitmap and adjusts
 * fields in updateNaviData before returning that same object. Events go out through onListener to
 * every registered listener.
 */
package com.ellaza.android.naviengine.offline;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.location.Location;
import android.text.TextUtils;

import com.ellaza.android.MPoiObject;
import com.ellaza.android.naviengine.MNaviEngineBase;
import com.ellaza.android.naviengine.MRouteInfo;
import com.ellaza.android.naviengine.MRouteInfo.MActionInfo;
import com.ellaza.android.naviengine.MRouteInfo.RouteSegInfo;
import com.ellaza.android.naviengine.MRoutePoisInfo;
import com.ellaza.android.naviengine.NaviData;
import com.ellaza.android.naviengine.NaviData.MExpandViewInfo;
import com.ellaza.android.naviengine.NavigationListener;
import com.ellaza.android.naviengine.ProcessEvent;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Single shared instance, obtained through getInstance; the simulation flags, route cache and
 * off-route counter below live on that one object.
 */
public class MNativeNaviController implements MNaviEngineBase {

    /**
     * Longitude span per zoom level, from coarsest (index 0) to finest; getFitLevel walks it index
     * by index.
     */
    private static double[] LON_STEPS  = {90,40,20,10,5,2,1,0.5,0.2,0.1,0.05,0.02,0.01,0.005};
    
    /**
     * Latitude span per zoom level, paired index by index with LON_STEPS so both axes give
     * comparable level numbers.
     */
    private static double[] LAT_STEPS  = {90,32,16,8,4,1.6,0.8,0.4,0.16,0.08000000000000002,0.04000000000000001,0.016,0.008,0.004};
    
    /**
     * Reference image size; getLevel scales a route's span by this size over the real view size
     * before matching it to a level.
     */
    private static int IMAGE_WIDTH = 300;
    
    private static int IMAGE_HEIGHT = 300;
    
    /**
     * Created on the first getInstance call; getInternalInstance returns null until then.
     */
    private static MNativeNaviController m_nativeNaviController = null;
    
    /**
     * Counts off-route events (id 9) in a row. onListener forwards only every third one,
     * onLocationChanged resets it when an updateGPS call adds none, and startRoute and
     * saveRouteToFile reset it.
     */
    private int offRouteCnt = 0;

    /**
     * Keyed by listener.toString(), and that key is handed back for removal, so a second listener
     * with an equal toString replaces the first.
     */
    private Map<String, NavigationListener> m_listenerCol;

    /**
     * Only builds the listener map; protected so callers go through getInstance.
     */
    protected MNativeNaviController(Context context) {
        m_listenerCol = new HashMap<String, NavigationListener>();
    }
    
    /**
     * Inserts a decimal point before the character at index bit of the number's decimal text, e.g.
     * 116391 with bit 3 gives "116.391" = 116.391 and 3951234 with bit 2 gives 39.51234. A minus
     * sign counts as a character, and with too few characters no point is added.
     */
    private static double intToDouble(int lonlat,int bit){
        char[] chars = String.valueOf(lonlat).toCharArray();
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i<chars.length; i++){
            if(i == bit){
                sb.append('.');
            }
            sb.append(chars[i]);
        }
        return Double.parseDouble(sb.toString());
    }
    
    /**
     * Returns {lon, lat} in that order. It gives the box midpoint only when all four bounds are
     * positive, otherwise {0, 0}; e.g. lat 39..41, lon 116..118 gives {117, 40}.
     */
    private static double[] getCenter(double minLat,double minLon,double maxLat,double maxLon){
        double centerlat = 0, centerlon = 0;
        if(minLat > 0 && minLon > 0 && maxLat >0 && maxLon > 0){
            centerlat = (minLat + maxLat)/2;
            centerlon = (minLon + maxLon)/2;
        }
        double[] center = {centerlon,centerlat};
        return center;
    }
    
    /**
     * Integer octagonal approximation of straight-line distance from the larger (X) and smaller
     * (Y) axis deltas, truncated by integer division.
     */
    public static int distance(Point sPt, Point dPt){
        int nDeltaY = Math.abs(sPt.y - dPt.y);
        int nDeltaX = Math.abs(sPt.x - dPt.x);
    
        int X = Math.max(nDeltaY, nDeltaX);
        int Y = Math.min(nDeltaY, nDeltaX);
    
        // When one axis dominates (X at least 3Y), the result is X + Y/8. Otherwise it is (7X +
        // 4Y)/8; e.g. deltas 30 and 40 give X=40, Y=30, 40 < 90, so (280 + 120)/8 = 50.
        if(X >= Y * 3){
            return (X * 8 + Y) / 8; 
        }
        else{
            return (X * 7 + Y * 4) / 8;
        }
    }
    
    /**
     * Direction angle in degrees from (x1,y1) to (x2,y2). A target with larger x and smaller y
     * falls in 0..90, larger x and larger y in 270..360, and smaller x in 90..270. Equal x gives
     * 270 when y2 > y1, otherwise 90, which includes equal points.
     */
    private static float toAngle(int x1, int y1, int x2, int y2){
        double ori = 90;
        if (x1 != x2){
            // The x delta is scaled by 0.8 before atan, so angles are not plain Euclidean ones;
            // e.g. (0,0)->(10,-8) gives x=8, y=8, atan(1) = 45.
            double x = Math.abs(x1 - x2) * 0.8;
            double y = Math.abs(y1 - y2);
            if (x2 >= x1){
                if(y2 < y1){
                    ori = Math.atan(y / x)/Math.PI * 180;
                }
                else{
                    ori = 360 - Math.atan(y / x)/Math.PI * 180;
                }
            }
            else{    
                if (y2 < y1){
                    ori = 180 - Math.atan(y / x)/Math.PI * 180;
                }
                else{
                    ori = 180 + Math.atan(y / x)/Math.PI * 180;
                }
            }
        }
        else if(y2 > y1){
            ori = 270;
        }    
        return (float)ori;
    }
    
    @Override
    public String getEngineVersion() {
        return MNativeNaviApi.getEngineVersion();
    }
    
    /**
     * Shifts toAngle by 90 and wraps the result; toAngle lies in 0..360, so only the >360 branch
     * can fire, e.g. 300 becomes 390 and then 30, while 270 stays 360.
     */
    private static float getCarAngle(Point sPt, Point dPt){
        float carAngle = toAngle(sPt.x, sPt.y, dPt.x, dPt.y) + 90;
        if(carAngle > 360){
            carAngle = carAngle - 360;
        }
        if(carAngle < 0){
            carAngle = carAngle + 360;
        }

        return carAngle;
    }
    
    /**
     * Builds the spoken prompt for an engine turn code, adding the road name when it is non-empty.
     * Some codes fall back to a fixed word instead; codes 7 and 12–20 ignore or share the
     * roundabout-exit wording, and unknown codes use the same pattern as code 5.
     */
    private static String getDirectInfo(int turnType, String roadName){
        String s;
        switch(turnType){
        case 0:
            s = "请直行";
            break;
        case 1:
            s = "到达目的地附近";
            break;
        case 2:
            StringBuffer sb2 = new StringBuffer();
            sb2.append("请掉头");
            if(!TextUtils.isEmpty(roadName)){
                sb2.append(",进入" + roadName);
            }
            s = sb2.toString();
            break;
        case 3:
            StringBuffer sb3 = new StringBuffer();
            sb3.append("请靠左,驶入");
            if(!TextUtils.isEmpty(roadName)){
                sb3.append(roadName);
            }
            else{
                sb3.append("主路");
            }
            s = sb3.toString();
            break;
        case 4:
            StringBuffer sb4 = new StringBuffer();
            sb4.append("请进入");
            if(!TextUtils.isEmpty(roadName)){
                sb4.append(roadName);
            }
            else{
                sb4.append("环岛");
            }
            s = sb4.toString();
            break;
        case 5:
            StringBuffer sb5 = new StringBuffer();
            sb5.append("请直行");
            if(!TextUtils.isEmpty(roadName)){
                sb5.append(",进入" + roadName);
            }
            s = sb5.toString();
            break;
        case 6:
            StringBuffer sb6 = new StringBuffer();
            sb6.append("请靠右,驶入");
            if(!TextUtils.isEmpty(roadName)){
                sb6.append(roadName);
            }
            else{
                sb6.append("辅路");
            }
            s = sb6.toString();
            break;
        case 7:
            StringBuffer sb7 = new StringBuffer();
            sb7.append("请离开环岛");
            s = sb7.toString();
            break;
        case 8:
            StringBuffer sb8 = new StringBuffer();
            sb8.append("请左转");
            if(!TextUtils.isEmpty(roadName)){
                sb8.append(",进入" + roadName);
            }
            s = sb8.toString();
            break;
        case 9:
            StringBuffer sb9 = new StringBuffer();
            sb9.append("请右转");
            if(!TextUtils.isEmpty(roadName)){
                sb9.append(",进入" + roadName);
            }
            s = sb9.toString();
            break;
        case 10:
            StringBuffer sb10 = new StringBuffer();
            sb10.append("请向左前方");
            if(!TextUtils.isEmpty(roadName)){
                sb10.append(",驶入" + roadName);
            }
            else{
                sb10.append("行驶");
            }
            s = sb10.toString();
            break;
        case 11:
            StringBuffer sb11 = new StringBuffer();
            sb11.append("请向右前方");
            if(!TextUtils.isEmpty(roadName)){
                sb11.append(",驶入" + roadName);
            }
            else{
                sb11.append("行驶");
            }
            s = sb11.toString();
            break;
        case 12:
        case 14:
        case 16:
        case 18:
        case 20:
            StringBuffer sb12 = new StringBuffer();
            sb12.append("请驶离环岛");
            if(!TextUtils.isEmpty(roadName)){
                sb12.append(",进入" + roadName);
            }
            s = sb12.toString();
            break;
        case 13:
        case 15:
        case 17:
        case 19:
            StringBuffer sb13 = new StringBuffer();
            sb13.append("请驶离环岛");
            if(!TextUtils.isEmpty(roadName)){
                sb13.append(",进入" + roadName);
            }
            s = sb13.toString();
            break;
        case 21:
            StringBuffer sb21 = new StringBuffer();
            sb21.append("请保持左侧");
            if(!TextUtils.isEmpty(roadName)){
                sb21.append(",驶入" + roadName);
            }
            else{
                sb21.append("行驶");
            }
            s = sb21.toString();
            break;
        case 22: 
            StringBuffer sb22 = new StringBuffer();
            sb22.append("请保持右侧");
            if(!TextUtils.isEmpty(roadName)){
                sb22.append(",驶入" + roadName);
            }
            else{
                sb22.append("行驶");
            }
            s = sb22.toString();
            break;
        case 23: 
            StringBuffer sb23 = new StringBuffer();
            sb23.append("请向左后方");
            if(!TextUtils.isEmpty(roadName)){
                sb23.append(",驶入" + roadName);
            }
            else{
                sb23.append("行驶");
            }
            s = sb23.toString();
            break;
        case 24: 
            StringBuffer sb24 = new StringBuffer();
            sb24.append("请向右后方");
            if(!TextUtils.isEmpty(roadName)){
                sb24.append(",驶入" + roadName);
            }
            else{
                sb24.append("行驶");
            }
            s = sb24.toString();
            break;
        default:
            StringBuffer sb = new StringBuffer();
            sb.append("请直行");
            if(!TextUtils.isEmpty(roadName)){
                sb.append(",进入" + roadName);
            }
            s = sb.toString();
            break;
        }
        return s;
    }
    
    /**
     * Maps an angle counted counterclockwise from east (0 east, 90 north, 180 west, 270 south) to
     * one of eight compass words, each covering 45° around a multiple of 45. Example: 100 lies in
     * (68,113] and yields the north word.
     */
    public static final String getHeading(int heading){
        // Only one wrap is applied; values still negative or above 338 land in the final east
        // branch.
        if(heading < 0)
            heading += 360;
        String re;
        if(heading <= 338 && heading > 293)
            re = "东南";
        else
        if(heading <= 293 && heading > 248)
            re = "南";
        else
        if(heading <= 248 && heading > 203)
            re = "西南";
        else
        if(heading <= 203 && heading > 158)
            re = "西";
        else
        if(heading <= 158 && heading > 113)
            re = "西北";
        else
        if(heading <= 113 && heading > 68)
            re = "北";
        else
        if(heading <= 68 && heading > 23)
            re = "东北";
        else
            re = "东";
        return re;
    }
    
    /**
     * Takes the route span with a 1.1 margin, scaled from the view size to the 300x300 reference.
     * It then uses the smaller of the two axis levels so both directions fit.
     */
    private static int getLevel(int width,int height,double minLat,double minLon,double maxLat,double maxLon){
        double unitLat = (maxLat-minLat) * 1.1 * IMAGE_HEIGHT / height;
        double unitLon = (maxLon-minLon) * 1.1 * IMAGE_WIDTH / width;
        int zmLat = getFitLevel( unitLat,LAT_STEPS );
        int zmLon = getFitLevel( unitLon,LON_STEPS );
        int zmFit = Math.min( zmLat, zmLon );
        return zmFit;
    }
    
    /**
     * Returns the deepest index whose step, like all steps from index 1 up to it, is at least
     * dValue. Example with LON_STEPS and 0.3: steps 40..0.5 (indices 1..7) pass, 0.2 fails, so 7
     * is returned. Values above index 1 give 0, values at or below the last step give 13, and a
     * null or one-element array gives 0.
     */
    private static int getFitLevel(double dValue,double[] arrayLevels){
        int iLevel = 1;
        int levelLen;
        if(arrayLevels == null) levelLen = 0;
        else levelLen = arrayLevels.length;
        while (iLevel < levelLen){
            if (dValue <= arrayLevels[iLevel]){
                iLevel++;
            } else{
                break;
            }
        }
        return iLevel - 1;
    }
    
    /**
     * Fills fields the native route info lacks. It sets the center in 1e-5 degree units, a time
     * estimate, a zoom level, and an action list that getCurManeuverIndex + 2 indexes into. It
     * expects at least one segment with a non-empty path and non-null start and end POIs.
     */
    private void offlineRouteCompletePatch(MRouteInfo routeInfo){
        // Rect values carry an implied decimal point: three integer digits for longitudes
        // (left/right) and two for latitudes (top/bottom).
        double maxLon = intToDouble(routeInfo.mRect.right,3);
        double maxLat = intToDouble(routeInfo.mRect.bottom,2);
        double minLon = intToDouble(routeInfo.mRect.left,3);
        double minLat = intToDouble(routeInfo.mRect.top,2);
        double center[] = getCenter(minLat,minLon,maxLat,maxLon);
        // Back to integer 1e-5 degree units, the same scale onLocationChanged uses for GPS fixes.
        routeInfo.mLon = (int)(center[0] * 100000);
        routeInfo.mLat = (int)(center[1] * 100000);
        // Time is distance divided by a divisor that grows with route length: under 10000 /8,
        // under 30000 /10, under 100000 /12, else /15. E.g. 25000 gives 2500.
        if(routeInfo.mDis < 10*1000){
            routeInfo.mTime = (int) routeInfo.mDis/8;
        }
        else if(routeInfo.mDis < 30*1000){
            routeInfo.mTime = (int) routeInfo.mDis/10;
        }
        else if(routeInfo.mDis < 100*1000){
            routeInfo.mTime = (int) routeInfo.mDis/12;
        }
        else{
            routeInfo.mTime = (int) routeInfo.mDis/15;
        }
        int mLeavel;
        // Without a known view size (startRoute with no width/height and no setters) the level
        // defaults to 5; the stored zoom level is one less than the computed level.
        if(m_width == 0 || m_height == 0){
            mLeavel = 5;
        }
        else{
            mLeavel = getLevel(m_width, m_height, minLat, minLon, maxLat, maxLon);
        }
        routeInfo.setZoomLevel(mLeavel - 1);
        Vector<MRouteInfo.MActionInfo> mActInfos = new Vector<MRouteInfo.MActionInfo>();
        Vector<MRouteInfo.RouteSegInfo> vSegInfos = routeInfo.getSegInfos();
        MPoiObject mPoi = routeInfo.mRoutePoisInfo.getStartPoi();
        // Entry 0: the start POI itself, with marker code 37, index -1 and angle -99.
        MActionInfo actInfo = new MActionInfo(mPoi.getName(), 0, new Point(mPoi.getLon(),mPoi.getLat()), 37, -1, -99);
        mActInfos.add(actInfo);
        // Entry 1: the leg from the start POI to the first path point of the first segment,
        // described by compass heading.
        Point startPathActPoint = vSegInfos.get(0).path.get(0);
        int startPathDis = distance(mPoi.getPoint(), startPathActPoint);
        float startPathAngle = getCarAngle(mPoi.getPoint(),startPathActPoint);
        // 90 minus the car angle undoes getCarAngle's +90 and flips the turning sense into
        // getHeading's convention. E.g. toAngle 45 gives car angle 135, then -45, which becomes
        // 315 and the 293–338 sector.
        String startPathInfo = "向" + getHeading((int)(90 - startPathAngle)); 
        MActionInfo actInfo1 = new MActionInfo(startPathInfo, startPathDis, startPathActPoint, 17, -1, startPathAngle);
        mActInfos.add(actInfo1);
        // One entry per segment, so segment i sits at list position i + 2; that offset is why
        // updateNaviData adds 2 to the maneuver index.
        for(int i=0;i<vSegInfos.size();i++){
            RouteSegInfo segInfo = vSegInfos.get(i);
            MActionInfo actInfo2;
            float carAngle = 0;
            int pathSize = segInfo.path.size();
            // The car angle is the direction into the action point from the path point before it.
            // If the action point matches no path point, or only the first one, the angle stays 0.
            for(int j=0;j<pathSize;j++){
                if(segInfo.getActPoint().x == segInfo.path.get(j).x && segInfo.getActPoint().y == segInfo.path.get(j).y){
                    if(j != 0){
                        carAngle = getCarAngle(segInfo.path.get(j-1), segInfo.getActPoint());
                    }
                }
            }
            // The first segment uses its own info text prefixed with the request word; turn codes
            // are shifted by 6, the same offset updateNaviData applies to mTurnImgIndex.
            if(i==0){
                actInfo2 = new MActionInfo("请"+segInfo.info, segInfo.distance, segInfo.actPoint, segInfo.action+6, i, carAngle);
            }
            else if(i==vSegInfos.size()-1){
                StringBuffer tmpSb = new StringBuffer();
                MPoiObject mPoi1 = routeInfo.mRoutePoisInfo.getEndPoi();
                carAngle = getCarAngle(segInfo.actPoint,mPoi1.getPoint());
                tmpSb.append("向"+getHeading(Math.round(90 - carAngle)));
                tmpSb.append(",行驶至目的地");
                actInfo2 = new MActionInfo(tmpSb.toString(), segInfo.distance, segInfo.actPoint, 17, i-1, carAngle);
            }
            else{
                String directInfo = getDirectInfo(segInfo.action, segInfo.curRoadName);
                actInfo2 = new MActionInfo(directInfo, segInfo.distance, segInfo.actPoint, segInfo.action+6, i, carAngle);
            }
            mActInfos.add(actInfo2);
        }
        // Final entry: the end POI with marker code 38. The list therefore always has the segment
        // count plus 3 entries, which becomes the road number.
        mPoi = routeInfo.mRoutePoisInfo.getEndPoi();
        MActionInfo actInfo2 = new MActionInfo(mPoi.getName(), 0, mPoi.getPoint(), 38, -1, 0);
        mActInfos.add(actInfo2);
        routeInfo.setActionInfos(mActInfos);
        routeInfo.setRoadNum(mActInfos.size());
    }

    @Override
    public void setDebugMode(boolean enable) {
    }

    /**
     * Only the first call's context is used; later calls return the existing instance unchanged.
     */
    public static MNativeNaviController getInstance(Context context) {
        if (m_nativeNaviController != null)
            return m_nativeNaviController;
        m_nativeNaviController = new MNativeNaviController(context);

        return m_nativeNaviController;
    }

    public static MNativeNaviController getInternalInstance() {
        return m_nativeNaviController;
    }

    /**
     * Returns FLAG_SUCCEED without checking what the native init did.
     */
    @Override
    public int init(String path) {
        MNativeNaviApi.init(path);

        return ProcessEvent.FLAG_SUCCEED;
    }

    @Override
    public void cancelRouting() {
        MNativeNaviApi.concelRoute();
    }

    public void enableDebug(boolean enable) {
        MNativeNaviApi.enableDebug(enable);
    }

    /**
     * Drops the expand-view bitmap; initExpandView or resizeExpandView must run again before an
     * update shows the expand view, since both tick methods write into m_bitmap.
     */
    public void clean() {
        if(m_bitmap != null) {
            m_bitmap = null;
        }
    }
    
    /**
     * Returns the key to use with removeNavigationListener, or null for a null listener.
     */
    @Override
    public String setNavigationListener(NavigationListener listener) {
        if (listener == null)
            return null;
        m_listenerCol.put(listener.toString(), listener);
        return listener.toString();
    }

    /**
     * Fans an event id and error id out to every listener, each getting its own ProcessEvent.
     * Off-route events (id 9) are held back: the first two in a row are dropped, and the third is
     * forwarded and restarts the count.
     */
    public void onListener(int id, int errorid) {
        //连续三次偏航才触发偏航事件
        if(id == 9) {
            offRouteCnt ++;
            if(offRouteCnt < 3) {
                return;
            }
            offRouteCnt = 0;
        }
        Collection<NavigationListener> col = m_listenerCol.values();
        for (NavigationListener listener : col) {
            listener.onNaviProcessEvent(id, new ProcessEvent(errorid));
        }
    }

    /**
     * Fails for a null key or one with no registered listener.
     */
    @Override
    public int removeNavigationListener(String key) {

        if (key == null)
            return ProcessEvent.FLAG_FAILED;
        return (m_listenerCol.remove(key) != null) ? ProcessEvent.FLAG_SUCCEED
                : ProcessEvent.FLAG_FAILED;
    }

    /**
     * Compares raw integer coordinates exactly; via points are not considered.
     */
    private boolean isHaveSameWayPoint(MRoutePoisInfo pois) {
        return (pois.getStartPoi().getLon() == pois.getEndPoi().getLon()) &&
        (pois.getStartPoi().getLat() == pois.getEndPoi().getLat());
    }

    /**
     * Zero width and height make the route patch fall back to zoom level 5.
     */
    @Override
    public void startRoute(MRoutePoisInfo pois,int type,int angle) {
        startRoute(pois, type, angle, 0, 0);
    }

    /**
     * Resets the off-route count, then either reports a same-point route or feeds the waypoints
     * and options to the native router. The view size is saved for the zoom calculation in the
     * route patch.
     */
    @Override
    public void startRoute(MRoutePoisInfo pois,int type,int angle,int width,int height) {
        offRouteCnt = 0;
        // No native routing happens here; listeners get event 3, then event 2 with error 0.
        if (isHaveSameWayPoint(pois)) {
            onListener(3, 0);
            onListener(2, 0);
        } else {
            // On a data license problem, checkDataLisence has already sent events 3 and 2, so
            // nothing is routed.
            if(!checkDataLisence()) {
                return;
            }
            MNativeNaviApi.setStartWayPoint(pois.getStartPoi().getLon(), pois
                    .getStartPoi().getLat(), pois.getStartPoi().getName());

            Vector<MPoiObject> objVec = pois.getViaPois();
            int cnt = 0;
            if(objVec != null) {
                cnt = objVec.size();
            }
            for (int i = 0; i < cnt; i++) {
                MPoiObject obj = objVec.get(i);
                MNativeNaviApi.addViaWayPoint(obj.getLon(), obj.getLat(), obj.getName());
            }
            MNativeNaviApi.setEndWayPoint(pois.getEndPoi().getLon(), pois
                    .getEndPoi().getLat(), pois.getEndPoi().getName());
            // -99 and Short.MAX_VALUE both mean "no heading" and are passed through as
            // Short.MAX_VALUE.
            if(-99 == angle){
                angle = Short.MAX_VALUE;
            }
            // Turns a compass bearing into 90 minus the angle, modulo 360, after one wrap into
            // 0..359; e.g. 30 gives 60 and 120 gives 330.
            if(angle != Short.MAX_VALUE){
                if(angle < 0){
                    angle = angle + 360;
                }
                if(angle >= 360){
                    angle = angle - 360;
                }
                if(90 - angle < 0){
                    angle = (360 - (angle - 90));
                }
                else{
                    angle = 90 - angle;
                }
            }
            m_width = width;
            m_height = height;
            // Translates the caller's route type into the native code: 0→2, 1→1, 4→0, 2→3; any
            // other value is passed unchanged.
            if(type == 0){
                type = 2;
            }
            else if(type == 1){
                type = 1;
            }
            else if(type == 4){
                type = 0;
            }
            else if(type == 2){
                type = 3;
            }
            MNativeNaviApi.startRoute(type,angle);
        }
    }

    /**
     * A negative attach result fails without saving; otherwise the attached route becomes current,
     * so the cache and off-route count are cleared before saving.
     */
    @Override
    public int saveRouteToFile(int index,String file) {
        int ret;
        if(MNativeNaviApi.attachRoute(index)<0)
            ret =  ProcessEvent.FLAG_FAILED;
        else{
            offRouteCnt = 0;
            m_cacheRouteInfo = null;
            boolean b = MNativeNaviApi.saveRoutePlanByID(file,index);
            ret =  b ? ProcessEvent.FLAG_SUCCEED:ProcessEvent.FLAG_FAILED;
        }
        return ret;
    }

    @Override
    public MRouteInfo getRouteInfoFromFile(String file) {
        MRouteInfo info = null;
        if (MNativeNaviApi.loadRoutePlan(file)) {
            m_cacheRouteInfo = null;
            info = getRouteInfo();
        }
        return info;
    }

    /**
     * Only loads the route; the patched info is built on the next getRouteInfo call.
     */
    @Override
    public int initRouteFromFile(String file) {
        boolean ret = MNativeNaviApi.loadRoutePlan(file);
        if (ret) {
            m_cacheRouteInfo = null;
        }
        return ret ? ProcessEvent.FLAG_SUCCEED:ProcessEvent.FLAG_FAILED;
    }

    /**
     * Patched route info for the current route; null means it must be fetched again.
     * onLocationChanged also treats non-null as "a route is active".
     */
    private MRouteInfo m_cacheRouteInfo;
    @Override
    public MRouteInfo getRouteInfo() {
        MRouteInfo routeInfo;
        if (m_cacheRouteInfo != null) {
            routeInfo = m_cacheRouteInfo;
        } else {
            routeInfo = MNativeNaviApi.getRouteInfo();
            if(routeInfo != null){
                offlineRouteCompletePatch(routeInfo);
            }
            m_cacheRouteInfo = routeInfo;
        }
        return routeInfo;
    }

    @Override
    public MRouteInfo getRouteInfoWithIndex(int index){ 
        MRouteInfo routeInfo = MNativeNaviApi.getRouteInfoByID(index);
        if(routeInfo != null){
            offlineRouteCompletePatch(routeInfo);
        }
        return routeInfo;
    }

    /**
     * Selects a native route without clearing the cache; initRouteWithIndex is the variant that
     * does.
     */
    public boolean takeRoute(int id) {
        boolean ret = MNativeNaviApi.takeRoute(id);
        return ret;
    }

    public void reRoute() {
        MNativeNaviApi.reRoute();
    }

    @Override
    public void removeRouteInfo() {
        m_cacheRouteInfo = null;
        MNativeNaviApi.removeRoute();
    }

    /**
     * Returns native info without the patch, so center, time, zoom level and action list are not
     * filled in here.
     */
    public MRouteInfo getRouteInfoByID(int id) {
        return MNativeNaviApi.getRouteInfoByID(id);
    }

    @Override
    public int initRouteWithIndex(int index) {
        m_cacheRouteInfo = null;
        return takeRoute(index) ? ProcessEvent.FLAG_SUCCEED:ProcessEvent.FLAG_UNAVAILABLE_INDEX_FOR_INIT_ROUTE;
    }

    @Override
    public NaviData onLocationChanged(Location loc, int type, boolean isPlaying){
        // Coordinates become integer 1e-5 degree units and speed becomes speed × 128.
        int lon = (int) (loc.getLongitude() * 100000);
        int lat = (int) (loc.getLatitude() * 100000);
        int alt = (int) loc.getAltitude();
        int hop = (int) loc.getAccuracy();
        int ori = (int) loc.getBearing();
        int speed = (int) ((loc.getSpeed() * 128));
        // Preset on every call; while a route is cached, the fix is only returned if the NaviData
        // read below clears this flag.
        MNativeNaviApi.mNaviData.mCarDrifting = true;
        // Real fixes are ignored while a simulation runs, as are fixes missing bearing, speed or
        // accuracy.
        if(isSimulating){
            return null;
        }
        else if(!loc.hasBearing()){
            return null;
        }
        else if(!loc.hasSpeed()){
            return null;
        }
        else if(!loc.hasAccuracy()){
            return null;
        }
        else{
            MNativeNaviApi.mNaviData.mLocAccuracy = (int) loc.getAccuracy();
            // The accuracy is stored first, so callers see it even when a fix worse than 120 is
            // dropped.
            if(loc.getAccuracy() > 120){
                return null;
            }
            else{
                // Once a car position exists, near-standstill fixes (speed under 10/128 ≈ 0.078)
                // are skipped.
                if((loc.getSpeed() * 128) < 10 && MNativeNaviApi.mNaviData.mCarPoint != null){
                    return null;
                }
                else{
                    // Converts the compass bearing (clockwise from north) to 90 minus the bearing,
                    // modulo 360, the same conversion startRoute applies to its angle.
                    if (ori < 0) {
                        ori = ori + 360;
                    } else if (ori >= 360) {
                        ori = ori - 360;
                    }
                    if (90 - ori < 0) {
                        ori = 360 - (ori - 90);
                    } else {
                        ori = 90 - ori;
                    }
                    // The accuracy radius sent to the engine is at least 80, then doubled: 50
                    // becomes 160 and 100 becomes 200.
                    if(hop < 80){
                        hop = 80;
                    }
                    hop = hop * 2;
                    int tempCnt = offRouteCnt;
                    MNativeNaviApi.updateGPS(lon, lat, alt, hop, ori, speed);
                    // If updateGPS produced no off-route event, the streak is broken, so only
                    // consecutive off-route fixes reach the third-event threshold in onListener.
                    if(offRouteCnt == tempCnt){
                        offRouteCnt = 0;
                    }
                    // The previous highway guide list is emptied and released before getNaviData
                    // fills in new data.
                    if(MNativeNaviApi.mNaviData != null  && MNativeNaviApi.mNaviData.mHighwayGuideInfo != null){
                        MNativeNaviApi.mNaviData.mHighwayGuideInfo.clear();
                        MNativeNaviApi.mNaviData.mHighwayGuideInfo = null;
                    }
                    MNativeNaviApi.getNaviData();
                    if(m_cacheRouteInfo != null){
                        if(MNativeNaviApi.mNaviData.mCarDrifting){
                            return null;
                        }
                    }
                    if (MNativeNaviApi.mNaviData != null) {
                        // The native side renders into m_bytes, which was handed over in
                        // initExpandView or resizeExpandView. Those calls must have run first,
                        // since the pixels are copied into m_bitmap here.
                        if (MNativeNaviApi.isShowExpandView()) {
                            MNativeNaviApi.render();
                            if (MNativeNaviApi.mNaviData.mExpandViewInfo == null) {
                                MNativeNaviApi.mNaviData.mExpandViewInfo = new MExpandViewInfo();
                            }
                            m_bitmap.setPixels(m_bytes, 0, m_bitmap.getWidth(), 0, 0, m_bitmap
                                    .getWidth(), m_bitmap.getHeight());
                            MNativeNaviApi.mNaviData.mExpandViewInfo.bitmap = m_bitmap;
                        } else {
                            if (MNativeNaviApi.mNaviData.mExpandViewInfo != null) {
                                MNativeNaviApi.mNaviData.mExpandViewInfo.bitmap = null;
                            }
                        }
                    }
                    MNativeNaviApi.mNaviData.mSpeakForContent = null;
                    // Speech text is only fetched while nothing is playing; otherwise it stays
                    // null for this tick.
                    if(!isPlaying){                
                        MNativeNaviApi.mNaviData.mSpeakForContent = MNativeNaviApi.getNaviSoundText(0);
                    }
                    updateNaviData(MNativeNaviApi.mNaviData , 1);
                    return MNativeNaviApi.mNaviData;
                }
            }
        }
    }
    
    /**
     * Adjusts the shared NaviData for the caller; type is passed to getCurManeuverIndex, 1 from
     * GPS ticks and 0 from simulation ticks.
     */
    private void updateNaviData(NaviData naviData , int type){
        if(naviData != null){
            float speed;
            if(MNativeNaviApi.mNaviData.mDistanceToEnd > 50000){
                speed = 28.0f;
            }
            else if(MNativeNaviApi.mNaviData.mDistanceToEnd > 10000){
                speed = 20.0f;
            }
            else{
                speed = 14.0f;
            }
            float speedPos = 1.0f;
            Math.round(MNativeNaviApi.mNaviData.mDistanceToEnd/(speed * speedPos));
            // The +6 turn offset matches the action+6 codes in the patched action list, and the
            // car rotation is mirrored to 360 minus the native value.
            naviData.mTurnImgIndex += 6;
            naviData.mCarRotate = 360 - MNativeNaviApi.mNaviData.mCarRotate; 
            naviData.mSpeakForContent = formatPlatStr(MNativeNaviApi.mNaviData.mSpeakForContent);
            naviData.mCurRoadIndex = getCurManeuverIndex(type);
            // Adds 2 to skip the start POI and start leg entries that the route patch puts before
            // the segments.
            naviData.mPoisitionForDetail = getCurManeuverIndex(type) + 2;
            // A pending playCurrent text replaces this tick's speech once, only while route info
            // is available, and is then consumed.
            if(isPlayCurrent && getRouteInfo() != null) {
                MNativeNaviApi.mNaviData.mSpeakForContent = playCurrentStr;
                isPlayCurrent = false;
                playCurrentStr = null;
            }
        }
    }
    
    /**
     * Removes the leading sound-file prefix, then the '/', '{', '}' and ',' characters; null or
     * empty text is returned unchanged.
     */
    private static String formatPlatStr(String ttsContent) {
        if(ttsContent != null && !"".equals(ttsContent)){
            if(ttsContent.startsWith("ding.wav|")){
                ttsContent = ttsContent.substring(10, ttsContent.length());
            }
            ttsContent = ttsContent.replaceAll("\\/", "");
            ttsContent = ttsContent.replaceAll("\\{", "");
            ttsContent = ttsContent.replaceAll("\\}", "");
            ttsContent = ttsContent.replaceAll("\\,", "");
        }
        return ttsContent;
    }

    @Override
    public NaviData onSimulationUpdate(boolean isPlaying) {
        MNativeNaviApi.updateSimulate();
        if(MNativeNaviApi.mNaviData != null  && MNativeNaviApi.mNaviData.mHighwayGuideInfo != null){
            MNativeNaviApi.mNaviData.mHighwayGuideInfo.clear();
            MNativeNaviApi.mNaviData.mHighwayGuideInfo = null;
        }
        MNativeNaviApi.getNaviData();
        if (MNativeNaviApi.mNaviData != null) {
            if (MNativeNaviApi.isShowExpandView()) {
                MNativeNaviApi.render();
                if (MNativeNaviApi.mNaviData.mExpandViewInfo == null) {
                    MNativeNaviApi.mNaviData.mExpandViewInfo = new MExpandViewInfo();
                }
                m_bitmap.setPixels(m_bytes, 0, m_bitmap.getWidth(), 0, 0, m_bitmap
                        .getWidth(), m_bitmap.getHeight());
                MNativeNaviApi.mNaviData.mExpandViewInfo.bitmap = m_bitmap;
            } else {
                if (MNativeNaviApi.mNaviData.mExpandViewInfo != null) {
                    MNativeNaviApi.mNaviData.mExpandViewInfo.bitmap = null;
                }
            }
        }
        MNativeNaviApi.mNaviData.mSpeakForContent = null;
        if(!isPlaying){               
            MNativeNaviApi.mNaviData.mSpeakForContent = MNativeNaviApi.getNaviSoundText(0);
        }
        updateNaviData(MNativeNaviApi.mNaviData, 0);
        if(MNativeNaviApi.mNaviData.mDistanceToEnd == 0){
            onListener(15, 0);
            return null;
        }
        else{
            return MNativeNaviApi.mNaviData;
        }
    }

    @Override
    public void setSimulationSpeed(float speed) {
        // Sent to the engine as hundredths, truncated: 1.5 becomes 150.
        MNativeNaviApi.putSimulationSpeed((int)(speed * 100));
    }

    private Bitmap m_bitmap;

    private int[] m_bytes;

    /**
     * View size for the zoom calculation; 0 in either one makes the route patch use level 5.
     */
    private int m_width = 0;

    private int m_height = 0;

    /**
     * While true, onLocationChanged ignores real GPS fixes.
     */
    private boolean isSimulating = false;

    private boolean isPauseSimulation = false;

    /**
     * Fails if a simulation is already running; otherwise it detaches any shown expand-view bitmap
     * and starts.
     */
    @Override
    public int startSimulation() {
        if (isSimulating) {
            return ProcessEvent.FLAG_FAILED;
        } else {
            isSimulating = true;
            if (MNativeNaviApi.mNaviData != null
                    && MNativeNaviApi.mNaviData.mExpandViewInfo != null) {
                MNativeNaviApi.mNaviData.mExpandViewInfo.bitmap = null;
            }

            MNativeNaviApi.startSimulation();
            return ProcessEvent.FLAG_SUCCEED;
        }
    }

    /**
     * Succeeds only while simulating and not already paused.
     */
    @Override
    public int pauseSimulation() {
        if (!isSimulating) {
            return ProcessEvent.FLAG_FAILED;
        } else {
            if (isPauseSimulation) {
                return ProcessEvent.FLAG_FAILED;
            } else {
                isPauseSimulation = true;
                MNativeNaviApi.pauseSimulation();
                return ProcessEvent.FLAG_SUCCEED;
            }
        }
    }

    /**
     * Succeeds only while a simulation is paused.
     */
    @Override
    public int rePlaySimulation() {
        if (!isSimulating) {
            return ProcessEvent.FLAG_FAILED;
        } else {
            if (!isPauseSimulation) {
                return ProcessEvent.FLAG_FAILED;
            } else {
                isPauseSimulation = false;
                MNativeNaviApi.rePlaySimulation();
                return ProcessEvent.FLAG_SUCCEED;
            }
        }
    }

    /**
     * Clears both flags, so a later startSimulation begins fresh.
     */
    @Override
    public int stopSimulation() {
        if (!isSimulating) {
            return ProcessEvent.FLAG_FAILED;
        } else {
            isSimulating = false;
            isPauseSimulation = false;
            MNativeNaviApi.stopSimulation();
            return ProcessEvent.FLAG_SUCCEED;
        }
    }

    @Override
    public void initExpandView(int width, int height) {
        if (MNativeNaviApi.mNaviData.mExpandViewInfo == null) {
            MNativeNaviApi.mNaviData.mExpandViewInfo = new MExpandViewInfo();
        }
        m_bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        m_bytes = new int[width * height];
        MNativeNaviApi.initExpandView(width, height, m_bytes);
        MNativeNaviApi.mNaviData.mExpandViewInfo.width = width;
        MNativeNaviApi.mNaviData.mExpandViewInfo.height = height;
    }

    @Override
    public void resizeExpandView(int width, int height) {
        // Replaces both bitmap and buffer, so the native side gets the new buffer through
        // resetExpandViewSize.
        m_bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        m_bytes = new int[width * height];
        MNativeNaviApi.resetExpandViewSize(width, height, m_bytes);
        if (MNativeNaviApi.mNaviData.mExpandViewInfo == null) {
            MNativeNaviApi.mNaviData.mExpandViewInfo = new MExpandViewInfo();
        }
        MNativeNaviApi.mNaviData.mExpandViewInfo.width = width;
        MNativeNaviApi.mNaviData.mExpandViewInfo.height = height;
    }

    @Override
    public void enableExpandView(boolean enable) {
        MNativeNaviApi.enableExpandView(enable);
    }

    public boolean isEnableExpandView() {
        return MNativeNaviApi.isEnableExpandView();
    }

    public int getCurManeuverIndex(int type) {
        return MNativeNaviApi.getCurManeuverIndex(type);
    }

    @Override
    public void destroy() {
        MNativeNaviApi.destroy();
    }

    @Override
    public void setPlayRoad(boolean isPlay) {
        MNativeNaviApi.enablePlayRoad(isPlay);
    }

    @Override
    public boolean isPauseSimulation() {
        return isPauseSimulation;
    }

    @Override
    public void resetLogic() {
    }

    @Override
    public boolean isSimulating() {
        return isSimulating;
    }

    /**
     * One-shot replay request, set by playCurrent and consumed in the next updateNaviData.
     */
    private boolean isPlayCurrent = false;
    private String playCurrentStr;
    
    @Override
    public void playCurrent() {
        if(MNativeNaviApi.mNaviData != null) {

            isPlayCurrent = true;
            playCurrentStr = MNativeNaviApi.getNaviSoundText(1);
            playCurrentStr = formatPlatStr(playCurrentStr);
        }        
    }
    
    /**
     * Returns the index of the lowest clear bit among bits 0..4, or -1 if all five are set or the
     * input is -1. E.g. 23 (binary 10111) gives 3.
     */
    protected int getLicenseErrorID(int licenseID) {
        if(licenseID != -1) {
            int errorID = 0;
            for(; errorID < 5;errorID++) {
                if( ((1<<errorID)&licenseID) != (1<<errorID) ) {
                    return errorID;
                }
            }
        }
        return -1;
    }

    /**
     * A non-zero base-data check is reported as events 3, then 2 with error id + 7 (e.g. bit 1
     * clear gives 8), and returns false. A non-zero value whose low five bits are all set still
     * passes.
     */
    protected boolean checkDataLisence() {
        boolean result = true;
        int licenseID = MNativeNaviApi.checkBaseData();
        if(MNativeNaviApi.checkBaseData() != 0) {
            int errorID = getLicenseErrorID(licenseID);
            if(errorID >= 0) {
                onListener(3, 0);    
                onListener(2, errorID + 7);
                result = false;
            }
        }
        return result;
    }

    /**
     * @param m_width the m_width to set
     */
    public void setM_width(int m_width) {
        // The next startRoute overwrites this with the width it is given.
        this.m_width = m_width;
    }

    /**
     * @param m_height the m_height to set
     */
    public void setM_height(int m_height) {
        this.m_height = m_height;
    }

}
