/*
 * Declares 494 public static final int constants and no methods or instance state, so other code
 * reads them only as StringIds.NAME. Each is a compile-time constant, which Java inlines into
 * every class that uses it, so a changed value reaches a caller only once that caller is
 * recompiled too. The values fill 2131230720 through 2131231213, with each integer in that span
 * held by exactly one name, so no two names compare equal and any of them can be separate case
 * labels in one switch. Names through zoomout are declared in a largely sorted order with
 * upper-case first, but declaration order mostly differs from value order.
 */
package com.zenlalio.android.coolmap;

/**
 * Static data class containing IDs of all the strings
 */
public final class StringIds
{
    /**
     * AnalyseAddressFail_noNetwork on the next line is this value plus one (2131230796 + 1 =
     * 2131230797); LocateFail and LocateFail_noOpenGPS pair up the same way at 2131230794 and
     * 2131230795.
     */
    public static final int AnalyseAddressFail           = 2131230796;
    public static final int AnalyseAddressFail_noNetwork = 2131230797;
    /**
     * LocalCity, MoreCity, Locating, LocateFail, LocateFail_noOpenGPS, AnalyseAddressFail and
     * AnalyseAddressFail_noNetwork hold the consecutive values 2131230791 through 2131230797,
     * directly after writeCity at 2131230790, even though they are declared far from it because
     * upper-case names come first here.
     */
    public static final int LocalCity                    = 2131230791;
    public static final int LocateFail                   = 2131230794;
    public static final int LocateFail_noOpenGPS         = 2131230795;
    public static final int Locating                     = 2131230793;
    public static final int MoreCity                     = 2131230792;
    /**
     * None is an ordinary constant valued 2131230910, between too_nearly_navi and route_failed; no
     * constant in this class is zero or negative.
     */
    public static final int None                         = 2131230910;
    /**
     * SatelliteStatusToast (2131230942) is two below showSatelliteStatus (2131230944), with
     * mapfixfail between them, so the two names sharing SatelliteStatus are not adjacent in value.
     */
    public static final int SatelliteStatusToast         = 2131230942;
    /**
     * status is 2131230945, and the eight values after it, 2131230946 through 2131230953, go
     * altitude, bearing, speed, ttff, accuracy, longitude, latitude, time, so accuracy is altitude
     * + 4.
     */
    public static final int accuracy                     = 2131230950;
    public static final int addMessage                   = 2131231118;
    public static final int addShortcutNotice            = 2131231135;   // 添加快捷方式通知
    /**
     * Each *_success value here is one below its *_fail partner: add_fav 2131230798/2131230799,
     * del_fav 2131230800/2131230801, del_his 2131230804/2131230805, so fail = success + 1 holds
     * for all three pairs.
     */
    public static final int add_fav_fail                 = 2131230799;
    public static final int add_fav_success              = 2131230798;
    /**
     * add_fav_too_much and add_sct_too_much take 2131230802 and 2131230803, between the del_fav
     * and del_his pairs, so the fav and his success/fail values don't form one unbroken block.
     */
    public static final int add_fav_too_much             = 2131230802;
    public static final int add_sct_too_much             = 2131230803;
    /**
     * map_point, my_point, share, name, address and phone run 2131230828 through 2131230833 in
     * that order; pop_return_address at 2131230761 shares a word with address but not its range.
     */
    public static final int address                      = 2131230832;
    public static final int alongRoad                    = 2131230888;
    public static final int altitude                     = 2131230946;
    /**
     * The values 2131231044 through 2131231079, 36 in all, run shenzhenshi, guangzhoushi,
     * zhixiashi, beijingshi, shanghaishi, tianjinshi, chongqingshi, xianggang, aomen, then the 27
     * names from guangdongsheng to yunnansheng; they are declared scattered, and anhuisheng is
     * 2131231055.
     */
    public static final int anhuisheng                   = 2131231055;
    public static final int aomen                        = 2131231052;
    /**
     * The four lowest values belong to naviLauncher (2131230720), mapLauncher (2131230721),
     * busLauncher (2131230722) and app_name (2131230723); coolmap follows at 2131230724.
     */
    public static final int app_name                     = 2131230723;
    public static final int around                       = 2131230783;
    public static final int back_suggestive              = 2131230767;
    public static final int bearing                      = 2131230947;
    public static final int beijingshi                   = 2131231047;
    /**
     * best, shortest, fastest and cheapest are 2131230771 to 2131230774 in that value order.
     * recommendType/shortestType/fastestType/lowCostType (2131230902–2131230905),
     * bestNavi/shortestNavi/fastestNavi/cheapestNavi (2131231097–2131231100) and
     * shortcutRecommend/shortcutShortest/shortcutFastest/shortcutLowest (2131231127–2131231130)
     * keep the same order. So one index k from 0 to 3, added to the first value of any group,
     * lands on its matching member; k = 2 gives 2131230773, 2131230904, 2131231099 and 2131231129.
     */
    public static final int best                         = 2131230771;
    public static final int brandsearch                  = 2131231142;
    /**
     * bus (2131231091) lies inside the run 2131231080–2131231093, after walkroutefail and before
     * shenzhencity and busandwalkroute, and nowhere near busLauncher (2131230722).
     */
    public static final int bus                          = 2131231091;
    public static final int busLauncher                  = 2131230722;
    public static final int busandwalkroute              = 2131231093;
    public static final int busrouting                   = 2131231086;
    /**
     * The eleven button_*_text names fill 2131231184 through 2131231194, but in value order they
     * go ok, cancel, yes, no, abort, retry, ignore, delete, set, save, exit, unlike their sorted
     * declarations; button_ok_text + 4 is button_abort_text.
     */
    public static final int button_abort_text            = 2131231188;   // 按钮 终止
    public static final int button_cancel_text           = 2131231185;   // 按钮 取消
    public static final int button_delete_text           = 2131231191;   // 按钮 删除
    public static final int button_exit_text             = 2131231194;   // 按钮 退出
    public static final int button_ignore_text           = 2131231190;   // 按钮 忽略
    public static final int button_no_text               = 2131231187;   // 按钮 否
    /**
     * button_ok_text is the lowest button value, so an offset added to it stays inside the block
     * only up to 10: 2131231184 + 10 = 2131231194 is button_exit_text, and 2131231195 is
     * main_layer_name.
     */
    public static final int button_ok_text               = 2131231184;   // 按钮 确定
    public static final int button_retry_text            = 2131231189;   // 按钮 重新
    public static final int button_save_text             = 2131231193;   // 按钮 保存
    public static final int button_set_text              = 2131231192;   // 按钮 设置
    public static final int button_yes_text              = 2131231186;   // 按钮 是
    /**
     * cancel (2131230728) comes right after ok (2131230727) and before waiting (2131230729);
     * dialogCancel, button_cancel_text and shortcutcancel are each separate values.
     */
    public static final int cancel                       = 2131230728;
    public static final int cancelShortcutName           = 2131231124;   // 取消修改名称
    public static final int cheapest                     = 2131230774;
    /**
     * checkSatellite, noOpenGPS, SatelliteStatusToast, mapfixfail and showSatelliteStatus run
     * 2131230940–2131230944, so noOpenGPS (2131230941) is a different constant from
     * LocateFail_noOpenGPS (2131230795).
     */
    public static final int checkSatellite               = 2131230940;
    /**
     * The names containing Update or Version are spread out: updateMessage 2131230912, updateTitle
     * 2131230913, checkUpdateVersion 2131230919, noNewVersion 2131230923, version, versionSize and
     * versionUpdateTime 2131230928–2131230930, and updateMessageTitle 2131230931.
     */
    public static final int checkUpdateVersion           = 2131230919;
    public static final int chongqingshi                 = 2131231050;
    /**
     * city (2131230788), shenzhen (2131230789) and writeCity (2131230790) are consecutive, and
     * shenzhen is a different constant from shenzhenshi (2131231044) and shenzhencity
     * (2131231092).
     */
    public static final int city                         = 2131230788;
    public static final int clearHistory                 = 2131230785;
    public static final int clickToFav                   = 2131230787;
    public static final int comfirmShortcutName          = 2131231123;   // 确定修改名字
    /**
     * configure_edition and the congfigure_* names must be used exactly as spelled. In value order
     * they run configure_edition 2131230867, congfigure_production 2131230868, congfigure_engine
     * 2131230869, corporation_name 2131230870, congfigure_phone 2131230871, congfigure_web
     * 2131230872, so corporation_name falls inside the group.
     */
    public static final int configure_edition            = 2131230867;
    /**
     * cong (2131230936) and dao (2131230937) are adjacent and come directly after getbusroute
     * (2131230935).
     */
    public static final int cong                         = 2131230936;
    public static final int congfigure_engine            = 2131230869;   // 引擎版本
    public static final int congfigure_phone             = 2131230871;   // 手机型号
    public static final int congfigure_production        = 2131230868;   // 产品编号
    public static final int congfigure_web               = 2131230872;   // 网页版本
    public static final int coolmap                      = 2131230724;
    public static final int corporation_name             = 2131230870;   // 公司名称
    public static final int dao                          = 2131230937;
    /**
     * Each default* name is one above its shortcut* counterpart:
     * shortcutDestination/defaultDestination 2131231108/2131231109,
     * shortcutNaviType/defaultNaviType 2131231110/2131231111, shortcutNewName/defaultShortcutName
     * 2131231112/2131231113, shortcutImage/defaultImage 2131231114/2131231115.
     */
    public static final int defaultImage                 = 2131231115;   // 图片
    public static final int defaultNaviType              = 2131231111;   // 导航类型
    public static final int defaultShortcutName          = 2131231113;   // 默认快捷方式名称
    public static final int del_fav_fail                 = 2131230801;
    public static final int del_fav_success              = 2131230800;
    public static final int del_his_fail                 = 2131230805;
    public static final int del_his_success              = 2131230804;
    /**
     * selectPicture, deletePicture and photoShortcut take 2131231131 through 2131231133, right
     * after shortcutLowest at 2131231130.
     */
    public static final int deletePicture                = 2131231132;   // 删除图片
    /**
     * deleteShortcut, modifyShortcut and operateShortcut are 2131231103–2131231105, whereas
     * shortcut_delete is 2131231001 and modifyshortcutName is 2131231121, so names that share
     * words are separate constants.
     */
    public static final int deleteShortcut               = 2131231103;   // 删除快捷方式
    /**
     * search_detail, search_detail_no_phone and the detail_* names run 2131230972–2131230982, with
     * detail_list_* in value order start, end, navi, shortcut, bas (2131230978–2131230982);
     * detail_contacts_toast at 2131231107 falls outside this run.
     */
    public static final int detail_around                = 2131230974;
    public static final int detail_contact               = 2131230975;
    public static final int detail_contacts_toast        = 2131231107;
    public static final int detail_favorite              = 2131230977;
    public static final int detail_list_bas              = 2131230982;
    public static final int detail_list_end              = 2131230979;
    public static final int detail_list_navi             = 2131230980;
    public static final int detail_list_shortcut         = 2131230981;
    public static final int detail_list_start            = 2131230978;
    public static final int detail_share                 = 2131230976;
    /**
     * dialogConfirm (2131230924) is one below dialogCancel (2131230925), the reverse of their
     * declared order.
     */
    public static final int dialogCancel                 = 2131230925;   // 弹出窗体取消
    public static final int dialogConfirm                = 2131230924;   // 弹出窗体确定
    /**
     * dir1 through dir8 are consecutive, so dirN = dir1 + (N - 1) for N from 1 to 8 (dir8 =
     * 2131230964 + 7 = 2131230971). dir0, however, is 2131230958, and the five values between it
     * and dir1 belong to stoped, extreame_north, east, south and west, so dir0 + 1 is stoped.
     */
    public static final int dir0                         = 2131230958;
    public static final int dir1                         = 2131230964;
    public static final int dir2                         = 2131230965;
    public static final int dir3                         = 2131230966;
    public static final int dir4                         = 2131230967;
    public static final int dir5                         = 2131230968;
    public static final int dir6                         = 2131230969;
    public static final int dir7                         = 2131230970;
    public static final int dir8                         = 2131230971;
    public static final int downAPK                      = 2131230914;   // 下载文件
    public static final int drive                        = 2131230885;
    /**
     * east, south and west (2131230961–2131230963) follow extreame_north (2131230960), while north
     * is 2131230752 and the hud_* names use 2131230993–2131231000.
     */
    public static final int east                         = 2131230961;
    public static final int enter                        = 2131230886;
    public static final int existInShortcut              = 2131231119;
    public static final int extreame_north               = 2131230960;
    public static final int failgetlocality              = 2131231102;
    public static final int failtogetlocation            = 2131231101;
    public static final int fastest                      = 2131230773;
    public static final int fastestType                  = 2131230904;
    public static final int favorite                     = 2131230784;
    /**
     * In value order the feedback_* names are feedback_toast 2131230853, feedback_toast_send
     * 2131230854, feedback_edit_hint 2131230855 and feedback_toast_recive 2131230856, with
     * refreah_toast next at 2131230857.
     */
    public static final int feedback_edit_hint           = 2131230855;
    public static final int feedback_toast               = 2131230853;
    public static final int feedback_toast_recive        = 2131230856;
    public static final int feedback_toast_send          = 2131230854;
    /**
     * fixed (2131230954), metre (2131230955), fixing (2131230956) and mps (2131230957) are
     * interleaved, so fixing is fixed + 2, not fixed + 1.
     */
    public static final int fixed                        = 2131230954;
    public static final int fixing                       = 2131230956;
    /**
     * from (2131230769) and to (2131230770) are adjacent, between shortcut_name and best.
     */
    public static final int from                         = 2131230769;
    public static final int fujiansheng                  = 2131231056;
    public static final int gansusheng                   = 2131231057;
    /**
     * getroute, getcarroute and getbusroute are 2131230933–2131230935, but getwalkroute is
     * 2131231089, inside the bus run, so the get*route names don't share one range.
     */
    public static final int getbusroute                  = 2131230935;
    public static final int getcarroute                  = 2131230934;
    public static final int getroute                     = 2131230933;
    /**
     * The run 2131230731–2131230738 holds no_mapbar_dir, no_license, tts_init_success,
     * not_in_china, google_map_not_available, no_gps_title, no_gps_content and jump_out in that
     * order.
     */
    public static final int google_map_not_available     = 2131230735;
    public static final int guangdongsheng               = 2131231053;
    public static final int guangxisheng                 = 2131231058;
    public static final int guangzhoushi                 = 2131231045;
    public static final int guide                        = 2131230744;
    public static final int guizhousheng                 = 2131231059;
    public static final int hainansheng                  = 2131231060;
    /**
     * hasno_network (2131230766), AnalyseAddressFail_noNetwork (2131230797), noNetWork
     * (2131230916) and route_net_unavailable (2131230984) are four distinct values despite their
     * similar names.
     */
    public static final int hasno_network                = 2131230766;
    public static final int hebeisheng                   = 2131231061;
    public static final int heilongjiangsheng            = 2131231062;
    public static final int henansheng                   = 2131231063;
    /**
     * open_location_service through clickToFav fill 2131230781–2131230787 in the order
     * open_location_service, history, around, favorite, clearHistory, pushMyLocation, clickToFav;
     * historyRecord (2131230918) and the nohistoryrecord_* names (2131231180–2131231182) lie
     * elsewhere.
     */
    public static final int history                      = 2131230782;
    public static final int historyRecord                = 2131230918;   // 历史记录
    public static final int hubeisheng                   = 2131231064;
    /**
     * The hud_* names fill 2131230990–2131231000: before_windshield, positive and reverse first,
     * then north, east_north, east, east_south, south, west_south, west, west_north. So hud_north
     * + k for k from 0 to 7 walks those eight in that order; k = 4 gives 2131230997, hud_south.
     */
    public static final int hud_before_windshield        = 2131230990;
    public static final int hud_east                     = 2131230995;
    public static final int hud_east_north               = 2131230994;
    public static final int hud_east_south               = 2131230996;
    public static final int hud_north                    = 2131230993;
    public static final int hud_positive                 = 2131230991;
    public static final int hud_reverse                  = 2131230992;
    public static final int hud_south                    = 2131230997;
    public static final int hud_west                     = 2131230999;
    public static final int hud_west_north               = 2131231000;
    public static final int hud_west_south               = 2131230998;
    public static final int hunansheng                   = 2131231065;
    /**
     * Values 2131231116–2131231126 run shortcutcomfirm, shortcutcancel, addMessage,
     * existInShortcut, nomodifyShortcut, modifyshortcutName, modifyNameTitle, comfirmShortcutName,
     * cancelShortcutName, inputShortcutName and naviType, and naviType differs from
     * shortcutNaviType and defaultNaviType.
     */
    public static final int inputShortcutName            = 2131231125;
    /**
     * inputkeyword (2131230932) and plsInputKeyWord (2131230779) are distinct; the latter sits
     * between search_hint (2131230778) and realguide_fail (2131230780).
     */
    public static final int inputkeyword                 = 2131230932;
    /**
     * The itemSwitch_* values rise with the word in the name, one 2131230863 through four
     * 2131230866, so itemSwitch_one + 2 = 2131230865 = itemSwitch_three, even though they are
     * declared four, one, three, two.
     */
    public static final int itemSwitch_four              = 2131230866;   // Option 选项4
    public static final int itemSwitch_one               = 2131230863;   // Option 选项1
    public static final int itemSwitch_three             = 2131230865;   // Option 选项3
    public static final int itemSwitch_two               = 2131230864;   // Option 选项2
    public static final int jiangsusheng                 = 2131231066;
    public static final int jiangxisheng                 = 2131231067;
    public static final int jilinsheng                   = 2131231068;
    public static final int jump_out                     = 2131230738;   // 跳出提示
    /**
     * Each *Right name here is its *Left partner plus one: leanLeft/leanRight
     * 2131230891/2131230892, turnLeft/turnRight 2131230894/2131230895, turnLeftHead/turnRightHead
     * 2131230896/2131230897, keepLeft/keepRight 2131230898/2131230899, turnLeftBack/turnRightBack
     * 2131230900/2131230901.
     */
    public static final int keepLeft                     = 2131230898;
    public static final int keepRight                    = 2131230899;
    /**
     * kilometer (2131230882) is one below meter (2131230883), while km (2131230751) is one above m
     * (2131230750) and metre is 2131230955, so these names share no fixed offset.
     */
    public static final int kilometer                    = 2131230882;
    public static final int km                           = 2131230751;
    /**
     * longitude (2131230951) is one below latitude (2131230952), and pop_return_lon (2131230762)
     * is likewise one below pop_return_lat (2131230763).
     */
    public static final int latitude                     = 2131230952;
    /**
     * main_actionbar_seach_text, layer_popup_realroadstatus, layer_popup_gpsmap and
     * layer_popup_showsave take 2131231209 through 2131231212 in that order.
     */
    public static final int layer_popup_gpsmap           = 2131231211;   // 主界面GPS地图
    public static final int layer_popup_realroadstatus   = 2131231210;   // 主界面实时路况
    public static final int layer_popup_showsave         = 2131231212;
    public static final int leanLeft                     = 2131230891;
    public static final int leanRight                    = 2131230892;
    public static final int leaveToric                   = 2131230893;
    /**
     * left_actionbar_title (2131231196) is one below left_actionbar_subtitle (2131231197), and
     * both directly follow main_layer_name (2131231195).
     */
    public static final int left_actionbar_subtitle      = 2131231197;
    public static final int left_actionbar_title         = 2131231196;
    public static final int liaoningsheng                = 2131231069;
    /**
     * lixianditu is 2131231005, and lixianditu1 through lixianditu6 follow at
     * 2131231006–2131231011, so lixianditu + n gives lixianditu n for n from 1 to 6;
     * lixianditu2_tip is not in this run.
     */
    public static final int lixianditu                   = 2131231005;
    public static final int lixianditu1                  = 2131231006;
    public static final int lixianditu2                  = 2131231007;
    /**
     * lixianditu2_tip holds the highest value in the class, 2131231213; Integer.MAX_VALUE
     * (2147483647) minus it is 16252434, so int arithmetic adding more than that to any constant
     * here overflows to a negative number.
     */
    public static final int lixianditu2_tip              = 2131231213;
    public static final int lixianditu3                  = 2131231008;
    public static final int lixianditu4                  = 2131231009;
    public static final int lixianditu5                  = 2131231010;
    public static final int lixianditu6                  = 2131231011;
    public static final int longitude                    = 2131230951;
    public static final int lowCostType                  = 2131230905;
    public static final int m                            = 2131230750;
    public static final int main_actionbar_seach_text    = 2131231209;   // 搜索内容
    public static final int main_layer_name              = 2131231195;   // 主界面图层名称
    public static final int map                          = 2131230739;
    public static final int mapLauncher                  = 2131230721;
    public static final int map_point                    = 2131230828;   // 地图点
    /**
     * The mapdownload* names take 2131231012–2131231034 in an order unrelated to their sorted
     * declarations; mapdownloadNoNeedDownload is 2131231026, after the four update names
     * (2131231022–2131231025) and before mapdownloaddeletecity (2131231027).
     */
    public static final int mapdownloadNoNeedDownload    = 2131231026;
    /**
     * mapdownload_init is the lowest mapdownload* value and mapdownloadcopysderror (2131231034)
     * the highest, a span of 23; downloadcity, declared much later, is 2131231035, just past that
     * span.
     */
    public static final int mapdownload_init             = 2131231012;
    public static final int mapdownloadaddfile           = 2131231019;
    public static final int mapdownloadcancel            = 2131231017;
    public static final int mapdownloadcity              = 2131231029;
    public static final int mapdownloadcopyouttosd       = 2131231031;
    public static final int mapdownloadcopysd            = 2131231033;
    public static final int mapdownloadcopysderror       = 2131231034;
    public static final int mapdownloadcopysdtoout       = 2131231030;
    public static final int mapdownloaddeletecity        = 2131231027;
    public static final int mapdownloaderror             = 2131231016;
    public static final int mapdownloadexternalsdnotexist = 2131231032;
    public static final int mapdownloadfindloc           = 2131231014;
    public static final int mapdownloadhasdown           = 2131231020;
    public static final int mapdownloadhasindownarr      = 2131231021;
    public static final int mapdownloadingdeletecity     = 2131231028;
    public static final int mapdownloadrun               = 2131231018;
    public static final int mapdownloadsearch            = 2131231015;
    public static final int mapdownloadupdatebasemap     = 2131231023;
    public static final int mapdownloadupdatebasemapfinish = 2131231024;
    public static final int mapdownloadupdatemap         = 2131231022;
    public static final int mapdownloadupdatenewmap      = 2131231025;
    public static final int mapdownloadwaiting           = 2131231013;
    public static final int mapfixfail                   = 2131230943;
    /**
     * The md* names fill 2131231036–2131231043 in the order mdallcity, mddownloadingcity,
     * mddownloadcity, mddeletecity, mddeletedownloadingcity, mdlocalcity, mdhotcity, mdwhole.
     */
    public static final int mdallcity                    = 2131231036;
    public static final int mddeletecity                 = 2131231039;
    public static final int mddeletedownloadingcity      = 2131231040;
    public static final int mddownloadcity               = 2131231038;
    public static final int mddownloadingcity            = 2131231037;
    public static final int mdhotcity                    = 2131231042;
    public static final int mdlocalcity                  = 2131231041;
    public static final int mdwhole                      = 2131231043;
    public static final int meter                        = 2131230883;
    public static final int metre                        = 2131230955;
    public static final int modifyNameTitle              = 2131231122;   // 修改快捷方式名字
    public static final int modifyShortcut               = 2131231104;   // 修改快捷方式
    public static final int modifyshortcutName           = 2131231121;   // 修改快捷方式名称
    public static final int mps                          = 2131230957;
    public static final int myLocation                   = 2131230877;
    public static final int my_point                     = 2131230829;
    public static final int name                         = 2131230831;
    public static final int navi                         = 2131230740;
    public static final int navi3d                       = 2131230746;
    public static final int naviLauncher                 = 2131230720;
    public static final int naviType                     = 2131231126;   // 导航类型
    public static final int navi_camera_progress         = 2131230827;
    /**
     * navi_image_1 and navi_image_2 are 2131230820 and 2131230821, directly below navi_tab_3.
     */
    public static final int navi_image_1                 = 2131230820;
    public static final int navi_image_2                 = 2131230821;
    public static final int navi_shortcut                = 2131230985;
    /**
     * The navi_tab_* numbers don't follow their values: navi_tab_3 is 2131230822, navi_tab_1
     * 2131230823, navi_tab_4 2131230824 and navi_tab_2 2131230825, so navi_tab_1 + 1 is
     * navi_tab_4; navi_tab_3_contact_cityname (2131230826) and navi_camera_progress (2131230827)
     * come next.
     */
    public static final int navi_tab_1                   = 2131230823;
    public static final int navi_tab_2                   = 2131230825;
    public static final int navi_tab_3                   = 2131230822;
    public static final int navi_tab_3_contact_cityname  = 2131230826;
    public static final int navi_tab_4                   = 2131230824;
    /**
     * navigatng, route_net_unavailable and navi_shortcut take 2131230983–2131230985, and
     * shortcut_set_name, shortcut_seted_name, shortcut_set_img and shortcut_set_style follow at
     * 2131230986–2131230989.
     */
    public static final int navigatng                    = 2131230983;
    public static final int nearEndPoint                 = 2131230889;
    public static final int neimenggu                    = 2131231070;
    public static final int ningxia                      = 2131231071;
    public static final int noDownAPK                    = 2131230915;
    public static final int noNameRoad                   = 2131230887;
    public static final int noNetWork                    = 2131230916;
    public static final int noNetWorkDialogTitle         = 2131230920;
    public static final int noNewVersion                 = 2131230923;
    public static final int noOpenGPS                    = 2131230941;
    public static final int noSDCard                     = 2131231138;
    public static final int noWifiWork                   = 2131230917;
    public static final int noWifiWorkDialogTitle        = 2131230921;
    public static final int no_gps_content               = 2131230737;
    /**
     * no_gps_title (2131230736) is one below no_gps_content (2131230737), the reverse of their
     * declared order.
     */
    public static final int no_gps_title                 = 2131230736;
    public static final int no_license                   = 2131230732;
    public static final int no_mapbar_dir                = 2131230731;
    public static final int noice_choice                 = 2131230862;
    /**
     * The noice_* values go title 2131230858, dialog_full 2131230859, dialog 2131230860, ensure
     * 2131230861 and choice 2131230862, so noice_dialog_full is below noice_dialog.
     */
    public static final int noice_dialog                 = 2131230860;
    public static final int noice_dialog_full            = 2131230859;
    public static final int noice_ensure                 = 2131230861;
    public static final int noice_title                  = 2131230858;
    public static final int nomodifyShortcut             = 2131231120;
    public static final int north                        = 2131230752;
    public static final int not_in_china                 = 2131230734;
    public static final int noticeMessage                = 2131231136;   // 提示
    public static final int ok                           = 2131230727;
    public static final int open_location_service        = 2131230781;
    public static final int operateShortcut              = 2131231105;
    public static final int phone                        = 2131230833;
    public static final int photoShortcut                = 2131231133;
    public static final int plsInputKeyWord              = 2131230779;
    public static final int pop_around                   = 2131230753;   // 弹出窗体 附近
    public static final int pop_navi                     = 2131230754;   // 弹出窗体 导航
    /**
     * In value order the pop_* names are around, navi, routing, return, searching, searching_fail
     * and quit_prompt (2131230753–2131230759), then return_name, return_address, return_lon and
     * return_lat (2131230760–2131230763); pop_return + 1 is pop_searching.
     */
    public static final int pop_quit_prompt              = 2131230759;
    public static final int pop_return                   = 2131230756;   // 弹出窗体 返回
    public static final int pop_return_address           = 2131230761;   // 弹出窗体 地址
    public static final int pop_return_lat               = 2131230763;   // 弹出窗体 纬度
    public static final int pop_return_lon               = 2131230762;   // 弹出窗体 经度
    public static final int pop_return_name              = 2131230760;   // 弹出窗体 名称
    public static final int pop_routing                  = 2131230755;   // 弹出窗体 路线规划
    public static final int pop_searching                = 2131230757;   // 弹出窗体 搜索
    public static final int pop_searching_fail           = 2131230758;   // 弹出窗体 搜索失败
    /**
     * prompt, quit, ok, cancel and waiting are 2131230725–2131230729, the five values after
     * coolmap.
     */
    public static final int prompt                       = 2131230725;   // 标题 提示
    public static final int pushMyLocation               = 2131230786;
    public static final int qinghai                      = 2131231072;
    public static final int quit                         = 2131230726;
    public static final int reachEndPoint                = 2131230884;
    /**
     * real_traffic (2131230764) and show_fav (2131230765) come right after pop_return_lat, and
     * real_traffic is distinct from layer_popup_realroadstatus (2131231210).
     */
    public static final int real_traffic                 = 2131230764;   // 实时路况
    public static final int realguide                    = 2131230776;
    public static final int realguide_fail               = 2131230780;
    public static final int realnavi                     = 2131230938;
    public static final int recommendType                = 2131230902;   // 推荐
    public static final int refreah_toast                = 2131230857;
    public static final int route_failed                 = 2131230911;
    public static final int route_net_unavailable        = 2131230984;
    public static final int routing                      = 2131230742;
    /**
     * routingTitle 2131230874, routingToast_Start 2131230875, routingToast_End 2131230876,
     * myLocation 2131230877, routing_StartPoint 2131230878, routing_EndPoint 2131230879 and
     * routing_SelectLocation 2131230880 are consecutive, with Start one below End in both pairs.
     */
    public static final int routingTitle                 = 2131230874;
    public static final int routingToast_End             = 2131230876;
    public static final int routingToast_Start           = 2131230875;
    public static final int routing_EndPoint             = 2131230879;
    public static final int routing_SelectLocation       = 2131230880;
    public static final int routing_StartPoint           = 2131230878;
    public static final int routingdetail                = 2131230743;
    /**
     * Each *_navi form is one above its base: same_point/same_point_navi 2131230906/2131230907 and
     * too_nearly/too_nearly_navi 2131230908/2131230909.
     */
    public static final int same_point                   = 2131230906;   // 相同的点
    public static final int same_point_navi              = 2131230907;
    public static final int search                       = 2131230741;
    public static final int search_detail                = 2131230972;
    public static final int search_detail_no_phone       = 2131230973;
    public static final int search_hint                  = 2131230778;
    public static final int search_waiting               = 2131230730;   // 正在搜索
    public static final int searchMore                   = 2131230873;   // 更多搜索
    public static final int selectDestination            = 2131231134;
    public static final int selectPicture                = 2131231131;   // 选择图片
    public static final int serverNoResponse             = 2131230922;
    /**
     * noNetWork and noWifiWork (2131230916, 2131230917), their dialog titles (2131230920,
     * 2131230921) and setNetWork/setWifi (2131230926, 2131230927) keep NetWork before Wifi, so
     * each title is its base + 4 and each set* name its base + 10: noWifiWork + 10 = 2131230927 =
     * setWifi.
     */
    public static final int setNetWork                   = 2131230926;
    public static final int setWifi                      = 2131230927;
    /**
     * The run 2131230739–2131230749 goes map, navi, search, routing, routingdetail, guide,
     * settings, navi3d, tmc, zoomout, zoomin, so zoomout is one below zoomin.
     */
    public static final int settings                     = 2131230745;
    public static final int shan3xisheng                 = 2131231073;
    public static final int shandongsheng                = 2131231074;
    public static final int shanghaishi                  = 2131231048;
    public static final int shanxisheng                  = 2131231075;
    public static final int share                        = 2131230830;
    public static final int shenzhen                     = 2131230789;
    public static final int shenzhencity                 = 2131231092;
    public static final int shenzhenshi                  = 2131231044;
    public static final int shortcutImage                = 2131231114;   // 快捷方式图片
    public static final int shortcutNewName              = 2131231112;   // 快捷方式名字
    public static final int shortcutNaviType             = 2131231110;   // 快捷方式导航类型
    public static final int shortcutDestination          = 2131231108;   // 快捷方式目的地
    public static final int shortcutFastest              = 2131231129;
    public static final int shortcutLowest               = 2131231130;
    public static final int shortcutRecommend            = 2131231127;
    public static final int shortcutShortest             = 2131231128;
    /**
     * shortcut_delete, shortcut_complete, shortcut_complete_cancle and shortcut_had take
     * 2131231001–2131231004, between hud_west_north and lixianditu.
     */
    public static final int shortcut_complete            = 2131231002;
    public static final int shortcut_complete_cancle     = 2131231003;
    public static final int shortcut_delete              = 2131231001;
    public static final int shortcut_had                 = 2131231004;
    public static final int shortcut_name                = 2131230768;
    public static final int shortcut_set_img             = 2131230988;
    public static final int shortcut_set_name            = 2131230986;
    public static final int shortcut_set_style           = 2131230989;
    public static final int shortcut_seted_name          = 2131230987;
    public static final int shortest                     = 2131230772;
    public static final int shortestType                 = 2131230903;
    public static final int showSatelliteStatus          = 2131230944;
    public static final int show_fav                     = 2131230765;
    public static final int sichuansheng                 = 2131231076;
    public static final int simulate                     = 2131230775;
    /**
     * slib_group_text (2131231203) sits inside the slib_item_* run 2131231198–2131231208 rather
     * than before it; in value order that run is map, navi, bus, around, indoormap, the group
     * text, route, fastnavi, gpsstatus, offlinemap, setting.
     */
    public static final int slib_group_text              = 2131231203;
    public static final int slib_item_around             = 2131231201;
    public static final int slib_item_bus                = 2131231200;
    public static final int slib_item_fastnavi           = 2131231205;
    public static final int slib_item_gpsstatus          = 2131231206;
    public static final int slib_item_indoormap          = 2131231202;
    public static final int slib_item_map                = 2131231198;
    public static final int slib_item_navi               = 2131231199;
    public static final int slib_item_offlinemap         = 2131231207;
    public static final int slib_item_route              = 2131231204;
    public static final int slib_item_setting            = 2131231208;
    public static final int south                        = 2131230962;
    public static final int status                       = 2131230945;
    public static final int stoped                       = 2131230959;
    public static final int store_search_result_null     = 2131231143;
    /**
     * The talk_* names fill 2131230806–2131230819 in the order title_input, input_tip, download,
     * title_results, title_init, title_start, title_error, title_converting, done, again, cancel,
     * tip_1, tip_2, tip_3; only talk_tip_1 through talk_tip_3 step by one in name order.
     */
    public static final int talk_again                   = 2131230815;
    public static final int talk_cancel                  = 2131230816;
    public static final int talk_done                    = 2131230814;
    public static final int talk_download                = 2131230808;
    public static final int talk_input_tip               = 2131230807;
    public static final int talk_tip_1                   = 2131230817;
    public static final int talk_tip_2                   = 2131230818;
    public static final int talk_tip_3                   = 2131230819;
    public static final int talk_title_converting        = 2131230813;
    public static final int talk_title_error             = 2131230812;
    public static final int talk_title_init              = 2131230810;
    public static final int talk_title_input             = 2131230806;
    public static final int talk_title_results           = 2131230809;
    public static final int talk_title_start             = 2131230811;
    public static final int tianjinshi                   = 2131231049;
    public static final int time                         = 2131230953;
    public static final int tmc                          = 2131230747;
    public static final int to                           = 2131230770;
    public static final int too_nearly                   = 2131230908;
    public static final int too_nearly_navi              = 2131230909;
    public static final int ttff                         = 2131230949;
    public static final int tts_init_success             = 2131230733;
    public static final int turnBack                     = 2131230890;
    public static final int turnLeft                     = 2131230894;
    public static final int turnLeftBack                 = 2131230900;
    public static final int turnLeftHead                 = 2131230896;
    public static final int turnRight                    = 2131230895;
    public static final int turnRightBack                = 2131230901;
    public static final int turnRightHead                = 2131230897;
    public static final int updateMessage                = 2131230912;
    public static final int updateMessageTitle           = 2131230931;
    public static final int updateTitle                  = 2131230913;
    public static final int version                      = 2131230928;
    public static final int versionSize                  = 2131230929;
    public static final int versionUpdateTime            = 2131230930;
    public static final int viewDescription              = 2131230777;
    /**
     * vm_error is 2131230842, and the nine vm_error_* variants follow at 2131230843–2131230851 in
     * the order net_timeout, network, recoder, aitalk, other, speech_timeout, no_match, busy,
     * response_timeout; welcome_use is next at 2131230852.
     */
    public static final int vm_error                     = 2131230842;
    public static final int vm_error_aitalk              = 2131230846;
    public static final int vm_error_busy                = 2131230850;
    public static final int vm_error_net_timeout         = 2131230843;
    public static final int vm_error_network             = 2131230844;
    public static final int vm_error_no_match            = 2131230849;
    public static final int vm_error_other               = 2131230847;
    public static final int vm_error_recoder             = 2131230845;
    public static final int vm_error_response_timeout    = 2131230851;
    public static final int vm_error_speech_timeout      = 2131230848;
    /**
     * vm_position (2131230834) and vm_street (2131230835) come just before voice_label_1 through
     * voice_label_6 at 2131230836–2131230841, where voice_label_n = 2131230835 + n.
     */
    public static final int vm_position                  = 2131230834;
    public static final int vm_street                    = 2131230835;
    public static final int voice_label_1                = 2131230836;
    public static final int voice_label_2                = 2131230837;
    public static final int voice_label_3                = 2131230838;
    public static final int voice_label_4                = 2131230839;
    public static final int voice_label_5                = 2131230840;
    public static final int voice_label_6                = 2131230841;
    public static final int waiting                      = 2131230729;
    public static final int welcome_use                  = 2131230852;
    public static final int west                         = 2131230963;
    public static final int wholeDistance                = 2131230881;
    public static final int writeCity                    = 2131230790;
    public static final int xianggang                    = 2131231051;
    public static final int xinjiang                     = 2131231077;
    public static final int xizang                       = 2131231078;
    public static final int yunnansheng                  = 2131231079;
    public static final int zhejiangsheng                = 2131231054;
    public static final int zhixiashi                    = 2131231046;
    public static final int zoomin                       = 2131230749;
    public static final int zoomout                      = 2131230748;
    /**
     * From here to the end the declarations follow no name order, so a name must be found by
     * search, not by alphabetical position; pointTooNear_bus is 2131231106.
     */
    public static final int pointTooNear_bus             = 2131231106;   // 选点距离过近
    public static final int shortcutcomfirm              = 2131231116;   // 快捷方式添加确定
    public static final int shortcutcancel               = 2131231117;   // 快捷方式添加取消
    public static final int defaultDestination           = 2131231109;   // 快捷方式添加 目的地
    /**
     * These four are declared best, fastest, shortest, cheapest but valued best, shortest,
     * fastest, cheapest, so fastestNavi (2131231099) is above shortestNavi (2131231098).
     */
    public static final int bestNavi                     = 2131231097;   // 推荐导航
    public static final int fastestNavi                  = 2131231099;   // 最快导航
    public static final int shortestNavi                 = 2131231098;   // 最短导航
    public static final int cheapestNavi                 = 2131231100;   // 低费导航
    public static final int simulatenavi                 = 2131230939;   // 模拟导航
    /**
     * deletehistoryrecord (2131231094), deletesuccess (2131231095) and naviCarType (2131231096)
     * sit directly below bestNavi (2131231097).
     */
    public static final int naviCarType                  = 2131231096;   // 导航车型
    public static final int deletehistoryrecord          = 2131231094;   // 确定删除此条历史记录
    public static final int deletesuccess                = 2131231095;   // 删除成功
    public static final int failbusroute                 = 2131231088;   // 获取公交路线数据失败
    public static final int walkroutefail                = 2131231090;   // 获取步行路线失败
    public static final int getwalkroute                 = 2131231089;   // 获取步行路线
    public static final int walkrouting                  = 2131231087;   // 步行路线导航
    /**
     * busroutingdetail opens the bus run at 2131231080, and the next four lines follow at
     * 2131231081–2131231084 in the order declared.
     */
    public static final int busroutingdetail             = 2131231080;   // 公交路线详情
    public static final int differentcity                = 2131231085;   // 跨城公交
    public static final int buslesswalk                  = 2131231081;   // 少让步行
    public static final int busshortestdistance          = 2131231082;   // 路程最短
    public static final int busthroughfirst              = 2131231083;   // 多通居首
    public static final int busmetrofirst                = 2131231084;   // 地铁首选
    public static final int cityselect                   = 2131231172;   // 城市选择
    public static final int downloadcity                 = 2131231035;
    public static final int indoormapcity                = 2131231176;   // 室内地图城市
    /**
     * Values 2131231165–2131231179 go fail_to_get_data, new_shop_to_report, floor_number,
     * shop_info, fail_getcitylist, indoormap, malllistinfo, cityselect, fail_getmalllist,
     * fail_getmallmessage, fail_getmessage, indoormapcity, then the three indoormap_store* names.
     */
    public static final int floor_number                 = 2131231167;   // 室内地图楼层
    public static final int indoormap                    = 2131231170;   // 室内地图
    public static final int new_shop_to_report           = 2131231166;   // 报告新商铺
    public static final int shop_info                    = 2131231168;   // 商铺信息
    public static final int fail_to_get_data             = 2131231165;   // 获取数据失败
    /**
     * share_to_sms_title (2131231151) and share_to_mail_title (2131231152) fall between
     * correction_error_shop_logo (2131231150) and correction_error_cancel (2131231153), splitting
     * the correction_error_* names into two runs.
     */
    public static final int share_to_sms_title           = 2131231151;   // 分享到短信
    public static final int share_to_mail_title          = 2131231152;   // 分享到邮箱
    /**
     * correction_error_mall_phone through correction_error_shop_logo are 2131231144–2131231150 in
     * declared order, but hints are not at a fixed offset from them: shop_name is 2131231148 and
     * its hint 2131231157 (+9), while mall_phone is 2131231144 and its hint 2131231159 (+15).
     */
    public static final int correction_error_mall_phone  = 2131231144;   // 反馈商场电话
    public static final int correction_error_mall_opentime = 2131231145; // 反馈商场开门时间
    public static final int correction_error_mall_address = 2131231146;  // 反馈商场地址
    public static final int correction_error_shop_closed = 2131231147;   // 反馈商铺关闭
    public static final int correction_error_shop_name   = 2131231148;   // 反馈商铺名称
    public static final int correction_error_shop_phone  = 2131231149;   // 反馈商铺电话
    public static final int correction_error_shop_logo   = 2131231150;   // 反馈商铺logo
    public static final int correction_error_cancel      = 2131231153;   // 反馈取消
    public static final int correction_error_item_title  = 2131231154;   // 反馈标题
    public static final int correction_error_item_contentmsg = 2131231155; // 反馈内容提示
    public static final int correction_error_item_submit = 2131231156;   // 反馈提交
    /**
     * The five hint constants run 2131231157–2131231161 with shop names first, then mall names,
     * the reverse of the error names above, which put mall first.
     */
    public static final int correction_error_item_hint_shop_name = 2131231157; // 商铺名称反馈提交提示信息
    public static final int correction_error_item_hint_shop_phone = 2131231158; // 商铺电话反馈提交提示信息
    public static final int correction_error_item_hint_mall_phone = 2131231159; // 商场电话反馈提交提示信息
    public static final int correction_error_item_hint_mall_opentime = 2131231160; // 商场开门时间反馈提交提示信息
    public static final int correction_error_item_hint_mall_address = 2131231161; // 商场地址反馈提交提示信息
    public static final int correction_error_item_sendmsg = 2131231162;  // 反馈信息发送
    /**
     * correction_error_item_submit_success (2131231163) is one below
     * correction_error_item_submit_failure (2131231164), the same success-then-fail order as the
     * add_fav and del_fav pairs.
     */
    public static final int correction_error_item_submit_success = 2131231163; // 反馈成功
    public static final int correction_error_item_submit_failure = 2131231164; // 反馈错误
    public static final int speed                        = 2131230948;   // 速度
    public static final int fail_getcitylist             = 2131231169;   // 获取室内地图城市失败
    public static final int malllistinfo                 = 2131231171;
    public static final int fail_getmalllist             = 2131231173;   // 获取商场列表失败
    public static final int fail_getmallmessage          = 2131231174;   // 获取商场信息失败
    public static final int fail_getmessage              = 2131231175;   // 获取信息失败
    public static final int indoormap_storelocationfloor = 2131231177;   // 室内地图楼层
    public static final int indoormap_storetel           = 2131231178;   // 室内地图电话
    public static final int indoormap_storedetailaddress = 2131231179;   // 室内地图详细地址
    public static final int nohistoryrecord_where_you_go = 2131231180;   // 去哪
    public static final int nohistoryrecord_text_one     = 2131231181;
    public static final int nohistoryrecord_text_two     = 2131231182;
    /**
     * title_floor_selector (2131231141), noindoormap (2131231140), seeindoormap (2131231139) and
     * tryagain (2131231137) appear in falling value order, and noSDCard (2131231138), declared
     * elsewhere, lies between the last two in value.
     */
    public static final int title_floor_selector         = 2131231141;   // 选择楼层
    /**
     * detail_to_contact_not_entire (2131231183) is the value just below button_ok_text
     * (2131231184) and ends the run that starts with nohistoryrecord_where_you_go at 2131231180.
     */
    public static final int detail_to_contact_not_entire = 2131231183;   // 未提供完整的号码
    public static final int noindoormap                  = 2131231140;   // 没有室内地图
    public static final int seeindoormap                 = 2131231139;   // 查看室内地图
    /**
     * tryagain (2131231137) follows addShortcutNotice (2131231135) and noticeMessage (2131231136)
     * in value, though the three are declared far apart.
     */
    public static final int tryagain                     = 2131231137;   // 再试一次
}
