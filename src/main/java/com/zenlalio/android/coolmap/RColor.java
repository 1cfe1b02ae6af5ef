/*
 * Holds integer ids of the app's color resources. Each constant is a resource id, not a color
 * value: it must be resolved through a lookup such as Resources.getColor before use, because an
 * API taking a raw color int would read the id itself as a color.
 */
package com.zenlalio.android.coolmap;

/**
 * The Class color is used to hold references of the compiled color values.
 */
public final class RColor {
	
	/**
	 * The letters A to V map one to one onto ids 0x7f060000 to 0x7f060015, so the twenty-two font
	 * colors form one contiguous run.
	 */
	public static final int font_color_A=0x7f060000;
	public static final int font_color_B=0x7f060001;
	public static final int font_color_C=0x7f060002;
	public static final int font_color_D=0x7f060003;
	public static final int font_color_E=0x7f060004;
	public static final int font_color_F=0x7f060005;
	public static final int font_color_G=0x7f060006;
	public static final int font_color_H=0x7f060007;
	public static final int font_color_I=0x7f060008;
	public static final int font_color_J=0x7f060009;
	public static final int font_color_K=0x7f06000a;
	public static final int font_color_L=0x7f06000b;
	public static final int font_color_M=0x7f06000c;
	public static final int font_color_N=0x7f06000d;
	public static final int font_color_O=0x7f06000e;
	public static final int font_color_P=0x7f06000f;
	public static final int font_color_Q=0x7f060010;
	public static final int font_color_R=0x7f060011;
	public static final int font_color_S=0x7f060012;
	public static final int font_color_T=0x7f060013;
	public static final int font_color_U=0x7f060014;
	public static final int font_color_V=0x7f060015;
	public static final int transparent=0x7f060016;
	public static final int green=0x7f060017;
	public static final int white=0x7f060018;
	public static final int hud_color=0x7f060019;
	public static final int listone=0x7f06001a;
	public static final int linetwo=0x7f06001b;
	/**
	 * coupletwo is declared before coupleone but holds the higher id; moving lines does not change
	 * which color either name resolves to.
	 */
	public static final int coupletwo=0x7f06001d;
	public static final int coupleone=0x7f06001c;
	public static final int blog2=0x7f06001e;
	public static final int blogscreen=0x7f06001f;
	public static final int aboutone=0x7f060020;
	public static final int descri_blue=0x7f060021;
	public static final int tran_bg=0x7f060022;
	public static final int main_bg=0x7f060023;
	public static final int red=0x7f060024;
	public static final int yellow=0x7f060025;
	public static final int grey=0x7f060026;
	public static final int darkblue=0x7f060027;
	public static final int darksliver=0x7f060028;
	public static final int darkwhite=0x7f060029;
	public static final int silvergray=0x7f06002a;
	public static final int blue2=0x7f06002b;
	public static final int black=0x7f06002c;
	public static final int gold=0x7f06002d;
	public static final int solid_red=0x7f06002e;
	public static final int solid_blue=0x7f06002f;
	public static final int solid_green=0x7f060030;
	public static final int solid_yellow=0x7f060031;
	public static final int solid_white=0x7f060032;
	public static final int solid_black=0x7f060033;
	public static final int solid_orange=0x7f060034;
	/**
	 * The ids run without gaps from 0x7f060000 to 0x7f060035, one per constant, so no two names
	 * share a color resource.
	 */
	public static final int tab_button_text_color=0x7f060035;
}
