/*
 * Names the app's style resource ids as integer constants, for code that refers to a style by
 * name.
 */
package com.zenlalio.android.coolmap;

/**
 * Each field is a compile-time constant, so Java copies its value into every class that uses it,
 * and a changed value takes effect there only after those classes are recompiled. The 25 values
 * are distinct, so no two names share an id. They are grouped by name, not in value order.
 */
public final class StyleIds {
	public static final int AppTheme = 0x7f0a0015;
	public static final int Animations = 0x7f0a0000;
	public static final int Animations_PopDownMenu = 0x7f0a0001;
	public static final int Animations_PopDownMenu_Center = 0x7f0a0004;
	public static final int Animations_PopDownMenu_Left = 0x7f0a0002;
	public static final int Animations_PopDownMenu_Right = 0x7f0a0003;
	public static final int Animations_PopUpMenu = 0x7f0a0005;
	public static final int Animations_PopUpMenu_Center = 0x7f0a0008;
	public static final int Animations_PopUpMenu_Left = 0x7f0a0006;
	public static final int Animations_PopUpMenu_Right = 0x7f0a0007;
	public static final int CommonProgressDialogText = 0x7f0a0017;
	public static final int CoolmapStyle = 0x7f0a0009;
	public static final int Coolmap_ActionBar = 0x7f0a000a;
	public static final int EXStyle = 0x7f0a000d;
	public static final int EditStyle = 0x7f0a0018;
	public static final int RouteTitleStyle = 0x7f0a0010;
	public static final int SearchStyle = 0x7f0a000b;
	public static final int TextAppearance = 0x7f0a0011;
	public static final int TextAppearance_textAppearanceLarge = 0x7f0a0014;
	public static final int TextAppearance_textAppearanceMedium = 0x7f0a0013;
	public static final int TextAppearance_textAppearanceSMedium = 0x7f0a0012;
	public static final int Yulong_Animation_Activity = 0x7f0a000c;
	public static final int Yulong_EX_Activity = 0x7f0a000e;
	public static final int dialog = 0x7f0a0016;
	public static final int hud_progress = 0x7f0a000f;
}
