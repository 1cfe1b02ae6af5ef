/*
 * Declares single-bit int masks for bits 0 to 9, plus FLAG_NONE and one combined mask, and keeps a
 * final reference to an OptionHolder that is assigned only in the constructor.
 */
package com.zenlalio.android.coolmap.net;

/**
 * Bit flag values.
 */
public class ViewFlags {
	public static final int FLAG_NONE = 0;
	public static final int FLAG_BIT_0 = 1;
	public static final int FLAG_BIT_1 = 2;
	public static final int FLAG_BIT_2 = 4;
	public static final int FLAG_BIT_3 = 8;
	public static final int FLAG_BIT_4 = 0x10;
	public static final int FLAG_BIT_5 = 0x20;
	public static final int FLAG_BIT_6 = 0x40;
	public static final int FLAG_BIT_7 = 0x80;
	public static final int FLAG_BIT_8 = 0x100;
	public static final int FLAG_BIT_9 = 0x200;
	/**
	 * 0x201 is FLAG_BIT_9 | FLAG_BIT_0, that is 512 + 1 = 513.
	 */
	public static final int FLAG_BITS_9_0 = 0x201;

	final OptionHolder owner;

	/**
	 * Constructor.
	 * @param owner the owner class.
	 */
	public ViewFlags(final OptionHolder owner) {
		this.owner = owner;
	}

}
