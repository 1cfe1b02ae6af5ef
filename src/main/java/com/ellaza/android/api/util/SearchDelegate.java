package com.ellaza.android.api.util;

import android.content.Context;

import com.ellaza.android.search.SearchManager;
import com.ellaza.android.search.poi.PoiSearcher;

/**
 * The Class SearchDelegate.
 */
abstract public class SearchDelegate {  
    
    /** The offline. */
    private boolean    offline = true;
    
    /**
     * Instantiates a new search delegate.
     *
     * @param context the context
     */
    public SearchDelegate(Context context){
        
    } 
    
    /**
     * <p>根据关键字进行的周边的搜索例如:500米范围搜索酒店</p>
     * <p>使用此接口为查询离线数据</p>
     *
     * @param searcher the searcher
     * @param keyword 搜索关键字 例如:“故宫”
     * @param city 城市名称 在国内搜索city不能为空
     * @param lon 周边搜索经度
     * @param lat 周边搜索纬度
     * @param radius 范围（单位：km）
     * @param pageIndex 搜索指定页(为0代表第一页) 如果搜索结果小于10可以不用考虑分页功能
     * @param pageSize 分页显示
     */
    protected void searchNearPoiByKeyword(PoiSearcher searcher,
            String keyword, String city, int lon, int lat, int radius, int pageIndex,
            int pageSize) {
        // A null or empty city becomes "全国" before the search. Only the local parameter is
        // reassigned, so the caller's value is unchanged.
        if (city == null || city.equals("")) {
            city = "全国";
        }
        // OFFLINE is a static on SearchManager, so this setting is shared by every caller, not
        // just this request.
        SearchManager.OFFLINE = true;
        // The last argument is the private field offline. Nothing in this class ever changes it,
        // so it is always true here.
        searcher.searchNearPoiByKeyword(keyword, city, lon, lat, radius, pageIndex,
                pageSize, "0",offline);
    }
    
    /**
     * <p>
     * 根据关键字进行城市内进行的离线搜索例如:搜索珠海市故宫位置
     * </p>
     *
     * @param searcher the searcher
     * @param keyword 搜索关键字 例如:“故宫”
     * @param city 城市名称 在国内搜索city不能为空
     * @param lon 搜索经度
     * @param lat 搜索纬度
     * @param radius 范围
     * @param pageIndex 搜索指定页(为0代表第一页) 如果搜索结果小于10可以不用考虑分页功能
     * @param pageSize 分页显示
     * @param orderType 排序规则（0=默认范围搜索 1=按距离排序 2=差评数排序
     */
    protected void searchPoiByKeyword(PoiSearcher searcher,
            String keyword, String city, int lon, int lat, int radius, int pageIndex,
            int pageSize, String orderType) {
        if (city == null || city.equals("")) {
            city = "全国";
        }
        // Offline mode is forced on regardless of any argument. orderType is passed through
        // unchanged.
        SearchManager.OFFLINE = true;
        searcher.searchPoiByKeyword(keyword, city, lat, radius, pageIndex,
                pageSize, null,offline, orderType);
    }
    
    
    /**
     * <p>
     * 周边搜索：以当前手机位置为中心点，提供的附近搜索类型，同时是否支持离线
     * </p>
     *
     * @param searcher the searcher
     * @param useOffLine true-使用离线数据查询；false-使用在线服务查询
     */
    protected void getAllNearSearchType(PoiSearcher searcher,boolean useOffLine){
        // The static flag and the searcher argument both come from useOffLine, so they always
        // agree.
        if(useOffLine){
            SearchManager.OFFLINE=true;
            searcher.searchNearInfoType(true);
        }
        else{
            SearchManager.OFFLINE=false;
            searcher.searchNearInfoType(false);
        }
    }
    
    /**
     * <p>
     * 周边搜索：以当前手机位置为中心点，提供的在线的附近搜索类型
     * </p>
     *
     * @param searcher the searcher
     */
    protected void getAllNearSearchType(PoiSearcher searcher){
        // This overload leaves SearchManager.OFFLINE as the last call set it.
        searcher.searchNearInfoType();
    }
    
    
    /**
     * <p>
     * 以某一点为中心点，给定一个搜索半径，对自定的类型进行的在线搜索
     * 此功能可以进行分页搜索，但是注意最多限制为10页 
     * </p>
     *
     * @param searcher the searcher
     * @param keyword 关键字
     * @param city 城市，如果为null默认查询全国
     * @param type 类型代码；
     * @param lon 中心经度，单位为mapbar坐标，需乘以1000000
     * @param lat 中心纬度，单位为mapbar坐标，需乘以1000000
     * @param radius 查询半径
     * @param pageIndex 页索引号，从第0页开始，每页10个结果
     * @param useOffLine true-使用离线数据查询；false-使用在线服务查询
     * @param pageSize the page size
     */
    protected void searchNearPoiByType(PoiSearcher searcher,
            String keyword, String city, String type, int lon, int lat, int radius,
            int pageIndex, int pageSize, boolean useOffLine){
        // Only SearchManager.OFFLINE differs between the two branches; the searcher call is
        // identical in both.
        if(useOffLine){
            SearchManager.OFFLINE=true;
            searcher.searchNearPoiByLatLon(keyword, city, type, lon, lat, radius, pageIndex,
                    pageSize, null, false);
        }
        else{
            SearchManager.OFFLINE=false;
            searcher.searchNearPoiByLatLon(keyword, city, type, lon, lat, radius, pageIndex,
                    pageSize, null, false);
        }
    }
    
    /**
     * <p>
     * 以某一点为中心点，给定一个搜索半径，对自定的类型进行的在线搜索
     * 此功能可以进行分页搜索，但是注意最多限制为10页 
     * </p>
     *
     * @param searcher the searcher
     * @param keyword 关键字
     * @param city 城市，如果为null默认查询全国
     * @param type 类型代码；
     * @param lon 中心经度，单位为mapbar坐标，需乘以1000000
     * @param lat 中心纬度，单位为mapbar坐标，需乘以1000000
     * @param radius 查询半径
     * @param pageIndex 页索引号，从第0页开始，每页10个结果
     * @param pageSize the page size
     */
    protected void searchNearPoiByType(PoiSearcher searcher,
            String keyword, String city,String type, int lon, int lat, int radius,
            int pageIndex, int pageSize) {
        // Passes true as the last argument and does not touch SearchManager.OFFLINE, which keeps
        // whatever an earlier call set.
        searcher.searchNearPoiByLatLon(keyword, city, type, lon, lat, radius,
                pageIndex, pageSize, null, true);
    }
    
    /**
     * <p>
     * 根据兴趣ID在指定的城市内搜索兴趣点
     * </p>
     *
     * @param searcher the searcher
     * @param poiid the poiid
     * @param city the city
     */
    protected void searchPoiById(PoiSearcher searcher,String poiid,String city){
        // The id lookup always switches the shared flag to offline first.
        SearchManager.OFFLINE=true;
        searcher.searchPoiById(poiid, city);
    }

    /**
     * <p>
     * 根据兴趣ID在指定的城市内搜索兴趣点
     * </p>
     *
     * @param word the word
     * @param city the city
     */
    public void searchPoiByID(String word,String city){
        
    }
    
    /**
     * <p>
     * 根据拼音进行poi搜索
     * </p>
     *
     * @param searcher the searcher
     * @param pinYin 搜索POI数据 不能为空
     * @param city 用户所在城市
     * @param pageIndex 页索引号，从第0页开始，每页10个结果
     * @param pageSize 分页结果数目，默认为10。 通过调整此值匹配不同的客户端显示状况
     * @param matchType 如果是根据enterProvince还是enterDistrict 搜索（0=全国 1=province 2=district）
     * @param flags 0=使用网络数据查询 1=使用离线数据库查询
     */
    public void searchPoiByPinYin(PoiSearcher searcher,String pinYin, String city,
            int pageIndex, int pageSize, int matchType,int flags){
        // Forwards every argument unchanged and never touches SearchManager.OFFLINE.
        searcher.searchPoiByPinYin(pinYin, city, pageIndex, pageSize, matchType, flags);
    }
    
}
