/*
 * Declares single-bit int masks for bits 0 to 6 and one combined mask, and keeps the OptionHolder
 * passed to its constructor.
 */
package com.zenlalio.android.coolmap.net;

/**
 * Bit flag values.
 */
public class FeatureFlags {
	public static final int FLAG_BIT_0 = 1;
	public static final int FLAG_BIT_1 = 2;
	public static final int FLAG_BIT_2 = 4;
	public static final int FLAG_BIT_3 = 8;
	public static final int FLAG_BIT_4 = 0x10;
	public static final int FLAG_BIT_5 = 0x20;
	/**
	 * 0x30, which is FLAG_BIT_4 | FLAG_BIT_5, or 16 + 32 = 48.
	 */
	public static final int FLAG_BITS_4_5 = 0x10 | 0x20;
	public static final int FLAG_BIT_6 = 0x40;

	final OptionHolder owner;

	/**
	 * Constructor.
	 * @param owner the owner class.
	 */
	public FeatureFlags(final OptionHolder owner) {
		this.owner = owner;
	}

}
