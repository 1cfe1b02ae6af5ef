/*
 * Holds integer ids of the app's dimension resources; a caller turns one into a size through a
 * lookup such as Resources.getDimensionPixelSize, which applies the running device's screen
 * density.
 */
package com.zenlalio.android.coolmap;

/**
 * The Class dimen is used to hold references to each compiled dimen value.
 */
public final class RDimen {
	
	public static final int padding_small = 0x7f070000;
	public static final int padding_medium = 0x7f070001;
	public static final int padding_large = 0x7f070002;
	public static final int tab_min_width = 0x7f070003;
	/**
	 * The six plain font sizes and the six FIXED ones below have separate ids, so each pair can be
	 * given different values in the resources.
	 */
	public static final int BASIC_FONT_SIZE_A = 0x7f070004;
	public static final int BASIC_FONT_SIZE_B = 0x7f070005;
	public static final int BASIC_FONT_SIZE_C = 0x7f070006;
	public static final int BASIC_FONT_SIZE_D = 0x7f070007;
	public static final int BASIC_FONT_SIZE_E = 0x7f070008;
	public static final int BASIC_FONT_SIZE_F = 0x7f070009;
	public static final int coolmap_tab_bar_height = 0x7f07000a;
	public static final int coolmap_welcome_action_bar_height = 0x7f07000b;
	public static final int BASIC_FONT_SIZE_FIXED_A = 0x7f07000c;
	public static final int BASIC_FONT_SIZE_FIXED_B = 0x7f07000d;
	public static final int BASIC_FONT_SIZE_FIXED_C = 0x7f07000e;
	public static final int BASIC_FONT_SIZE_FIXED_D = 0x7f07000f;
	public static final int BASIC_FONT_SIZE_FIXED_E = 0x7f070010;
	public static final int BASIC_FONT_SIZE_FIXED_F = 0x7f070011;
	/**
	 * The four edit-dialog paddings take consecutive ids in left, right, top, bottom order.
	 */
	public static final int edit_dialog_edittext_padding_left = 0x7f070012;
	public static final int edit_dialog_edittext_padding_right = 0x7f070013;
	public static final int edit_dialog_edittext_padding_top = 0x7f070014;
	public static final int edit_dialog_edittext_padding_bottom = 0x7f070015;
}
