/*
 * Declares named int constants whose values all share the high half 0x7f03, while the low half
 * counts up by one from 0x0000 in sorted order of the names. Each is a static final primitive set
 * to a literal, so it is a compile-time constant. Java copies such a value into any class that
 * reads it, so a changed value reaches that class only after it is recompiled.
 */
package com.zenlalio.android.coolmap;

public final class Layout {


  /**
   * First entry, with low half 0x0000. Each later field adds one, so the low half of a name equals
   * its position in the list counting from zero.
   */
  public static final int action_item = 0x7f030000;


  /**
   * The three action_item_ variants follow action_item in sorted order and take 0x0001 through
   * 0x0003.
   */
  public static final int action_item_left = 0x7f030001;


  public static final int action_item_middle = 0x7f030002;


  public static final int action_item_right = 0x7f030003;


  public static final int actionbar_layer_popup = 0x7f030004;


  public static final int activity_floor_selector = 0x7f030005;


  public static final int busdetailitem = 0x7f030006;


  public static final int busroutingdetail = 0x7f030007;


  public static final int busroutinglist_item = 0x7f030008;


  public static final int cameranavi = 0x7f030009;


  public static final int city_listview = 0x7f03000a;


  public static final int city_main = 0x7f03000b;


  /**
   * common_dialog_3_buttons sits at position 12, so its low half is 0x000c, which is twelve in
   * hex.
   */
  public static final int common_dialog_3_buttons = 0x7f03000c;


  public static final int common_progress_dialog = 0x7f03000d;


  public static final int configure = 0x7f03000e;


  public static final int configure_dialog = 0x7f03000f;


  public static final int configure_item_view = 0x7f030010;


  public static final int configure_list_style = 0x7f030011;


  public static final int coolmapsearch = 0x7f030012;


  public static final int correction_error_item = 0x7f030013;


  public static final int correction_error_shop = 0x7f030014;


  public static final int custom_map_layout = 0x7f030015;


  public static final int floorlist_row = 0x7f030016;


  public static final int floorlist_row_below3_1 = 0x7f030017;


  public static final int floornm_hl_view_item = 0x7f030018;


  public static final int floornm_vl_view_item = 0x7f030019;


  public static final int gpsstatus = 0x7f03001a;


  public static final int indoor_balloon_overlay = 0x7f03001b;


  /**
   * Values stay unique within this class; two names sharing one value could not be told apart by
   * an equality test or switch case on that value.
   */
  public static final int indoormap_cityitem = 0x7f03001c;


  public static final int item_view = 0x7f03001d;


  public static final int keybord_abc_gridcell = 0x7f03001e;


  public static final int layout_edit_dialog = 0x7f03001f;


  public static final int leftslib = 0x7f030020;


  public static final int list_item = 0x7f030021;


  public static final int list_item2_detail = 0x7f030022;


  public static final int list_item2_original = 0x7f030023;


  public static final int main_actionbar = 0x7f030024;


  public static final int main_check_list = 0x7f030025;


  public static final int main_map = 0x7f030026;


  public static final int main_map_frame = 0x7f030027;


  public static final int mall_listview = 0x7f030028;


  public static final int malllist_item = 0x7f030029;


  public static final int map_cover = 0x7f03002a;


  public static final int map_hudview = 0x7f03002b;


  public static final int map_hudview_land = 0x7f03002c;


  /**
   * These fields can serve as switch case labels because they are constant expressions; a
   * duplicated value would then fail to compile in any switch that lists both names.
   */
  public static final int map_view = 0x7f03002d;


  public static final int mapdownload = 0x7f03002e;


  public static final int mapdownload_item_view = 0x7f03002f;


  public static final int mapdownloadinfo = 0x7f030030;


  public static final int mixbutton = 0x7f030031;


  public static final int navi = 0x7f030032;


  public static final int navi_grid_cell = 0x7f030033;


  public static final int navi_shortcut = 0x7f030034;


  public static final int navi_tab_contact = 0x7f030035;


  public static final int navi_tab_favorite = 0x7f030036;


  public static final int navi_tab_shortcut = 0x7f030037;


  public static final int navirouting = 0x7f030038;


  public static final int newversion_dialog = 0x7f030039;


  public static final int quickaction = 0x7f03003a;


  /**
   * Adding a name between routing and routingdetail keeps the sequence only if every later value,
   * up to voice_main, moves up by one.
   */
  public static final int routing = 0x7f03003b;


  public static final int routingdetail = 0x7f03003c;


  public static final int routinglist_item = 0x7f03003d;


  public static final int search_around = 0x7f03003e;


  public static final int search_detail = 0x7f03003f;


  public static final int search_detail_listitem = 0x7f030040;


  public static final int search_main = 0x7f030041;


  public static final int search_store_list = 0x7f030042;


  public static final int select_menu_share = 0x7f030043;


  public static final int shortcutdetail = 0x7f030044;


  public static final int sidebar_popup = 0x7f030045;


  public static final int sliblistitem = 0x7f030046;


  public static final int sliblistselector = 0x7f030047;


  public static final int store_detail_layout = 0x7f030048;


  public static final int storelist_row = 0x7f030049;


  public static final int tab_allcity = 0x7f03004a;


  public static final int tab_around = 0x7f03004b;


  public static final int tab_downloadcity = 0x7f03004c;


  public static final int tab_favorite = 0x7f03004d;


  public static final int tab_history = 0x7f03004e;


  public static final int tab_routinglist = 0x7f03004f;


  public static final int three_keyboard = 0x7f030050;


  public static final int user_notice = 0x7f030051;


  public static final int voice_list_item = 0x7f030052;


  /**
   * Last entry, at position 83 (0x53), so the class holds 84 constants, all below IndoorMapIds'
   * 0x7f050000.
   */
  public static final int voice_main = 0x7f030053;

}
