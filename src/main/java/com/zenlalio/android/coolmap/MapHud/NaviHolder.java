/*
 * Keeps one shared holder, reached through getInstance, for the navigation map view, the
 * controller and the navigation data, plus a list of map-attribute listeners.
 */
package com.zenlalio.android.coolmap.MapHud;

import com.ellaza.android.maps.MapView;
import com.ellaza.android.navi.NaviController;
import com.ellaza.android.navi.NaviMapView;
import com.ellaza.android.naviengine.NaviData;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航控制管理类(当前设置为单例模式)，对外提供导航所必须的对象引用，如：NaviMapView,NaviData,NaviController.
 *
 */
public class NaviHolder {

    private NaviMapView naviMapView;

    private NaviController naviController;

    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static NaviHolder instance = new NaviHolder();

    private NaviData naviData;
    /** 存储 SimpleOnMapAttrsChangeListener */
    private List mapAttrsListeners = new ArrayList();

    private NaviHolder() {

    }

    public NaviMapView getNaviMapView() {
        return naviMapView;
    }

    public static NaviHolder getInstance() {
        return instance;
    }

    /** 返回导航数据前清除其扩展视图信息 */
    public NaviData getNaviData() {
        if (naviData != null) {
            naviData.mExpandViewInfo = null;
        }
        return naviData;
    }

    public void setMapAttrsListener(MapView.SimpleOnMapAttrsChangeListener listener) {
        // Listeners are appended to an ArrayList, so registering the same listener twice stores it
        // twice.
        mapAttrsListeners.add(listener);
    }

    /**
     * 
     * 功能概述： 得到导航实例，方便导航相关操作
     * 
     * @return NaviController
     */
    public NaviController getNaviController() {
        return naviController;
    }

    /**
     * Forwards the code to onStateChanged with a null reason object.
     */
    public void notifyListeners(int what) {
        onStateChanged(what, null);
    }

    public synchronized void onStateChanged(int where, Object why) {
    }
}
