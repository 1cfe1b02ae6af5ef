/*
 * Maps each name to a distinct int constant, so other code refers to a value by name, as in
 * DrawableResources.back, and never by its number. The type has no methods, no mutable state and
 * no order in which things must be called; its only content is this name-to-number table. Every
 * value shares the high half 0x7f02 and differs only in its low 16 bits. Those low bits rise with
 * the field name compared character by character (underscore 0x5F, digits 0x30 to 0x39, lowercase
 * letters from 0x61), not with the order the lines are written.
 */
package com.zenlalio.android.coolmap;

/**
 * Declared final, so no subclass can add or hide constants. No constructor is declared, so Java
 * supplies a public no-argument one, but every member is static and none needs an instance.
 */
public final class DrawableResources {

    /**
     * Each field is static final with a constant initializer, so javac copies the literal into
     * every class that reads it. A changed number here reaches those classes only after they are
     * recompiled as well. This first value is 0x7f020000 = 2130706432 + 131072 = 2130837504. The
     * top byte 0x7f leaves the sign bit clear, so every value in the table is a positive int.
     */
    public static final int about_live = 0x7f020000;
    public static final int about_soft = 0x7f020001;
    public static final int actionbar_ic_add = 0x7f020002;
    public static final int actionbar_ic_routing = 0x7f020003;
    public static final int actionbar_ic_search = 0x7f020004;
    public static final int actionbar_ic_sidebar = 0x7f020005;
    public static final int actionbar_popup_background = 0x7f020006;
    public static final int actionbar_search_voice = 0x7f020007;
    public static final int active_phone = 0x7f020008;
    public static final int alert_t_bg = 0x7f020009;
    public static final int all_type = 0x7f02000a;
    public static final int ar_info_bg = 0x7f02000b;
    public static final int ar_left = 0x7f02000c;
    public static final int ar_leftturn = 0x7f02000d;
    public static final int ar_right = 0x7f02000e;
    public static final int ar_straight = 0x7f02000f;
    public static final int armshadow = 0x7f020010;
    public static final int back = 0x7f020011;
    public static final int background = 0x7f020012;
    public static final int balloon_add = 0x7f020013;
    public static final int balloon_disclosure = 0x7f020014;
    public static final int balloon_indoor_bg_selector = 0x7f020015;
    public static final int balloon_indoor_focused = 0x7f020016;
    public static final int balloon_indoor_unfocused = 0x7f020017;
    public static final int bank_insurer = 0x7f020018;
    public static final int bar_search = 0x7f020019;
    /**
     * The shorter name sorts first when one name is a prefix of another. So bg_btn_1 takes 0x1a,
     * and its _n and _p forms take 0x1b and 0x1c, in letter order of their suffixes.
     */
    public static final int bg_btn_1 = 0x7f02001a;
    public static final int bg_btn_1_n = 0x7f02001b;
    public static final int bg_btn_1_p = 0x7f02001c;
    public static final int blank = 0x7f02001d;
    public static final int blowup_crossing = 0x7f02001e;
    public static final int bottom_bg = 0x7f02001f;
    public static final int broder = 0x7f020020;
    public static final int bt_alert = 0x7f020021;
    public static final int bt_alert_on = 0x7f020022;
    public static final int btn = 0x7f020023;
    public static final int btn_addshortcut = 0x7f020024;
    /**
     * btn_back_light (0x25) comes before btn_background (0x26) because, after the shared
     * "btn_back", an underscore (0x5F) sorts below 'g' (0x67). Code must not assume the plain-word
     * name has the lower value.
     */
    public static final int btn_back_light = 0x7f020025;
    public static final int btn_background = 0x7f020026;
    public static final int btn_background_normal = 0x7f020027;
    public static final int btn_background_pressed = 0x7f020028;
    /**
     * The pair with the same stem differs only in the last word, so normal (0x29) precedes pressed
     * (0x2a). No rule in the values ties a state to an offset, so code must name each state rather
     * than add 1 to the normal one.
     */
    public static final int btn_bottom_in_normal = 0x7f020029;
    public static final int btn_bottom_in_pressed = 0x7f02002a;
    public static final int btn_camera_tool = 0x7f02002b;
    public static final int btn_camera_tool_normal = 0x7f02002c;
    public static final int btn_camera_tool_p = 0x7f02002d;
    public static final int btn_check_off = 0x7f02002e;
    public static final int btn_check_on = 0x7f02002f;
    public static final int btn_checkbox = 0x7f020030;
    public static final int btn_exchange = 0x7f020031;
    /**
     * The bare btn_hud name (0x32) sits just ahead of its _normal (0x33) and _pressed (0x34)
     * variants because it is their common prefix.
     */
    public static final int btn_hud = 0x7f020032;
    public static final int btn_hud_normal = 0x7f020033;
    public static final int btn_hud_pressed = 0x7f020034;
    public static final int btn_keybord_bg = 0x7f020035;
    public static final int btn_popup = 0x7f020036;
    /**
     * Names ending in digits sort by characters as well, so btn_reality_normal01 (0x37) and
     * btn_reality_pressed01 (0x38) follow letter order up to 'n' versus 'p'. The trailing 01 plays
     * no part.
     */
    public static final int btn_reality_normal01 = 0x7f020037;
    public static final int btn_reality_pressed01 = 0x7f020038;
    public static final int btn_realitysj = 0x7f020039;
    public static final int btn_route_left = 0x7f02003a;
    public static final int btn_route_right = 0x7f02003b;
    public static final int btn_speed_down = 0x7f02003c;
    public static final int btn_speed_up = 0x7f02003d;
    public static final int btn_voice = 0x7f02003e;
    public static final int btn_voice_control = 0x7f02003f;
    public static final int btn_voice_input = 0x7f020040;
    public static final int bus = 0x7f020041;
    public static final int busend = 0x7f020042;
    public static final int busicon = 0x7f020043;
    public static final int buslauncher = 0x7f020044;
    public static final int busstart = 0x7f020045;
    public static final int button_alert_bg = 0x7f020046;
    public static final int button_cancelstore = 0x7f020047;
    public static final int button_delete = 0x7f020048;
    public static final int button_store = 0x7f020049;
    public static final int button_style = 0x7f02004a;
    public static final int call_service = 0x7f02004b;
    public static final int camera = 0x7f02004c;
    public static final int car = 0x7f02004d;
    public static final int car_service = 0x7f02004e;
    public static final int cate_table = 0x7f02004f;
    public static final int circle_progress = 0x7f020050;
    public static final int common_background_list_devider = 0x7f020051;
    public static final int common_background_list_group_angle = 0x7f020052;
    public static final int common_background_progress_style = 0x7f020053;
    public static final int common_background_search_btn_normal = 0x7f020054;
    public static final int common_background_search_btn_normal_focus = 0x7f020055;
    public static final int common_background_search_btn_pressed = 0x7f020056;
    public static final int common_background_text_right_image = 0x7f020057;
    public static final int common_general_button_selector = 0x7f020058;
    public static final int common_tabbar = 0x7f020059;
    public static final int common_title_layout_background = 0x7f02005a;
    public static final int compart_bar = 0x7f02005b;
    public static final int compass_es0 = 0x7f02005c;
    public static final int configure_background_press = 0x7f02005d;
    /**
     * The entries sharing this long search prefix take 0x5e to 0x62 in order of their last word:
     * focus, normal, pressed, then the shorter prefix-sharing names total and clear_selector by
     * their own letters.
     */
    public static final int coolmap_search_background_btn_clear_focus = 0x7f02005e;
    public static final int coolmap_search_background_btn_clear_normal = 0x7f02005f;
    public static final int coolmap_search_background_btn_clear_pressed = 0x7f020060;
    public static final int coolmap_search_background_total = 0x7f020061;
    public static final int coolmap_search_clear_selector = 0x7f020062;
    public static final int coolmap_search_head_default_icon = 0x7f020063;
    public static final int coolpad_edittext_background = 0x7f020064;
    public static final int coolpad_logo = 0x7f020065;
    public static final int corner = 0x7f020066;
    public static final int corporation = 0x7f020067;
    public static final int cur_road_bg = 0x7f020068;
    public static final int destinfo_bkg_bottom = 0x7f020069;
    public static final int detail_anim_background = 0x7f02006a;
    public static final int detail_bas = 0x7f02006b;
    public static final int detail_bas1 = 0x7f02006c;
    public static final int detail_bas2 = 0x7f02006d;
    public static final int detail_cancelstore = 0x7f02006e;
    public static final int detail_drop = 0x7f02006f;
    public static final int detail_drop_fold = 0x7f020070;
    public static final int detail_navi = 0x7f020071;
    public static final int detail_routing = 0x7f020072;
    public static final int detail_search = 0x7f020073;
    public static final int detail_share = 0x7f020074;
    public static final int detail_shortcut = 0x7f020075;
    public static final int detail_shortcut1 = 0x7f020076;
    public static final int detail_store = 0x7f020077;
    public static final int detail_transpond = 0x7f020078;
    public static final int easy_fun = 0x7f020079;
    public static final int education = 0x7f02007a;
    public static final int error_correction = 0x7f02007b;
    public static final int f = 0x7f02007c;
    public static final int feedback = 0x7f02007d;
    public static final int fix = 0x7f02007e;
    public static final int follow_3d = 0x7f02007f;
    public static final int follow_fix = 0x7f020080;
    public static final int follow_level = 0x7f020081;
    public static final int function_fold = 0x7f020082;
    public static final int function_open = 0x7f020083;
    public static final int geton = 0x7f020084;
    public static final int gps_state_4 = 0x7f020085;
    public static final int green_item_click_bg = 0x7f020086;
    public static final int gridcell_click_bg = 0x7f020087;
    public static final int guidance_bg = 0x7f020088;
    public static final int histroyrecordicon = 0x7f020089;
    public static final int hospital_sanitation = 0x7f02008a;
    public static final int hotel = 0x7f02008b;
    public static final int hud_compass = 0x7f02008c;
    public static final int hud_progress = 0x7f02008d;
    /**
     * This run holds hudturn_icons2 through hudturn_icons30, 29 names in all, ordered as text, not
     * as numbers. So icons10 to icons19 take 0x8e to 0x97, and icons2 only then gets 0x98. Code
     * that picks one by turn number cannot add the number to a base. For example, hudturn_icons2 +
     * 1 is 0x7f020099, which is hudturn_icons20 and not hudturn_icons3.
     */
    public static final int hudturn_icons10 = 0x7f02008e;
    public static final int hudturn_icons11 = 0x7f02008f;
    public static final int hudturn_icons12 = 0x7f020090;
    public static final int hudturn_icons13 = 0x7f020091;
    public static final int hudturn_icons14 = 0x7f020092;
    public static final int hudturn_icons15 = 0x7f020093;
    public static final int hudturn_icons16 = 0x7f020094;
    public static final int hudturn_icons17 = 0x7f020095;
    public static final int hudturn_icons18 = 0x7f020096;
    public static final int hudturn_icons19 = 0x7f020097;
    /**
     * hudturn_icons2 (0x98) follows hudturn_icons19 (0x97). "2" sorts after "19" because the first
     * differing characters are '2' and '1'.
     */
    public static final int hudturn_icons2 = 0x7f020098;
    public static final int hudturn_icons20 = 0x7f020099;
    public static final int hudturn_icons21 = 0x7f02009a;
    public static final int hudturn_icons22 = 0x7f02009b;
    public static final int hudturn_icons23 = 0x7f02009c;
    public static final int hudturn_icons24 = 0x7f02009d;
    public static final int hudturn_icons25 = 0x7f02009e;
    public static final int hudturn_icons26 = 0x7f02009f;
    public static final int hudturn_icons27 = 0x7f0200a0;
    public static final int hudturn_icons28 = 0x7f0200a1;
    public static final int hudturn_icons29 = 0x7f0200a2;
    /**
     * Each single-digit suffix sits just before its own tens group. hudturn_icons3 is 0xa3,
     * between icons29 (0xa2) and icons30 (0xa4). icons4 to icons9 then close the run at 0xa5 to
     * 0xaa.
     */
    public static final int hudturn_icons3 = 0x7f0200a3;
    public static final int hudturn_icons30 = 0x7f0200a4;
    public static final int hudturn_icons4 = 0x7f0200a5;
    public static final int hudturn_icons5 = 0x7f0200a6;
    public static final int hudturn_icons6 = 0x7f0200a7;
    public static final int hudturn_icons7 = 0x7f0200a8;
    public static final int hudturn_icons8 = 0x7f0200a9;
    public static final int hudturn_icons9 = 0x7f0200aa;
    /**
     * The next prefix starts right after the previous one ends. hudturn_icons9 holds 0xaa and
     * ic_action_search holds 0xab, because "hu" sorts below "ic" ('h' 0x68 is less than 'i' 0x69).
     */
    public static final int ic_action_search = 0x7f0200ab;
    public static final int ic_bound = 0x7f0200ac;
    public static final int ic_brandblank = 0x7f0200ad;
    public static final int ic_brandbutton = 0x7f0200ae;
    public static final int ic_brandicon = 0x7f0200af;
    public static final int ic_btn_back = 0x7f0200b0;
    public static final int ic_btn_back_n = 0x7f0200b1;
    public static final int ic_btn_back_p = 0x7f0200b2;
    public static final int ic_bus_foot = 0x7f0200b3;
    public static final int ic_car_halos = 0x7f0200b4;
    public static final int ic_change = 0x7f0200b5;
    public static final int ic_getoff = 0x7f0200b6;
    public static final int ic_launcher = 0x7f0200b7;
    public static final int ic_maps_indicator_endpoint_list = 0x7f0200b8;
    public static final int ic_maps_indicator_endpoint_list_big = 0x7f0200b9;
    public static final int ic_maps_indicator_pin_marker = 0x7f0200ba;
    public static final int ic_maps_indicator_pin_marker1 = 0x7f0200bb;
    public static final int ic_maps_indicator_startpoint_list = 0x7f0200bc;
    public static final int ic_maps_indicator_startpoint_list_big = 0x7f0200bd;
    public static final int ic_small_eye = 0x7f0200be;
    public static final int ic_walk = 0x7f0200bf;
    public static final int iconblank_mall = 0x7f0200c0;
    public static final int iconrighttop_style = 0x7f0200c1;
    public static final int imageview_background = 0x7f0200c2;
    public static final int imageview_round_bg = 0x7f0200c3;
    public static final int img_devider = 0x7f0200c4;
    public static final int inactive_phone = 0x7f0200c5;
    public static final int indoor_ic_action_search = 0x7f0200c6;
    public static final int item_click_bg = 0x7f0200c7;
    public static final int keyboard_button = 0x7f0200c8;
    public static final int keyboard_button_pressed = 0x7f0200c9;
    public static final int keyboard_del = 0x7f0200ca;
    public static final int keyboard_display = 0x7f0200cb;
    public static final int keyboard_localize = 0x7f0200cc;
    public static final int keyboard_visible_btn = 0x7f0200cd;
    public static final int landscape_keyboard_bg = 0x7f0200ce;
    public static final int landscape_keyboard_bg1 = 0x7f0200cf;
    /**
     * left (0xd0) comes first, then left_clicking, left_disable and left_normal (0xd1 to 0xd3) in
     * the order of c, d and n. The right group at 0x13a to 0x13d follows the same pattern.
     */
    public static final int left = 0x7f0200d0;
    public static final int left_clicking = 0x7f0200d1;
    public static final int left_disable = 0x7f0200d2;
    public static final int left_normal = 0x7f0200d3;
    /**
     * lengthtodest (0xd4) and lengthtodest_old (0xd5) are adjacent because the second extends the
     * first. timetodest and timetodest_old at 0x17e and 0x17f form the same kind of pair.
     */
    public static final int lengthtodest = 0x7f0200d4;
    public static final int lengthtodest_old = 0x7f0200d5;
    public static final int list_end = 0x7f0200d6;
    public static final int list_selector_background_press = 0x7f0200d7;
    public static final int list_start = 0x7f0200d8;
    public static final int listitem_click_bg = 0x7f0200d9;
    public static final int locbackground = 0x7f0200da;
    public static final int logo = 0x7f0200db;
    public static final int main_actionbar_background = 0x7f0200dc;
    public static final int main_actionbar_search_background = 0x7f0200dd;
    public static final int main_actionbar_search_img = 0x7f0200de;
    public static final int main_layer_img = 0x7f0200df;
    public static final int main_top_actionbar_category = 0x7f0200e0;
    public static final int main_top_divider = 0x7f0200e1;
    public static final int map = 0x7f0200e2;
    public static final int map_lead_pager = 0x7f0200e3;
    public static final int map_poi = 0x7f0200e4;
    public static final int mapdownload_delete = 0x7f0200e5;
    public static final int mapdownload_pause = 0x7f0200e6;
    public static final int mapdownload_start = 0x7f0200e7;
    public static final int mapdownload_tip1 = 0x7f0200e8;
    public static final int mapdownload_tip2 = 0x7f0200e9;
    public static final int mapdownload_tip3 = 0x7f0200ea;
    public static final int mapdownload_tip4 = 0x7f0200eb;
    public static final int maplauncher = 0x7f0200ec;
    public static final int me_ic_times = 0x7f0200ed;
    public static final int me_totaldistance_ph = 0x7f0200ee;
    public static final int my_point = 0x7f0200ef;
    public static final int my_way = 0x7f0200f0;
    /**
     * navi3d gets 0xf1 and navi_3d gets 0xf2. After "navi", the digit '3' (0x33) sorts below the
     * underscore (0x5F), so these two names are easy to confuse but hold separate values.
     */
    public static final int navi3d = 0x7f0200f1;
    public static final int navi_3d = 0x7f0200f2;
    public static final int navi_end = 0x7f0200f3;
    public static final int navi_start = 0x7f0200f4;
    public static final int navi_title_background = 0x7f0200f5;
    public static final int navi_turn = 0x7f0200f6;
    public static final int navi_turn_end = 0x7f0200f7;
    /**
     * Variant suffixes attached to a number sort before the next number. So navi_turn_icons10
     * (0xf8), _w (0xf9) and _white (0xfa) all precede navi_turn_icons11 (0xfb). An index taken
     * from icons10 is therefore off by two for every later entry in this run.
     */
    public static final int navi_turn_icons10 = 0x7f0200f8;
    public static final int navi_turn_icons10_w = 0x7f0200f9;
    public static final int navi_turn_icons10_white = 0x7f0200fa;
    public static final int navi_turn_icons11 = 0x7f0200fb;
    public static final int navi_turn_icons12 = 0x7f0200fc;
    public static final int navi_turn_icons13 = 0x7f0200fd;
    public static final int navi_turn_icons14 = 0x7f0200fe;
    public static final int navi_turn_icons15 = 0x7f0200ff;
    public static final int navi_turn_icons16 = 0x7f020100;
    public static final int navi_turn_icons17 = 0x7f020101;
    public static final int navi_turn_icons18 = 0x7f020102;
    public static final int navi_turn_icons19 = 0x7f020103;
    /**
     * navi_turn_icons2 lands at 0x104, after icons19 at 0x103. As in the other turn runs, the
     * textual ordering means numeric neighbours do not have neighbouring values.
     */
    public static final int navi_turn_icons2 = 0x7f020104;
    public static final int navi_turn_icons20 = 0x7f020105;
    public static final int navi_turn_icons21 = 0x7f020106;
    public static final int navi_turn_icons22 = 0x7f020107;
    public static final int navi_turn_icons23 = 0x7f020108;
    public static final int navi_turn_icons24 = 0x7f020109;
    public static final int navi_turn_icons25 = 0x7f02010a;
    public static final int navi_turn_icons26 = 0x7f02010b;
    public static final int navi_turn_icons27 = 0x7f02010c;
    public static final int navi_turn_icons28 = 0x7f02010d;
    public static final int navi_turn_icons29 = 0x7f02010e;
    public static final int navi_turn_icons3 = 0x7f02010f;
    public static final int navi_turn_icons30 = 0x7f020110;
    public static final int navi_turn_icons4 = 0x7f020111;
    public static final int navi_turn_icons5 = 0x7f020112;
    public static final int navi_turn_icons6 = 0x7f020113;
    public static final int navi_turn_icons7 = 0x7f020114;
    public static final int navi_turn_icons8 = 0x7f020115;
    public static final int navi_turn_icons9 = 0x7f020116;
    /**
     * navi_turn_start (0x117) follows the whole numbered run, ending at icons9 (0x116), because
     * 's' sorts after 'i'. navi_turn_end, with 'e', comes before the run at 0xf7.
     */
    public static final int navi_turn_start = 0x7f020117;
    public static final int navi_voice_lead_pager = 0x7f020118;
    public static final int naviicon = 0x7f020119;
    public static final int navilauncher = 0x7f02011a;
    public static final int next = 0x7f02011b;
    public static final int night_mode = 0x7f02011c;
    public static final int nohistoryrecordimage = 0x7f02011d;
    public static final int north = 0x7f02011e;
    public static final int north_arrow = 0x7f02011f;
    public static final int other_srevice = 0x7f020120;
    public static final int phone = 0x7f020121;
    public static final int pin = 0x7f020122;
    public static final int place_name = 0x7f020123;
    public static final int poi_1 = 0x7f020124;
    public static final int pop_anchor_focused = 0x7f020125;
    public static final int pop_anchor_unfocused = 0x7f020126;
    /**
     * popup (0x127) and its underscore forms, from popup_navi to popup_showsave_img (0x128 to
     * 0x12d), come before popupbackground (0x12e). The underscore 0x5F is below 'b' 0x62, so names
     * that only join words differently end up apart.
     */
    public static final int popup = 0x7f020127;
    public static final int popup_navi = 0x7f020128;
    public static final int popup_realroadstatus_img = 0x7f020129;
    public static final int popup_routing = 0x7f02012a;
    public static final int popup_search = 0x7f02012b;
    public static final int popup_selected_img = 0x7f02012c;
    public static final int popup_showsave_img = 0x7f02012d;
    public static final int popupbackground = 0x7f02012e;
    public static final int popupitem_click_bg = 0x7f02012f;
    public static final int popupitemleft_click_bg = 0x7f020130;
    public static final int popupitemright_click_bg = 0x7f020131;
    public static final int public_establishment = 0x7f020132;
    public static final int quickcontact_arrow_down = 0x7f020133;
    public static final int quickcontact_arrow_up = 0x7f020134;
    public static final int radar = 0x7f020135;
    public static final int reality_location = 0x7f020136;
    public static final int reality_type_normal = 0x7f020137;
    public static final int reality_type_pressed = 0x7f020138;
    public static final int refresh_edition = 0x7f020139;
    public static final int right = 0x7f02013a;
    public static final int right_clicking = 0x7f02013b;
    public static final int right_disable = 0x7f02013c;
    public static final int right_normal = 0x7f02013d;
    public static final int routedetail_click_bg = 0x7f02013e;
    public static final int routedetailangle = 0x7f02013f;
    public static final int routedetaildivider = 0x7f020140;
    public static final int routetextview_click_bg = 0x7f020141;
    public static final int routing_exchange = 0x7f020142;
    public static final int routing_list = 0x7f020143;
    /**
     * The lines here are not in value order. row_bar is 0x144, row_item_click_bg is 0x146 and
     * row_bar_item_press (two lines down) is 0x145. The values still follow the names: "row_bar" <
     * "row_bar_item_press" < "row_item_click_bg", decided by 'b' against 'i' at the fifth
     * character. Anything that reads values by line position gets these wrong.
     */
    public static final int row_bar = 0x7f020144;
    public static final int row_item_click_bg = 0x7f020146;
    public static final int row_bar_item_press = 0x7f020145;
    /**
     * Another place where line order and value order differ. scale is 0x147, scales is 0x148 and
     * screen_awake is 0x149, since "scale" is a prefix of "scales" and 'a' sorts before 'r' at the
     * third character. The values stay distinct, and only that matters to callers.
     */
    public static final int scale = 0x7f020147;
    public static final int screen_awake = 0x7f020149;
    public static final int scales = 0x7f020148;
    public static final int search_bar_popup = 0x7f02014a;
    public static final int search_detail = 0x7f02014b;
    public static final int search_round_lead_pager = 0x7f02014c;
    public static final int share_soft = 0x7f02014d;
    public static final int share_to_bg = 0x7f02014e;
    public static final int share_to_divider = 0x7f02014f;
    public static final int shopping = 0x7f020150;
    public static final int shortcut = 0x7f020151;
    public static final int shortcutcamera = 0x7f020152;
    public static final int showindoormap = 0x7f020153;
    /**
     * The slib_ names occupy 0x154 to 0x165 in one block. Group, item, left, list come in letter
     * order, and so do the items within it, from around through setting.
     */
    public static final int slib_group_background = 0x7f020154;
    public static final int slib_item_around = 0x7f020155;
    public static final int slib_item_arrow = 0x7f020156;
    public static final int slib_item_bus = 0x7f020157;
    public static final int slib_item_fastnavi = 0x7f020158;
    public static final int slib_item_gps_status = 0x7f020159;
    public static final int slib_item_indoormap = 0x7f02015a;
    public static final int slib_item_map = 0x7f02015b;
    public static final int slib_item_navi = 0x7f02015c;
    public static final int slib_item_offlinemap = 0x7f02015d;
    public static final int slib_item_route = 0x7f02015e;
    public static final int slib_item_setting = 0x7f02015f;
    public static final int slib_left_actionbar_menu_background = 0x7f020160;
    public static final int slib_left_actionbar_title_bigarrow = 0x7f020161;
    public static final int slib_left_actionbar_title_img = 0x7f020162;
    public static final int slib_list_background = 0x7f020163;
    public static final int slib_list_bg = 0x7f020164;
    public static final int slib_list_divider = 0x7f020165;
    public static final int sms_logo = 0x7f020166;
    /**
     * Each speed control has its base name plus _disable and _press variants at consecutive
     * values: 0x167 to 0x169 for down and 0x16a to 0x16c for up. Every down name precedes every up
     * name because 'd' sorts before 'u'.
     */
    public static final int speed_down = 0x7f020167;
    public static final int speed_down_disable = 0x7f020168;
    public static final int speed_down_press = 0x7f020169;
    public static final int speed_up = 0x7f02016a;
    public static final int speed_up_disable = 0x7f02016b;
    public static final int speed_up_press = 0x7f02016c;
    public static final int star = 0x7f02016d;
    public static final int start_gps = 0x7f02016e;
    public static final int start_gps_window = 0x7f02016f;
    public static final int status_voice = 0x7f020170;
    public static final int store_locate = 0x7f020171;
    public static final int switching_floor_bk = 0x7f020172;
    public static final int telecom_establishment = 0x7f020173;
    public static final int text_background = 0x7f020174;
    /**
     * textfield_disabled (0x176) is followed by textfield_disabled_selected (0x177) before
     * textfield_pressed (0x178). The longer name stays with its prefix even though it ends in a
     * word shared with textfield_selected (0x179).
     */
    public static final int textfield_default = 0x7f020175;
    public static final int textfield_disabled = 0x7f020176;
    public static final int textfield_disabled_selected = 0x7f020177;
    public static final int textfield_pressed = 0x7f020178;
    public static final int textfield_selected = 0x7f020179;
    public static final int textview_style = 0x7f02017a;
    public static final int textview_style_below3_1 = 0x7f02017b;
    public static final int thumbnail_style = 0x7f02017c;
    public static final int time_bg = 0x7f02017d;
    public static final int timetodest = 0x7f02017e;
    public static final int timetodest_old = 0x7f02017f;
    public static final int titlebar_bg = 0x7f020180;
    public static final int toastbg = 0x7f020181;
    public static final int toastbtnbg = 0x7f020182;
    public static final int toastbtnbg_b = 0x7f020183;
    public static final int top_bg = 0x7f020184;
    public static final int tour_interest = 0x7f020185;
    public static final int traffic_establishment = 0x7f020186;
    public static final int traffic_status = 0x7f020187;
    public static final int turn_bg = 0x7f020188;
    /**
     * This run covers turn_icons0 through turn_icons37, 38 names in all, from 0x189 to 0x1ae.
     * Ordering is again by text: turn_icons0 is 0x189, turn_icons1 is 0x18a, and turn_icons10 is
     * 0x18b. Adding 1 to turn_icons1 gives turn_icons10, not turn_icons2, which sits at 0x195.
     */
    public static final int turn_icons0 = 0x7f020189;
    public static final int turn_icons1 = 0x7f02018a;
    public static final int turn_icons10 = 0x7f02018b;
    public static final int turn_icons11 = 0x7f02018c;
    public static final int turn_icons12 = 0x7f02018d;
    public static final int turn_icons13 = 0x7f02018e;
    public static final int turn_icons14 = 0x7f02018f;
    public static final int turn_icons15 = 0x7f020190;
    public static final int turn_icons16 = 0x7f020191;
    public static final int turn_icons17 = 0x7f020192;
    public static final int turn_icons18 = 0x7f020193;
    public static final int turn_icons19 = 0x7f020194;
    public static final int turn_icons2 = 0x7f020195;
    public static final int turn_icons20 = 0x7f020196;
    public static final int turn_icons21 = 0x7f020197;
    public static final int turn_icons22 = 0x7f020198;
    public static final int turn_icons23 = 0x7f020199;
    public static final int turn_icons24 = 0x7f02019a;
    public static final int turn_icons25 = 0x7f02019b;
    public static final int turn_icons26 = 0x7f02019c;
    public static final int turn_icons27 = 0x7f02019d;
    public static final int turn_icons28 = 0x7f02019e;
    public static final int turn_icons29 = 0x7f02019f;
    public static final int turn_icons3 = 0x7f0201a0;
    /**
     * The tens groups differ in length here: after turn_icons3 (0x1a0) come turn_icons30 to
     * turn_icons37 (0x1a1 to 0x1a8), eight names, before turn_icons4 at 0x1a9.
     */
    public static final int turn_icons30 = 0x7f0201a1;
    public static final int turn_icons31 = 0x7f0201a2;
    public static final int turn_icons32 = 0x7f0201a3;
    public static final int turn_icons33 = 0x7f0201a4;
    public static final int turn_icons34 = 0x7f0201a5;
    public static final int turn_icons35 = 0x7f0201a6;
    public static final int turn_icons36 = 0x7f0201a7;
    public static final int turn_icons37 = 0x7f0201a8;
    public static final int turn_icons4 = 0x7f0201a9;
    public static final int turn_icons5 = 0x7f0201aa;
    public static final int turn_icons6 = 0x7f0201ab;
    public static final int turn_icons7 = 0x7f0201ac;
    public static final int turn_icons8 = 0x7f0201ad;
    public static final int turn_icons9 = 0x7f0201ae;
    public static final int voice = 0x7f0201af;
    public static final int walk = 0x7f0201b0;
    public static final int way_bg = 0x7f0201b1;
    public static final int write = 0x7f0201b2;
    public static final int x = 0x7f0201b3;
    /**
     * The yl_ names hold 0x1b4 to 0x1bc. The progress entries come before the tab entries, and the
     * title divider closes the group because 'p' < 't' and "tab" < "title".
     */
    public static final int yl_progressed_background = 0x7f0201b4;
    public static final int yl_progressed_first = 0x7f0201b5;
    public static final int yl_progressed_second = 0x7f0201b6;
    public static final int yl_tab_divider = 0x7f0201b7;
    public static final int yl_tab_focused = 0x7f0201b8;
    public static final int yl_tab_normal = 0x7f0201b9;
    public static final int yl_tab_pressed = 0x7f0201ba;
    public static final int yl_tab_selected = 0x7f0201bb;
    public static final int yl_title_divider_horizontal = 0x7f0201bc;
    public static final int zoomin = 0x7f0201bd;
    /**
     * zoomout holds the largest value, 0x7f0201be. From 0x7f020000 that spans 0x1bf = 447 low-half
     * numbers, the same as the number of fields declared here. Two names given the same number
     * could not both appear as case labels in one switch, because javac rejects duplicate case
     * labels.
     */
    public static final int zoomout = 0x7f0201be;
}
