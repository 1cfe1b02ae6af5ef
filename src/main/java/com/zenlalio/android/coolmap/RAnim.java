/*
 * Holds integer ids for the app's animation resources, one constant per animation, for any API
 * that takes an animation resource id.
 */
package com.zenlalio.android.coolmap;

/**
 * Holds references to each compiled animation resource.
 */
public final class RAnim {
	/**
	 * The ids rise by one in the alphabetical order of the names, from 0x7f040000 to 0x7f040014.
	 * Each must equal the id the packaged resource table gives that animation, so a new entry
	 * takes its id from there and not from the next free number.
	 */
	public static final int close_enter_activity_anim = 0x7f040000;
	public static final int close_exit_activity_anim = 0x7f040001;
	public static final int grow_from_bottom = 0x7f040002;
	public static final int grow_from_bottomleft_to_topright = 0x7f040003;
	public static final int grow_from_bottomright_to_topleft = 0x7f040004;
	public static final int grow_from_top = 0x7f040005;
	public static final int grow_from_topleft_to_bottomright = 0x7f040006;
	public static final int grow_from_topright_to_bottomleft = 0x7f040007;
	public static final int left_in = 0x7f040008;
	public static final int left_out = 0x7f040009;
	public static final int open_enter_activity_anim = 0x7f04000a;
	public static final int open_exit_activity_anim = 0x7f04000b;
	public static final int rail = 0x7f04000c;
	public static final int right_in = 0x7f04000d;
	public static final int right_out = 0x7f04000e;
	public static final int shrink_from_bottom = 0x7f04000f;
	public static final int shrink_from_bottomleft_to_topright = 0x7f040010;
	public static final int shrink_from_bottomright_to_topleft = 0x7f040011;
	public static final int shrink_from_top = 0x7f040012;
	public static final int shrink_from_topleft_to_bottomright = 0x7f040013;
	public static final int shrink_from_topright_to_bottomleft = 0x7f040014;
}
