package com.ellaza.android.api.util;

import com.ellaza.android.search.SearchResultListener;

/**
 * Every method returns nothing. In BusSearchClient the listener is captured when each request is
 * built, so call setResultCallback before any search.
 */
public interface BusSearchService {
    
    /**
     * 设置结果回调
     * @param resultListener
     */
    void setResultCallback(SearchResultListener resultListener);
    
    /**
     * 公交换乘
     * @param ct 城市 
     * @param startX 起始点横坐标
     * @param startY 起始点纵坐标
     * @param endX 结束点横坐标
     * @param endY 结束点纵坐标
     * @param ltp 公交：0 公汽：1 地铁：2 轻铁：3 
     */
    public void searchTransfer(String ct, int startX, int startY, int endX, int endY, int ltp);
    /**
     * 公交线路内搜索   关键字(线路名):key
     * @param ct 城市 
     * @param keyword  关键字
     */
    void searchLineByKeyword(String ct, String keyword);
    /**
     * 公交线路详情
     * @param lineUid 线路
     * @param city 城市 
     * @param he 请求参数he
     * @param wi 请求参数wi
     */
    void searchLineDetail(String lineUid, String city, int he, int wi);
    /**
     * 公汽站点搜索
     * @param city 城市
     * @param keyword 关键字
     * @param pageIndex 页索引号
     * @param pageSize 分页结果数目
     * @param type 类型
     */
    void searchStationByKeywordPaged(String city, String keyword, int pageIndex, int pageSize, int type);

    /**
     * This method takes pageSize before pageIndex, while searchStationByKeywordPaged takes
     * pageIndex first.
     */
    void searchTransferDetail(String ct, String stationa, String stationb,
            int pageSize, int pageIndex);

    void searchStationsByName(String ct, String key);

    void searchLineByStation(String city, String keyword);

    void searchStationByLine(String city, String keyword);
}
