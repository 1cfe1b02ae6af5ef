package com.ellaza.android.api.util;

import android.content.Context;

import com.ellaza.android.api.search.SearchListener;

/**
 * <p>
 * 搜索服务类接口,提供 :
 * <ol>
 * <li>{@link #getAllNearSearchType()}:以当前手机位置为中心点，提供的在线的附近搜索类型</li>
 * <li>{@link #getAllNearSearchType(boolean)}:以当前手机位置为中心点，获取可用离线数据的附近搜索类型</li>
 * <li>{@link #poiSearchNearBy(String, String, int, int, int, int, int)}:以某一点为中心点，给定一个搜索半径，在该圆内搜索所有的兴趣点</li>
 * <li>{@link #searchNearPoiByType(String, String, String, int, int, int, int, int)}：
 * 以某一点为中心点，给定一个搜索半径，对自定的类型进行的在线搜索</li>
 * <li>{@link #searchNearPoiByType(String, String, String, int, int, int, int, int, boolean)}
 * ：以某一点为中心点，给定一个搜索半径，对自定的类型进行的在线搜索，提供是否使用离线数据返回</li>
 * <li>{@link #setResultListener(SearchListener)}
 * ：设置一个结果监听随着此搜索对象生命周期开启</li>
 * <li>{@link #searchPoiByID(String, String)}
 * ：根据兴趣点ID在指定的城市内搜索兴趣点</li>
 * </ol>
 * </p>
 * 回调接口为 {@link SearchListener}.
 */
abstract public class SearchApiBase extends SearchDelegate {

    /**
     * Subclasses must implement every search entry point declared below. searchPoiByID is declared
     * abstract again over the empty SearchDelegate version, so a subclass cannot inherit that
     * no-op by accident. The near-by searches take lon before lat, both as ints in millionths of a
     * degree (116.3975 becomes 116397500), and radius in metres. Swapping the int arguments still
     * compiles but searches somewhere else. Pages count from 0, and the docs treat a null city as
     * a nationwide search.
     */
    public SearchApiBase(Context context) {
        // SearchDelegate's shown constructor takes the context but does not store it. A subclass
        // that needs the context must keep its own reference.
        super(context);
    }

    /**
     * <p>
     * 以当前手机位置为中心点，提供的在线的附近搜索类型
     * </p>
     * <p>
     * 回调接口为 {@link SearchListener}.
     *</p>
     * <p><em>回调方法为 :</em> {@link SearchListener#getAllNearSearchTypeCallback(List)}
     * 回调参数 : {@link NearTypeInfo}对象列表
     * 
     */
    public abstract void getAllNearSearchType();

    /**
     * <p>
     * 以当前手机位置为中心点，获取可用离线数据的附近搜索类型
     * </p>
     * <p>
     * 回调接口为 {@link SearchListener}.
     *</p>
     * <p><em>回调方法为 :</em> {@link SearchListener#getAllNearSearchTypeCallback(List)}
     * 回调参数 : {@link NearTypeInfo}对象列表
     * 
     * @param useOffline
     *            true-使用离线数据查询；false-使用在线服务查询
     */
    public abstract void getAllNearSearchType(boolean useOffline);

    /**
     * <p>
     * 根据关键字在指定城市内搜索兴趣点
     * </p>
     * <p>
     * 回调接口为 {@link SearchListener}.
     *</p>
     * 
     * @param keyword
     *            关键字
     * @param city
     *            城市名
     * @param pageIndex
     *            页索引号
     * @param pageSize
     *            分页结果数目
     * @param orderType
     *            排序规则
     */
    public abstract void poiSearch(String keyword, String city, int pageIndex,
            int pageSize, String orderType);

    /**
     * <p>
     * 以某一点为中心点，给定一个搜索半径，在该圆内搜索所有的兴趣点
     * </p>
     * {@link #getAllNearSearchType()}搜索只能搜索到{@link #getAllNearSearchType()}
     * 分类可有的类型的点，点类型应该输入此兴趣点的 <em>{@code POIObject.getType()}
     * </em>中所存储的值 调用无结果加载失败监听 {@link SearchListener
     * #loadSearchResultFailCallBack(int)} <em>{@code loadType}
     * </em>返回此方法的常量<em>{@code POI_NEAR}</em>
     * <p>
     *<em>回调方法为 :</em> {@link SearchListener#poiSearchResultCalback(List)}
     * 回调参数 : {@link PoiObject}对象列表
     *</p>
     * 
     * @param pointName
     *            地点名称
     * @param city
     *            搜索的城市名，为空则默认按照全国搜索
     * @param lon
     *            经度
     * @param lat
     *            纬度
     * @param radius
     *            查询半径，单位米
     * @param pageIndex
     *            页索引号，从第0页开始，每页20个结果
     * @param pageSize
     *            分页结果数目，默认为10。 通过调整此值匹配不同的客户端显示状况</br></br><em>请按照此顺序传入！！！</em>
     */
    public abstract void poiSearchNearBy(String pointName, String city,
            int lon, int lat, int radius, int pageIndex, int pageSize);

    /**
     *<p>
     * 以某一点为中心点，给定一个搜索半径，对自定的类型进行的在线搜索 此功能可以进行分页搜索，但是注意最多限制为10页
     * </p>
     * <p>
     * 回调接口为 {@link SearchListener}.
     *</p>
     * <p><em>回调方法为 :</em> {@link SearchListener#poiSearchResultCalback(List)}
     * 回调参数 : {@link PoiObject}对象列表
     * 
     * @param keyword
     *            关键字
     * @param city
     *            城市名，如果为null默认查询全国
     * @param type
     *            类型代码；
     * @param lon
     *            中心经度，单位为mapbar坐标，需乘以1000000
     * @param lat
     *            中心纬度，单位为mapbar坐标，需乘以1000000
     * @param radius
     *            查询半径，单位米
     * @param pageIndex
     *            页索引号，从第0页开始，每页20个结果
     * @param pageSize
     *            分页结果数目，默认为10。 通过调整此值匹配不同的客户端显示状况</br></br><em>请按照此顺序传入！！！</em>
     */
    public abstract void searchNearPoiByType(String keyword, String city,
            String type, int lon, int lat, int radius, int pageIndex,
            int pageSize);

    /**
     * <p>
     * 以某一点为中心点，给定一个搜索半径，对自定的类型进行的在线搜索 此功能可以进行分页搜索，但是注意最多限制为10页
     * </p>
     * <p>
     * 回调接口为 {@link SearchListener}.
     *</p>
     * <p><em>回调方法为 :</em> {@link SearchListener#poiSearchResultCalback(List)}
     * 回调参数 : {@link PoiObject}对象列表
     * 
     * @param keyword
     *            关键字
     * @param city
     *            城市名，如果为null默认查询全国
     * @param type
     *            类型代码；
     * @param lon
     *            中心经度，单位为mapbar坐标，需乘以1000000
     * @param lat
     *            中心纬度，单位为mapbar坐标，需乘以1000000
     * @param radius
     *            查询半径，单位米
     * @param pageIndex
     *            页索引号，从第0页开始，每页20个结果
     * @param pageSize
     *            分页结果数目，默认为10。 通过调整此值匹配不同的客户端显示状况
     * @param useOffline
     *            true-使用离线数据查询；false-使用在线服务查询</br></br><em>请按照此顺序传入！！！</em>
     */
    public abstract void searchNearPoiByType(String keyword, String city,
            String type, int lon, int lat, int radius, int pageIndex,
            int pageSize, boolean useOffline);

    /**
     * <p>
     * 根据兴趣点ID在指定的城市内搜索兴趣点
     * </p>
     * <p>
     * 回调接口为 {@link SearchListener}.
     *</p>
     * <p><em>回调方法为 :</em> {@link SearchListener#poiSearchResultCalback(List)}
     * 回调参数 : {@link PoiObject}对象列表
     *@param word
     *   poiid Poi ID
     *@param city
     *  不能为空
     *</p>
     */
    @Override
    public abstract void searchPoiByID(String word, String city);

    /**
     * <p>
     * 根据拼音进行poi搜索
     * </p>
     *<p>
     *<p>
     * 回调接口为 {@link SearchListener}.
     *</p>
     * <p><em>回调方法为 :</em> {@link SearchListener#poiSearchResultCalback(List)}
     * 回调参数 : {@link PoiObject}对象列表
     * 
     * @param pinYin
     *            搜索POI数据 不能为空
     * @param city
     *            用户所在城市
     * @param pageIndex
     *            页索引号，从第0页开始，每页10个结果
     * @param pageSize
     *            分页结果数目，默认为10。 通过调整此值匹配不同的客户端显示状况
     * @param matchType
     *            如果是根据enterProvince还是enterDistrict 搜索（0=全国 1=province
     *            2=district）
     * @param flags
     *            0=使用网络数据查询 1=使用离线数据库查询</br></br><em>请按照此顺序传入！！！</em>
     */
    public abstract void searchPoiByPinYin(String pinYin, String city,
            int pageIndex, int pageSize, int matchType, int flags);

    /**
     * <p>
     * 作用 : 提供给使用这此接口的监听
     * </p>
     * <p>
     * 此回调接口为 {@link SearchListener}.
     *</p>
     * 
     * @param listener
     *            回调接口
     */
    public abstract void setResultListener(SearchListener listener);

}
