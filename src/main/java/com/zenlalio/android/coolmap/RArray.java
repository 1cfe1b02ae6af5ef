/*
 * Holds integer ids of the app's string array resources; a caller resolves one to its strings
 * through a resource lookup such as Resources.getStringArray.
 */
package com.zenlalio.android.coolmap;

/**
 * The Class Array is used to hold references of the compiled string array
 * resources.
 */
public final class RArray {
	
	/**
	 * These two appear out of numeric order; the fifteen ids cover 0x7f090000 to 0x7f09000e once
	 * each, so declaration order carries no meaning.
	 */
	public static final int vm_App=0x7f090004;
	public static final int vm_ControlKeys=0x7f090003;
	public static final int itemBackClickList=0x7f090000;
	public static final int itemBackEndClickList=0x7f090001;
	public static final int itemShrotcutClickList=0x7f090002;
	public static final int dialogItemStrings=0x7f090005;
	public static final int aboutCPmapList=0x7f090006;
	public static final int itemAbout=0x7f090007;
	public static final int itemAboutNoFeedback=0x7f090008;
	public static final int itemClickList=0x7f090009;
	public static final int srcBigLayerList=0x7f09000a;
	public static final int shortcut_set_img_style=0x7f09000b;
	public static final int shortcut_style=0x7f09000c;
	public static final int sd_array=0x7f09000d;
	public static final int dialogNaviTypeStrings=0x7f09000e;
}
