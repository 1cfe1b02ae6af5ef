/*
 * Static helpers that build a new API-side object and fill it field by field from a source
 * object's getters. toPoiObject copies a PoiObject into a fresh PoiObject, toBusLineObject maps
 * BusLineData onto BusLineApiObject, and toRouteObject maps a RouteObject onto RouteApiObject.
 * None of them keeps any state between calls. A null argument makes the first getter call throw
 * NullPointerException.
 */
package com.ellaza.android.api.util;

import com.ellaza.android.api.bus.object.BusLineApiObject;
import com.ellaza.android.api.bus.object.RouteApiObject;
import com.ellaza.android.api.search.object.PoiObject;
import com.ellaza.android.search.route.RouteObject;

/**
 * 接口类JavaBean转换类
 */
public class ApiObjectConverter {

    /**
     * 普通Java转换Object
     * @param obj
     * @return
     */
    public static PoiObject toPoiObject(PoiObject obj) {
        PoiObject poi = new PoiObject();
        poi.setAddress(obj.getAddress());
        poi.setCity(obj.getCity());
        poi.setCommentCent(obj.getCommentCent());
        poi.setCommentCount(obj.getCommentCount());
        // The same List instance now backs both objects, so editing one object's comments shows in
        // the other.
        poi.setCommentList(obj.getCommentList());
        poi.setDate(obj.getDate());
        poi.setDetail(obj.getDetail());
        poi.setDirection(obj.getDirection());
        poi.setDistance(obj.getDistance());
        poi.setId(obj.getId());
        poi.setLat(obj.getLat());
        poi.setLineCount(obj.getLineCount());
        poi.setLink(obj.getLink());
        poi.setLon(obj.getLon());
        poi.setName(obj.getName());
        poi.setNid(obj.getNid());
        poi.setOffline(obj.isOffline());
        poi.setOtherInfo(obj.getOtherInfo());
        poi.setPhone(obj.getPhone());
        poi.setPid(obj.getNid());
        poi.setRegion(obj.getRegion());
        poi.setStation(obj.isStation());
        poi.setTelephone(obj.getTelephone());
        poi.setType(obj.getType());
        poi.setZoom(obj.getZoom());
        return poi;
    }
    
    /**
     * 普通Java转换Object
     * @param data
     * @return
     */
    public static BusLineApiObject toBusLineObject(BusLineData data) {
        BusLineApiObject busLine = new BusLineApiObject();
        // BusLineData starts centerLat and centerLon at -1 and totalCount at 1, so a source that
        // never set them passes those defaults through.
        busLine.setCenterLat(data.getCenterLat());
        busLine.setCenterLon(data.getCenterLon());
        // BusLineData has no city field, so the city is set to null explicitly.
        busLine.setCity(null);
        busLine.setDetail(data.getDetail());
        busLine.setLevel(data.getLevel());
        busLine.setLineLatlon(data.getLineLatlon());
        busLine.setLineLength(data.getLineLength());
        busLine.setLink(data.getLink());
        busLine.setStationCount(data.getStationCount());
        busLine.setTotalCount(data.getTotalCount());
        busLine.setTurnDetail(data.getTurnDetail());
        busLine.setType(data.getType());
        return busLine;
    }
    
    /**
     * 普通Java转换Object
     * @param obj
     * @return
     */
    public static RouteApiObject toRouteObject(RouteObject obj) {
        RouteApiObject route = new RouteApiObject();
        route.setCity(obj.getSummary());
        route.setDis(obj.getLength());
        route.setLinePath(obj.getPath2());
        route.setLink(obj.getName());
        route.setMLat(obj.getTrafficLights());
        route.setMLon(obj.getTurns());
        route.setmRedPOIs(obj.getTips());
        route.setMZoomLevel(obj.getDistance());
        route.setSegInfos(obj.getSegments());
        route.setTime(obj.getDuration());
        return route;
    }

    
}
