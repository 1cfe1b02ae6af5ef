/*
 * Declares only static values: fully qualified activity class names built from one private package
 * prefix, lower-case event identifiers, a long run of Chinese label strings, upper-case key
 * strings, boolean feature switches, an array of six names, and two counters and a flag that can
 * change at run time. No method is declared, so nothing runs except the static initialisers and no
 * call order is needed. Each static final String or boolean set from literals, or from
 * PACKAGE_NAME plus a literal, is a compile-time constant, so the compiler copies its value into
 * every class that reads it. Only firstCounter, secondCounter, stateFlag and the elements of
 * godNames can change after the class loads.
 */
package com.zenlalio.android.coolmap.MapHud;

/**
 * The class declares no constructor, so it has the implicit public one; it can be instantiated,
 * but every member is static and an instance adds nothing.
 */
public class MapHudConstants {
    /**
     * Because this is a constant false, the Java compiler drops any block guarded only by if
     * (DEBUG) in the classes that read it. Switching it to true takes effect only in those classes
     * once they are recompiled.
     */
    public static final boolean DEBUG = false;
    // 包名前缀
    private static final String PACKAGE_NAME = "com.ellaza.android.mapbarmap.";
    // 系统设置
    public static final String systemSettingActivity = PACKAGE_NAME + "SystemSettingActivity";
    // 意见反馈
    public static final String feedbackActivity = PACKAGE_NAME + "user.FeedbackActivity";
    // 帮助信息
    public static final String helpInfoActivity = PACKAGE_NAME + "HelpInfoActivity";
    /**
     * PACKAGE_NAME already ends with a dot, so each suffix starts directly with the class name or
     * a sub-package. For example, "AutoVoiceActivity" gives
     * "com.ellaza.android.mapbarmap.AutoVoiceActivity", and feedbackActivity above gives
     * "com.ellaza.android.mapbarmap.user.FeedbackActivity". These are plain strings, so a misspelt
     * class name still compiles and only shows up when the name is used.
     */
    public static final String autoVoiceActivity = PACKAGE_NAME + "AutoVoiceActivity";
    public static final String godViewActivity = PACKAGE_NAME + "GodViewActivity";
    public static final String virtualActivity = PACKAGE_NAME + "VirtualActivity";
    /**
     * mapNaviRouteActivity and mapNaviFirstActivity share everything up to "MapNavi", so a prefix
     * test on that text matches both; compare whole names to tell them apart.
     */
    public static final String mapNaviRouteActivity = PACKAGE_NAME + "MapNaviRouteActivity";
    public static final String mapNaviFirstActivity = PACKAGE_NAME + "MapNaviFirstActivity";
    public static final String naviSimulatActivity = PACKAGE_NAME + "NaviSimulatActivity";

    // event
    public static final String searchEvent = "search_event";
    public static final String nearbyEvent = "nearby_event";
    public static final String routeEvent = "route_event";
    public static final String webserviceEvent = "webservice_event";
    public static final String optionEvent = "option_event";
    public static final String godPleaseEvent = "god_please_event";
    public static final String datamanageEvent = "datamanage_event";
    public static final String shareEvent = "share_event";
    public static final String naviEvent = "navi_event";
    public static final String otherEvent = "other_event";
    public static final String ecarEvent = "ecar_event";
    public static final String locationShareEvent = "location_share_event";

    // label
    public static final String label001 = "了解离线数据详情";
    public static final String label002 = "HUD界面启动";
    public static final String label003 = "历史搜索";
    public static final String label004 = "热门类型";
    public static final String label005 = "历史标记";
    
    /**
     * Like DEBUG this is a compile-time false, so branches guarded only by it are removed when
     * callers compile, and changing it needs those callers recompiled.
     */
    public static final boolean optionalFeatureEnabled = false;
    
    /**
     * Holds only the upper-case key name itself; no value for that key is stored in this class.
     */
    public static final String umengChannelKey = "UMENG_CHANNEL";
    
    // search
    public static final String searchActivity = PACKAGE_NAME + "SearchActivity";
    public static final String searchResultActivity = PACKAGE_NAME + "SearchResultActivity";
    /**
     * The class-name part keeps "POI" in upper case while the field is spelt poiDetailActivity;
     * class names are case-sensitive, so the string must keep that casing.
     */
    public static final String poiDetailActivity = PACKAGE_NAME + "POIDetailActivity";
    public static final String nearbyActivity = PACKAGE_NAME + "NearbyActivity";
    // route
    public static final String routeActivity = PACKAGE_NAME + "RouteActivity";
    public static final String busRouteActivity = PACKAGE_NAME + "BusRouteActivity";
    public static final String routeDetailActivity = PACKAGE_NAME + "RouteDetailActivity";
    // other
    public static final String optionActivity = PACKAGE_NAME + "OptionActivity";
    public static final String favoriteEditActivity = PACKAGE_NAME + "FavoriteEditActivity";
    public static final String historyActivity = PACKAGE_NAME + "HistoryActivity";
    public static final String rsfManageActivity = PACKAGE_NAME + "RsfManageActivity";
    public static final String oftenAddressActivity = PACKAGE_NAME + "OftenAddressActivity";

    // label
    public static final String label006 = "驾车路线-路线方案-更短路线";
    public static final String label007 = "驾车路线-路线方案-系统推荐";
    public static final String label008 = "最快到达";
    public static final String label009 = "最少步行";
    public static final String label010 = "最少换乘";
    public static final String label011 = "更多输入我的位置";
    public static final String label012 = "更多输入我的收藏";
    public static final String label013 = "更多输入历史目的地";
    public static final String label014 = "更多输入常用地址";
    public static final String label015 = "更多输入图上选择";
    public static final String label016 = "删除途经点";
    public static final String label017 = "调换起点终点或者途经点";
    public static final String label018 = "加途经点";
    public static final String label019 = "互换起终点";
    public static final String label020 = "工具栏按钮";
    public static final String label021 = "工具栏实景导航_地图";
    public static final String label022 = "工具栏TMC开启_地图";
    public static final String label023 = "工具栏TMC关闭_地图";
    public static final String label024 = "工具栏电子眼开启";
    public static final String label025 = "工具栏电子眼关闭";
    public static final String label026 = "工具栏星图开启_地图";
    public static final String label027 = "工具栏星图开启_导航";
    public static final String label028 = "工具栏3D切换";
    public static final String label029 = "工具栏实景导航_导航";
    public static final String label030 = "工具栏开启静音";
    public static final String label031 = "工具栏关闭静音";
    /**
     * An event identifier placed among the labels; its position has no effect because each field
     * is read by name.
     */
    public static final String edriveEvent = "edrive_event";
    public static final String label032 = "点击菜单导航按钮";
    public static final String label033 = "导航时点击搜索";
    public static final String label034 = "导航时点击周边";
    public static final String label035 = "导航时点击路线";
    public static final String label036 = "导航时点击数据";
    public static final String label037 = "导航时点击更多";
    public static final String label038 = "点击搜索";
    public static final String label039 = "点击顶部搜索";
    public static final String label040 = "点击周边";
    public static final String label041 = "点击路线";
    public static final String label042 = "点击数据";
    public static final String label043 = "点击更多";
    public static final String label044 = "线路进入驾车导航";
    public static final String label045 = "路线规划-公交-安装";
    public static final String label046 = "路线规划-公交-立即启用";
    public static final String label047 = "POI详情进入导航";
    public static final String label048 = "地图上单击，长按，在poi气泡-开始导航";
    public static final String label049 = "常用地址进入导航";
    public static final String label050 = "查询公交方案";
    public static final String label051 = "查询驾车方案";
    public static final String label052 = "查询步行方案";
    public static final String label053 = "驾车路线-路线方案-避让高速";
    public static final String label054 = "驾车路线-路线方案-避让轮渡";
    public static final String label055 = "驾车路线-路线方案-避让收费";
    public static final String label056 = "驾车路线-路线方案-更快到达";
    public static final String label057 = "朋友圈发送短信邀请";
    public static final String label058 = "朋友圈编辑我的信息";
    public static final String label059 = "朋友圈点击气泡发送短信";
    public static final String label060 = "朋友圈点击气泡打电话";
    public static final String label061 = "朋友圈点击退圈";
    public static final String label062 = "地图下载";
    public static final String label063 = "特色数据";
    public static final String label064 = "激活";
    public static final String label065 = "激活成功";
    public static final String label066 = "激活失败";
    public static final String label067 = "免费积分";
    public static final String label068 = "开始下载免费普通数据";
    public static final String label069 = "下载全国免费数据";
    public static final String label070 = "购买专业版本数据";
    public static final String label071 = "购买特色数据电子眼";
    public static final String label072 = "手机支付购买";
    public static final String label073 = "网站支付购买";
    public static final String label074 = "充值卡支付购买";
    public static final String label075 = "银联支付购买";
    public static final String label076 = "手机话费支付";
    public static final String label077 = "免费积分换购";
    public static final String label078 = "电信话费支付";
    public static final String label079 = "手机支付购买成功";
    public static final String label080 = "手机支付购买失败";
    public static final String label081 = "手机支付授权失败";
    public static final String label082 = "手机支付自动重新获取授权";
    public static final String label083 = "工具栏开启标记点";
    public static final String label084 = "工具栏关闭标记点";
    public static final String label085 = "截图";
    public static final String label086 = "酒店图层";
    public static final String label087 = "加油站图层";
    public static final String label088 = "实时路况图层";
    public static final String label089 = "实时路况图层开启_地图";
    public static final String label090 = "实时路况图层关闭_地图";
    public static final String label091 = "实时路况图层开启_导航";
    public static final String label092 = "实时路况图层关闭_导航";
    public static final String label093 = "指南针";
    public static final String label094 = "MENU键搜索";
    public static final String label095 = "MENU键路线";
    public static final String label096 = "MENU键图层";
    public static final String label097 = "MENU键更多";
    public static final String label098 = "MENU键清空";
    public static final String label099 = "MENU键退出";
    public static final String label100 = "MENU键重新规划";
    public static final String label101 = "MENU键路线全览";
    public static final String label102 = "MENU键删除路线";
    public static final String label103 = "MENU键静音";
    public static final String label104 = "朋友圈入口工具栏";
    public static final String label105 = "朋友圈入口用户中心";
    public static final String label106 = "朋友圈入口短信";
    public static final String label107 = "朋友圈微信邀请";
    public static final String label108 = "朋友圈邀请好友通讯录";
    public static final String label109 = "电信话费:提示框选择确认";
    public static final String label110 = "电信话费:提示框选择取消";
    public static final String label111 = "电信话费:服务器繁忙";
    /**
     * These labels use three hyphens as separator, so split("-") on label112 returns the two text
     * parts with two empty strings between them, unlike single-hyphen labels such as label006.
     */
    public static final String label112 = "数据页面---增强版电子眼按钮";
    public static final String label113 = "数据详情页面---立即下载按钮（增强版电子眼）";
    public static final String label114 = "增强版电子眼页面---手机支付宝购买";
    public static final String label115 = "增强版电子眼页面---移动手机话费支付";
    public static final String label116 = "增强版电子眼页面---电信手机话费支付";
    public static final String label117 = "增强版电子眼页面---银联在线支付";
    public static final String label118 = "增强版电子眼页面---手机充值卡支付";

    public static final String label119 = "新交规我不怕";
    public static final String label120 = "带着粽子去郊游";

    // RouteDetailActivity
    public static final String label121 = "重新规划";
    public static final String label122 = "删除路线";
    public static final String label123 = "路线详情";
    public static final String label124 = "上一个路段";
    public static final String label125 = "下一个路段";

    // NaviSimulatActivity
    public static final String label126 = "暂停模拟导航";
    public static final String label127 = "减速模拟导航";
    public static final String label128 = "加速模拟导航";
    public static final String label129 = "更多模拟导航速度";

    // 继续上次导航
    public static final String label130 = "继续上次导航";

    public static final String label131 = "搜索结果-开始导航";
    public static final String label132 = "搜索-历史标识点-开始导航";
    /**
     * label133 holds exactly the same text as label048. Equal string constants are interned, so
     * label048 == label133 is true, and code that maps a label text back to its field cannot tell
     * these two apart.
     */
    public static final String label133 = "地图上单击，长按，在poi气泡-开始导航";
    public static final String label134 = "导航状态下显示菜单";

    // 支付宝、话费支付
    public static final String label135 = "手机支付获取授权重试操作";
    public static final String label136 = "支付宝:操作成功";
    public static final String label137 = "支付宝:系统异常";
    public static final String label138 = "支付宝:数据格式不正确";
    public static final String label139 = "支付宝:该用户绑定的支付宝账户被冻结或不允许支付";
    public static final String label140 = "支付宝:该用户已接触绑定";
    public static final String label141 = "支付宝:订单支付失败";
    public static final String label142 = "支付宝:重新绑定账号";
    public static final String label143 = "支付宝:支付服务正在进行升级操作";
    public static final String label144 = "支付宝:用户中途取消支付操作";
    public static final String label145 = "支付宝:联网失败或没有网络";
    public static final String label146 = "支付宝:服务器繁忙";
    public static final String label147 = "支付宝:价格提示框选择取消";
    public static final String label148 = "手机话费:支付成功";
    public static final String label149 = "手机话费:支付失败或取消";
    public static final String label150 = "手机话费:无SIM卡";
    public static final String label151 = "手机话费:非移动卡";
    public static final String label152 = "手机话费:联网失败或没有网络";
    public static final String label153 = "手机话费:取消安装插件";
    public static final String label154 = "手机话费:取消升级插件";
    public static final String label155 = "手机话费:价钱提示框选择取消";
    public static final String label156 = "手机话费:服务器繁忙";
    public static final String label157 = "电信话费:无SIM卡";
    public static final String label158 = "电信话费:非电信卡";
    public static final String label159 = "电信话费:联网失败或没有网络";

    // 设置
    public static final String label160 = "设置-车标2";
    public static final String label161 = "设置-车标3";
    public static final String label162 = "设置-车标4";
    public static final String label163 = "地图界面-语音入口";
    public static final String label164 = "设置-导航简介播报语音（开）";
    public static final String label165 = "设置-导航简介播报语音（关）";
    public static final String label166 = "设置-导航电子眼播报开关（开）";
    public static final String label167 = "设置-导航电子眼播报开关（关）";
    public static final String label168 = "设置-语音播报频度设置（简单播报）";
    public static final String label169 = "设置-语音播报频度设置（标准播报）";
    public static final String label170 = "设置-语音播报频度设置（详细播报）";
    // 历史目的地
    public static final String label171 = "查看历史目的地";
    public static final String label172 = "删除历史目的地";
    // 车主服务
    public static final String label173 = "E代驾";
    public static final String label174 = "拨打师傅电话";
    public static final String label175 = "拨打E代驾官网电话";
    public static final String label176 = "车主服务-车险计算器";
    public static final String label177 = "车主服务-天气预报";
    public static final String label178 = "车主服务-事故认定";
    public static final String label179 = "车主服务-一键救援";
    public static final String label180 = "车主服务-应用推荐";
    public static final String label181 = "车主服务-朋友圈";
    public static final String label182 = "车主服务-免费车险-主页面";
    public static final String label183 = "车主服务-免费车险";
    // 常用地址
    public static final String label184 = "查看常用地址";
    public static final String label185 = "设定常用地址家";
    // 语音
    public static final String label186 = "点击语言搜索按钮";

    // 搜索结果列表
    public static final String label187 = "在线搜索结果下一页";
    public static final String label188 = "离线搜索结果下一页";
    public static final String label189 = "切到离线搜索结果";
    public static final String label190 = "切到在线搜索结果";
    public static final String label191 = "搜索结果列表项";
    public static final String label192 = "进入数据购买页面";
    public static final String label193 = "搜索结果进入详情";
    public static final String label194 = "地图选点进入详情";
    public static final String label195 = "搜索结果-条目-在地图打点";
    
    /**
     * These use an underscore as separator rather than a hyphen, like the "_地图" and "_导航" suffixes
     * of label021 to label029.
     */
    public static final String label196 = "更多_设置";
    public static final String label197 = "更多_常用数据";
    public static final String label198 = "更多_关于软件";
    public static final String label199 = "更多_车主服务";

    public static final String label200 = "意见反馈";
    public static final String label201 = "路线错误";
    public static final String label202 = "位置错误";

    /**
     * label203 and label204 differ only by the trailing "数据" on label203, so
     * label203.startsWith(label204) is true and a prefix test cannot separate them.
     */
    public static final String label203 = "POI详情收藏数据";
    // 详情点击
    public static final String label204 = "POI详情收藏";
    public static final String label205 = "POI详情设为常用地址";
    public static final String label206 = "POI详情查看地图";
    public static final String label207 = "POI详情电话呼叫";
    public static final String label208 = "POI详情放大照片";

    public static final String label209 = "设置-非导航时电子眼播报（开）";
    public static final String label210 = "设置-非导航时电子眼播报（关）";
    /**
     * label211 carries the first number of the "设置-车标" series but is numbered after label160 to
     * label162, which carry 2 to 4; the number in a field name does not follow the order in its
     * text.
     */
    public static final String label211 = "设置-车标1";

    public static final String label212 = "查看版本信息";
    public static final String label213 = "分享截图";
    public static final String label214 = "分享POI";
    public static final String label215 = "分享图吧";
    public static final String label216 = "进入城市列表";
    public static final String label217 = "城市搜索";
    public static final String label218 = "城市历史";
    public static final String label219 = "按字母搜索城市";
    public static final String label220 = "城市切换";
    public static final String label221 = "地图打点";
    public static final String label222 = "正北变3D";
    public static final String label223 = "正北变车头";
    public static final String label224 = "3D变正北";
    public static final String label225 = "车头变3D";
    public static final String label226 = "语音识别失败";
    public static final String label227 = "语音识别成功";
    public static final String label228 = "热门类型餐馆";
    public static final String label229 = "热门类型银行";
    public static final String label230 = "热门类型超市";
    public static final String label231 = "热门类型宾馆";
    public static final String label232 = "热门类型加油站";
    public static final String label233 = "热门类型景点";
    public static final String label234 = "周边关键字查询";

    public static final String tuiguangEvent = "tuiguang_event";

    public static final String label235 = "周边随行点击";
    public static final String label236 = "广告随行点击";

    public static final String label237 = "设定常用地址公司";
    public static final String label238 = "设定常用地址1";
    public static final String label239 = "设定常用地址2";
    public static final String label240 = "设定常用地址3";

    public static final String label241 = "常用地址重命名";
    public static final String label242 = "常用地址删除地址";

    public static final String label243 = "查看我的收藏";
    public static final String label244 = "删除我的收藏";

    // 请神
    public static final String label245 = "请神摇晃事件";
    /**
     * These six names are private, so other classes reach them only through godNames.
     */
    private static final String godRulai = "如来";
    private static final String godCaishen = "财神";
    private static final String godGuanyin = "观音";
    private static final String godZhiling = "志玲";
    private static final String godRmb = "人民币";
    private static final String godRobot = "机器人";
    /**
     * The array keeps the declared order: index 0 is godRulai, index 5 is godRobot, and
     * godNames.length is 6. final fixes only the reference, so any class can still assign an
     * element such as godNames[0], and every reader then sees the new value.
     */
    public static final String[] godNames = new String[] {
            godRulai, godCaishen, godGuanyin, godZhiling, godRmb, godRobot
    };
    /**
     * Unlike the constants, these three are plain mutable statics that start at 0, 0 and false and
     * keep their values while the class stays loaded. Because they are not final, callers read
     * their current value at run time rather than a copy taken at compile time. An int raised past
     * 2147483647 wraps round to -2147483648.
     */
    public static int firstCounter = 0;
    public static int secondCounter = 0;
    /**
     * Nothing here is volatile or synchronized, so a value written on one thread is not guaranteed
     * to be seen on another unless the threads coordinate in some other way.
     */
    public static boolean stateFlag = false;

    public static final String label246 = "查看流量统计";
    public static final String label247 = "查看系统设定";
    public static final String label248 = "实时路况";

    public static final String label249 = "请神摇一摇设置";
    public static final String label250 = "摄像头播报设置";
    public static final String label251 = "路口放大图";
    public static final String label252 = "路口概览条设置";

    public static final String label253 = "返回直接添加一键导航";
    
    public static final String label254 = "查看软件更新";
    public static final String label255 = "查看帮助信息";
    
    
    /**
     * Named outside the labelNNN series, so a scan for numbered label fields skips it; its text
     * appears in no other label.
     */
    public static final String naviHumanGuideLabel = "车主服务-人工导航";
    public static final String label256 = "周边公交点击";
    public static final String label257 = "公交广告点击";

    public static final String label258 = "中心点我的位置";
    public static final String label259 = "中心点图上选择";
    public static final String label260 = "中心点我的收藏";
    
    /**
     * These identifiers lack the "_event" suffix, so none of them equals an event string.
     */
    public static final String realtrafficBlock = "realtraffic_block";
    
    public static final String goldChoice = "gold_choice";
    
    // 摄像头播报
    public static final String cameraBroadcastSetting = "camerabroadcast_setting";
    /**
     * A String "0", not the int 0: compare it with equals, and note that "0".equals(x) is false
     * when x is null or "00".
     */
    public static final String zeroValue = "0";

    public static final String pushSwitch = "push_switch";
    
    public static final String label261 = "使用自动更新启动页";
    
    /**
     * primaryFeatureEnabled and secondaryFeatureEnabled are both compile-time true, so code
     * guarded by them is kept; setting either to false drops those branches only in callers
     * compiled afterwards.
     */
    public static final boolean primaryFeatureEnabled = true;

    public static final boolean secondaryFeatureEnabled = true;
    
    /**
     * Each value is its field name run together in upper case, but two of the four drop the
     * trailing "Key": this one holds "ENABLENOROUTEPLAYSTATE", while voicePlayTypeKey holds
     * "VOICEPLAYTYPEKEY". A search for the stored text must use these values, not the field names.
     */
    public static final String enableNoRoutePlayStateKey = "ENABLENOROUTEPLAYSTATE";
    public static final String voicePlayTypeKey = "VOICEPLAYTYPEKEY";
    public static final String naviPlayTypeKey = "NAVIPLAYTYPEKEY";
    public static final String settingGpsTraceKey = "SETTINGGPSTRACE";
    
    
    public static final String label262 = "点击主页面人工导航";
    public static final String label263 = "进入注册页面";
    public static final String label264 = "点击注册按钮";
    public static final String label265 = "访问注册成功页面";
    public static final String label266 = "拨打电话页面";
    public static final String label267 = "拨打电话按钮";
    public static final String label268 = "访问续费页面";
    
    /**
     * The shortest label. label038, label262 and others contain it, so a contains test against it
     * matches those as well; only equals singles it out.
     */
    public static final String label269 = "点击";
    /**
     * The last numbered label; a new label after it would take the next number, 271, since no
     * labelNNN from 001 to 270 is skipped.
     */
    public static final String label270 = "成功接收目的地";

    
}
