/*
 * Sends asynchronous search requests over HTTP through SearchTask and hands each parsed response
 * to a SearchResultListener. A request type decides both the cache policy and which
 * SearchResultParser method turns the response text into a result. That result is passed back
 * together with the type and the HTTP state. searchPoi handles the paged point-of-interest types
 * and searchAll handles the rest. Route type 200 is decoded from binary by parseRouteResult, using
 * endpoints stored by the route constructor. Each search replaces the task field, and cancel acts
 * on that field.
 */
package com.ellaza.android.api.util;

import android.content.Context;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.ellaza.android.net.HttpHandler;
import com.ellaza.android.search.SearchResultListener;
import com.ellaza.android.search.geocode.GeocodeObject;
import com.ellaza.android.search.geocode.InverseGeocodeObject;
import com.ellaza.android.search.poi.InfoTypeObject;
import com.ellaza.android.api.search.object.PoiObject;
import com.ellaza.android.search.poi.POISearchResult;
import com.ellaza.android.search.route.RouteObject;
import com.ellaza.android.search.route.RouteTextUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchRequest {
    /**
     * Only the most recent task is kept: each search call overwrites it, so cancel stops only the
     * last request started.
     */
    private SearchTask task;
    private Context context;
    private SearchResultListener callback;
    /**
     * These fields are set only by the route constructor and are read only by response type 200.
     * The origin and destination parameters of searchAll are separate, and type 104 uses those
     * instead.
     */
    String origin;
    String destination;
    /**
     * Start and end coordinates become the first and last segment points of a type 200 route. Note
     * that the constructor takes each pair in y, x order.
     */
    private int startY;
    private int startX;
    private int endY;
    private int endX;
    private int routeType;
    
    /**
     * 搜索请求
     * @param callback
     * @param context
     */
    public SearchRequest(SearchResultListener callback, Context context) {
        // With this constructor the route fields keep their defaults (null strings and zero
        // coordinates), and a type 200 response would use them as they are.
        this.context = context;
        this.callback = callback;
    }

    /**
     * 路径查询请求
     * @param callback
     * @param origin
     * @param destination
     * @param startY
     * @param startX
     * @param endY
     * @param endX
     * @param routeType
     * @param context
     */
    public SearchRequest(SearchResultListener callback, String origin, String destination, int startY, int startX, int endY, int endX, int routeType, Context context){
        this.callback=callback;
        this.origin=origin;
        this.destination=destination;
        this.startY=startY;
        this.startX=startX;
        this.endY=endY;
        this.endX=endX;
        this.routeType=routeType;
        this.context=context;
    }
    
    /**
     * Starts a paged search whose results go to the listener, using page and pageSize for parsing.
     * Nothing happens if there is no listener. A requestType that the response switch does not
     * handle still sends the request, but the listener is never called.
     */
    final public void searchPoi (String params, final int requestType , final int page,final int pageSize) {
        
        if (this.callback != null) {
            task = new SearchTask(context);
            task.setRequest(fixHost(params), HttpHandler.HttpRequestType.POST);
            
            // The cache policy is chosen by request type. None of the three uncached types are
            // handled by this method's response switch, so every type it parses is cached.
            switch (requestType) {
                case 202:
                case 209:
                case 221:
                    // 不缓存
                    task.setCache(HttpHandler.CacheType.NOCACHE);
                    break;
                default:
                    // 缓存，缓存一天后过期
                    task.setCache(HttpHandler.CacheType.ONE_DAY);
                    break;
            }

            task.setGzip(true);

            task.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {                    
                public void onResponse(int state, String stateString, byte[] data) {
                    // A null body, or a decoding failure, leaves the text empty, and the empty
                    // text is still given to the parser. state is passed to the listener
                    // unchanged, so callers should check it.
                    String jsonString = "";
                    if (null != data) {
                        try {
                            jsonString = new String(data, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                	
                    switch (requestType) {
                        case 1:
                            // For types 1, 2 and 4, line breaks are removed before parsing. Types
                            // 103, 206 and 208 get the raw text.
                            if (jsonString.indexOf("\n") != -1) {
                                jsonString = jsonString.replaceAll ("\n", "");
                            }
                            POISearchResult fastPOIResult = SearchResultParser.parsePoiSearchResult(jsonString,page,pageSize);
                            callback.onResult(fastPOIResult, requestType, state);
                            break;
                        case 2:
                        	if (jsonString.indexOf("\n") != -1) {
                                jsonString = jsonString.replaceAll ("\n", "");
                            }
                            POISearchResult regPOIResult = SearchResultParser.parsePoiSearchResult(jsonString,page,pageSize);
                            callback.onResult(regPOIResult, requestType, state);
                            break;
                        case 103:
                            POISearchResult stationResult = SearchResultParser.parseStationResult(jsonString,page,pageSize); 
                            callback.onResult(stationResult, requestType, state);
                            break;
                        case 4:
                            if (jsonString.indexOf("\n") != -1) {
                                jsonString = jsonString.replaceAll ("\n", "");
                            }
                            POISearchResult regionResult = SearchResultParser.parsePoiSearchResult(jsonString,page,pageSize); 
                            callback.onResult(regionResult, requestType, state);
                            break;
                        case 206:
                            POISearchResult nearbyResult =  SearchResultParser.parseNearbyResult(jsonString,page,pageSize);
                            callback.onResult(nearbyResult, requestType, state);
                            break;
                        case 208:
                        	 POISearchResult busResult =  SearchResultParser.parseSimplePoiResult(jsonString,page,pageSize);
                             callback.onResult(busResult, requestType, state);
                            break;
                    }
                }
            });
            // Returns right away; the listener is called later from the handler's response
            // callback.
            task.execute();
        }
    }
    
    /**
     * Starts a non-paged search. origin and destination here are used only for type 104, which
     * parses a route from text. Type 200 instead uses the fields set by the route constructor.
     */
    final public void searchAll (String params, final int requestType , final String origin, final String destination) {
        
        if (this.callback != null) {
            task = new SearchTask(this.context);
            task.setRequest(fixHost(params), HttpHandler.HttpRequestType.POST);
            
            switch (requestType) {
                case 202:
                case 209:
                case 221:
                    // 不缓存
                    task.setCache(HttpHandler.CacheType.NOCACHE);
                    break;
                default:
                    // 缓存，缓存一天后过期
                    task.setCache(HttpHandler.CacheType.ONE_DAY);
                    break;
            }
            task.setGzip(true);

            task.setHttpHandlerListener(new HttpHandler.HttpHandlerListener() {                    
                public void onResponse(int state, String stateString, byte[] data) {
                    String jsonString = "";
                    if (null != data) {
                        try {
                            jsonString = new String(data, "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                    }
                	
                    // Each type calls one parser and passes its result straight to the listener. A
                    // type missing from this switch produces no callback at all.
                    switch (requestType) {
                    case 100:
                        List<SearchParams> poiList = SearchResultParser.parseSuggestions(jsonString);
                        callback.onResult(poiList, requestType, state);
                        break;
                    case 0:
                        if (jsonString.indexOf("\n") != -1) {
                            jsonString = jsonString.replaceAll ("\n", "");
                        }
                        PoiObject fastPOIObject = SearchResultParser.parsePoi(jsonString);
                        callback.onResult(fastPOIObject, requestType, state);
                        break;
                    case 104:
                        RouteObject regionObject = SearchResultParser.parseRoute(jsonString, origin, destination); 
                        callback.onResult(regionObject, requestType, state);
                        break;
                    case 201:
                    	InverseGeocodeObject inverseGeocodeObject = SearchResultParser.parseInverseGeocode(jsonString);
                    	callback.onResult(inverseGeocodeObject, requestType, state);
                        break;
                    case 204:
                        List<InfoTypeObject> poiTypeList = SearchResultParser.parseInfoTypes(jsonString);
                        callback.onResult(poiTypeList, requestType, state);
                        break;
                    case 3:
                        PoiObject poiDetailObject = SearchResultParser.parsePoiDetail(jsonString);
                        callback.onResult(poiDetailObject, requestType, state);
                        break;
                    case 205:
                        HashMap<String, String> poiMap = SearchResultParser.parseKeyValues(jsonString);
                        callback.onResult(poiMap, requestType, state);
                        break;
                    // Types 202 and 209 are fetched without caching, so bus line lists and line
                    // details are always requested fresh.
                    case 202:
                        List<BusApiStub> busList = SearchResultParser.parseLineList(jsonString);
                        callback.onResult(busList, requestType, state);
                        break;
                    case 209:
                        BusApiStub lineApiStub = SearchResultParser.parseLineInfo(jsonString);
                        callback.onResult(lineApiStub, requestType, state);
                        break;    
                    case 203:
                        BusApiStub lineStub = SearchResultParser.parseLine(jsonString);
                        callback.onResult(lineStub, requestType, state);
                        break;
                    case 231:
                        List<SearchApiStub> stopApiStub = SearchResultParser.parseStopNames(jsonString);
                        callback.onResult(stopApiStub, requestType, state);
                        break; 
                    case 232:
                        List<SearchApiStub> stopCodeApis = SearchResultParser.parseStopCodes(jsonString);
                        callback.onResult(stopCodeApis, requestType, state);
                        break;
                    case 233:
                        List<SearchApiStub> stopIdApis = SearchResultParser.parseStopIds(jsonString);
                        callback.onResult(stopIdApis, requestType, state);
                        break;
                    case 235:
                		List<SearchApiStub> stopApis = SearchResultParser.parseStopList(jsonString);
                        callback.onResult(stopApis, requestType, state);
                        break;
                    case 236:
                    	GeocodeObject geocodeObject = SearchResultParser.parseGeocodeJson(jsonString);
                        callback.onResult(geocodeObject, requestType, state);
                    	break;
                    case 207:
                        List<BusLineData> lines = SearchResultParser.parseRegionListAlt(jsonString);
                        callback.onResult(lines, requestType, state);
                        break;
                    case 102:
                    	BusLineData lineRegion = SearchResultParser.parseRegion(jsonString);
                        callback.onResult(lineRegion, requestType, state);
                        break;
                    case 101:
                        List<BusLineData> subLines = SearchResultParser.parseRegionList(jsonString);
                        callback.onResult(subLines, requestType, state);
                        break;
                    // Type 221 is not parsed: the listener gets the decoded text as is, and it is
                    // never cached.
                    case 221:
                        callback.onResult(jsonString, requestType, state);
                        break;
                    // Type 200 is binary, so it is parsed from the raw bytes rather than the
                    // decoded text. A null body gives the listener a null result. A parse failure
                    // also gives null, because parseRouteResult returns null on any exception.
                    case 200:
                    	 if (null != data) {
			                    RouteObject ro = parseRouteResult(data, SearchRequest.this.origin, SearchRequest.this.destination, startY, startX, endY, endX, routeType);
			                    callback.onResult(ro, requestType, state);
			                }
			    	    	else{
			    	    		callback.onResult(null,
			                            requestType, state);
			    	    	}
			    	    	break;
                    }
                }
            });
            task.execute();
        }
    }

    /**
     * 根据当前网络类型替换搜索域名
     * @param url
     * @return
     */
    private String fixHost(String url) {
        // The URL is only changed when it contains the search host name. On any network not
        // detected as WAP, that host is replaced with its direct variant, and the resulting URL is
        // logged. A null URL is returned as null.
        if (url != null && url.indexOf("api.example") != -1) {
            if (!isWapNetwork(context)) {
                url = url.replace("api.example",
                        "direct.api.example");
            }
            Log.d("SearchURL=", url);
        }
        return url;

    }
    
    /**
    *
    * isWapNetwork(判断当前是否用需要将域名中的加.更改).
    * @param context
    * @return
    *
     */
    private  static boolean isWapNetwork(Context context) {
        // Any failure, such as a missing connectivity service, is caught and reported as not WAP.
        try {
            ConnectivityManager connManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo info = connManager.getActiveNetworkInfo();

            // Only an available mobile connection with extra info can count as WAP; Wi-Fi and
            // other network types always return false here.
            if (info != null && info.isAvailable()
                    && info.getType() == ConnectivityManager.TYPE_MOBILE) {
                String extraInfo = info.getExtraInfo();
                if (extraInfo != null) {
                    // The lowercased extra info is matched against a marker string.
                    if (extraInfo.toLowerCase().indexOf("") >= 0) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }
    

/**
 * Decodes a binary route into a RouteObject: a fixed header, then guideNum variable-length guide
 * segments. Text is built from RouteTextUtil tables, and the origin and destination are added as
 * end segments. Any exception, such as reading past the buffer or a negative length, is caught,
 * and null is returned.
 */
public static RouteObject parseRouteResult(byte[] routeSrc,
        String origin, String destination, int startY,
        int startX, int endY, int endX, int routeType) {
    RouteObject ro = null;

    try {
        ro = new RouteObject();
        // 强制转换
        byte scale = (byte) (routeSrc[7] & 0xFF);
        byte[] temp4 = new byte[4];
        byte[] temp2 = new byte[2];

        // 1. parse info
        System.arraycopy(routeSrc, 10, temp4, 0, 4);
        int length = (int) ByteUtil.readUnsigned(temp4, 0, 4);
        System.arraycopy(routeSrc, 14, temp4, 0, 4);
        int duration = (int) ByteUtil.readUnsigned(temp4, 0, 4);
        System.arraycopy(routeSrc, 26, temp4, 0, 4);
        int traffic = (int) ByteUtil.readUnsigned(temp4, 0, 4);

        System.arraycopy(routeSrc, 30, temp4, 0, 4);
        int turns = (int) ByteUtil.readUnsigned(temp4, 0, 4);
        // distance is a single signed byte at offset 34, reduced by one. For example, a stored 3
        // gives 2.
        int distance = routeSrc[34];
        distance -= 1;
        System.arraycopy(routeSrc, 35, temp2, 0, 2);
        int guideNum = (int) ByteUtil.readUnsigned(temp2, 0, 2);

        // 2. parse route info
        int from;
        // The first segment starts right after the two-byte guide count, at byte 37.
        int index = 37;
        List<RouteObject.SegInfo> seginfoList = new ArrayList<RouteObject.SegInfo>();
        ArrayList<Point> path = new ArrayList<Point>();
        List<String> tips = new ArrayList<String>();
        for (int i = 0, count = guideNum; i < count; ++i) {
            String t0, t5;
            byte t1, t2, t3;
            // from marks the start of the segment, so the next segment can be found from its
            // length field whatever was parsed in between.
            from = index;
            // 1.step length
            System.arraycopy(routeSrc, index, temp2, 0,
                    2);
            index += 2;
            int stepLength = (int) ByteUtil.readUnsigned(temp2,
                    0, 2);

            // 2.distance
            System.arraycopy(routeSrc, index, temp4, 0, 4);
            index += 4;
            int disb = (int) ByteUtil.readUnsigned(temp4, 0, 4);
            // 3.time
            System.arraycopy(routeSrc, index, temp4, 0, 4);
            index += 4;
            int time = (int) ByteUtil.readUnsigned(temp4, 0, 4);

            // 4.x,y
            index += 8;

            // 5.action code
            t1 = routeSrc[index++];
            // 6.turn
            t2 = routeSrc[index++];
            // 7. one unused byte
            ++index;
            // 8.interval
            t3 = routeSrc[index++];
            // 9. two unused int
            index += 8;
            // 10.road name string
            int segmentRdNameLen = routeSrc[index++];
            byte[] rdName = new byte[segmentRdNameLen];
            System.arraycopy(routeSrc, index, rdName, 0,
                    segmentRdNameLen);
            index += segmentRdNameLen;
            t0 = new String(rdName, "utf-8");
            // 11.info string
            int segmentInfoLength = routeSrc[index++] ;
            byte[] info = new byte[segmentInfoLength];
            System.arraycopy(routeSrc, index, info, 0,
                    segmentInfoLength);
            index += segmentInfoLength;
            t5 = new String(info, "utf-8");

            StringBuffer sb1 = new StringBuffer();
            // Only the first segment's text starts with the road name (if any) and the direction
            // name from the turn byte.
            if (i == 0) {
                if (!"".equals(t0)) {
                    sb1.append(t0);
                }
                String direction = RouteTextUtil.getDirectionName(t2);
                sb1.append(direction);
            }
            // distance
            String distanceString = "";
            if (routeType == 3) {
                distanceString = "";
            }
            sb1.append(distanceString + StringUtil.formatDistance(disb));
            // Action code 3 gets no turn-interval text.
            if (t1 != 3) { // not arrive dest guide point
                sb1.append(RouteTextUtil.TURN_ACTIONS[t3]);
            }
            // action code
            String actionName = RouteTextUtil.ROAD_ACTIONS[t1];
            // If the action table entry is empty, the info string is used in its place; if both
            // are empty, nothing is appended.
            if ("".equals(actionName)) {
                if (!"".equals(t5)) {
                    sb1.append(actionName + t5);
                }
            } else {
                sb1.append(RouteTextUtil.ROAD_ACTIONS[t1]);
            }

            // Tips collect the first segment's road name and every non-empty info string, in
            // segment order.
            if (i == 0) {
                if (!"".equals(t0)) {
                    tips.add(t0);
                }
                if (!"".equals(t5)) {
                    tips.add(t5);
                }
            } else {
                if (!"".equals(t5)) {
                    tips.add(t5);
                }
            }

            // 以下是关键点的解析
            // 12.keypoints size
            System.arraycopy(routeSrc, index, temp2, 0, 2);
            index += 2;
            int keyPointsSize = (int) ByteUtil.readUnsigned(temp2, 0, 2);

            System.arraycopy(routeSrc, index, temp4, 0, 4);
            index += 4;
            // One absolute point is always read, even when the key point count is 0 or 1.
            int p_x = (int) ByteUtil.readUnsigned(temp4, 0, 4);
            System.arraycopy(routeSrc, index, temp4, 0, 4);
            index += 4;
            int p_y = (int) ByteUtil.readUnsigned(temp4, 0, 4);
            Point p = new Point(p_x, p_y);
            path.add(p);
            // 后续关键点为相对前一点的增量，乘以缩放比例
            for (int j = 1; j < keyPointsSize; ++j) {
                Point pa = new Point(scale * routeSrc[index] + p.x,
                        scale * routeSrc[index + 1] + p.y);
                p = pa;
                path.add(p);
                index += 2;
            }
            RouteObject.SegInfo segmentRouteInfo = new RouteObject.SegInfo(
                    RouteTextUtil.getTurnType(t1, t3), sb1
                            .toString());
            segmentRouteInfo.setTime(time);
            // The segment's action point is its last key point. Every key point of every segment
            // is also added to the shared path.
            segmentRouteInfo.setActPoint(p);
            seginfoList.add(segmentRouteInfo);
            // 长度字段不计自身的两个字节
            index = from + 2 + stepLength;
        }
        // The origin segment (type 4) goes first and the destination segment (type 5) goes last,
        // so the list ends up with guideNum + 2 entries.
        Point s = new Point(startX,startY);
        Point e = new Point(endX,endY);
        RouteObject.SegInfo sgs = new RouteObject.SegInfo(4,origin);
        sgs.setActPoint(s);
        seginfoList.add(0, sgs);
        RouteObject.SegInfo sgs2 = new RouteObject.SegInfo(5,destination);
        sgs2.setActPoint(e);
        seginfoList.add(sgs2);

        // The raw length is divided by 1000: 12345 becomes 12.345.
        ro.setLength((double) length / 1000);
        ro.setDuration(duration);
        ro.setSegments(seginfoList);
        ro.setPath2(path);
        ro.setDistance(distance);
        ro.setTurns(turns);
        ro.setTrafficLights(traffic);
        ro.setTips(tips);

    } catch (Exception e) {
        
        e.printStackTrace();
        ro = null;
    }

    return ro;
}

    /**
     * Cancels only the task from the most recent searchPoi or searchAll call; earlier tasks keep
     * running.
     */
    final public void cancel() {
        Log.d("HttpGetResult", "HTTP thread cancelled.");
        // No task was made when no search ran, or when there was no callback.
        if (task != null) {
            task.cancel(true);
        }
    }
}
