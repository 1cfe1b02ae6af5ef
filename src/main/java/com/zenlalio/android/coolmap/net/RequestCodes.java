/*
 * Declares plain int codes, each named OptionN; the class has no methods or state. Groups are not
 * declared in numeric order. Several names share a value, so those names are interchangeable
 * wherever the code is compared, and a name's digits do not always match its value.
 */
package com.zenlalio.android.coolmap.net;

/**
 * Integer code constants.
 */
public class RequestCodes {
	/**
	 * Option38 through Option63 form a contiguous run of 26 values.
	 */
	public static final int Option38 = 38;
	public static final int Option39 = 39;
	public static final int Option40 = 40;
	public static final int Option41 = 41;
	public static final int Option42 = 42;
	public static final int Option43 = 43;
	public static final int Option44 = 44;
	public static final int Option45 = 45;
	public static final int Option46 = 46;
	public static final int Option47 = 47;
	public static final int Option48 = 48;
	public static final int Option49 = 49;
	public static final int Option50 = 50;
	public static final int Option51 = 51;
	public static final int Option52 = 52;
	public static final int Option53 = 53;
	public static final int Option54 = 54;
	public static final int Option55 = 55;
	public static final int Option56 = 56;
	public static final int Option57 = 57;
	public static final int Option58 = 58;
	public static final int Option59 = 59;
	public static final int Option60 = 60;
	public static final int Option61 = 61;
	public static final int Option62 = 62;
	public static final int Option63 = 63;

	/**
	 * This group holds 1 and 2, then 11 through 24, then 30 through 37. No constant in the class
	 * holds 3 to 10 or 25 to 29.
	 */
	public static final int Option1 = 1;
	public static final int Option2 = 2;
	public static final int Option11 = 11;
	public static final int Option12 = 12;
	public static final int Option13 = 13;
	public static final int Option14 = 14;
	public static final int Option15 = 15;
	public static final int Option16 = 16;
	public static final int Option17 = 17;
	public static final int Option18 = 18;
	public static final int Option19 = 19;
	public static final int Option20 = 20;
	public static final int Option21 = 21;
	public static final int Option22 = 22;
	public static final int Option23 = 23;
	public static final int Option24 = 24;
	public static final int Option30 = 30;
	public static final int Option31 = 31;
	public static final int Option32 = 32;
	public static final int Option33 = 33;
	public static final int Option34 = 34;
	public static final int Option35 = 35;
	public static final int Option36 = 36;
	public static final int Option37 = 37;

	/**
	 * Option101 to Option105 share their values with Option101Alt through Option105Alt, declared
	 * further down.
	 */
	public static final int Option101 = 101;
	public static final int Option102 = 102;
	public static final int Option103 = 103;
	public static final int Option104 = 104;
	public static final int Option105 = 105;
	public static final int Option106 = 106;
	public static final int Option107 = 107;
	public static final int Option108 = 108;
	public static final int Option109 = 109;

	/**
	 * Option111 holds 111, the same value as Option1112, which is declared later; go by the value,
	 * not the name.
	 */
	public static final int Option111 = 111;

	/**
	 * 190 to 196 and 200 to 208 are separate runs, and no constant holds 197 to 199.
	 */
	public static final int Option190 = 190;
	public static final int Option191 = 191;
	public static final int Option192 = 192;
	public static final int Option193 = 193;
	public static final int Option194 = 194;
	public static final int Option195 = 195;
	public static final int Option196 = 196;

	public static final int Option200 = 200;
	public static final int Option201 = 201;
	public static final int Option202 = 202;
	public static final int Option203 = 203;
	public static final int Option204 = 204;
	public static final int Option205 = 205;
	public static final int Option206 = 206;
	public static final int Option207 = 207;
	public static final int Option208 = 208;

	/**
	 * This group runs from 64 to 77, then has 80, 90 to 100, 229 to 231 and 233. 232 is declared
	 * in the last group.
	 */
	public static final int Option64 = 64;
	public static final int Option65 = 65;
	public static final int Option66 = 66;
	public static final int Option67 = 67;
	public static final int Option68 = 68;
	public static final int Option69 = 69;
	public static final int Option70 = 70;
	public static final int Option71 = 71;
	public static final int Option72 = 72;
	public static final int Option73 = 73;
	public static final int Option74 = 74;
	public static final int Option75 = 75;
	public static final int Option76 = 76;
	public static final int Option77 = 77;
	public static final int Option80 = 80;
	public static final int Option90 = 90;
	public static final int Option91 = 91;
	public static final int Option92 = 92;
	public static final int Option93 = 93;
	public static final int Option94 = 94;
	public static final int Option95 = 95;
	public static final int Option96 = 96;
	public static final int Option97 = 97;
	public static final int Option98 = 98;
	public static final int Option99 = 99;
	public static final int Option100 = 100;
	public static final int Option229 = 229;
	public static final int Option230 = 230;
	public static final int Option231 = 231;
	public static final int Option233 = 233;

	/**
	 * Each Alt constant repeats a value already declared: Option98Alt equals Option98, and so on
	 * up to Option105Alt, which equals Option105. Because the values are equal, one switch cannot
	 * use both names of a pair as case labels, since Java rejects duplicate case constants.
	 */
	public static final int Option98Alt = 98;
	public static final int Option99Alt = 99;
	public static final int Option100Alt = 100;
	public static final int Option101Alt = 101;
	public static final int Option105Alt = 105;
	public static final int Option102Alt = 102;
	public static final int Option103Alt = 103;
	public static final int Option104Alt = 104;

	/**
	 * This last group fills values left open above: 110, 111 again through Option1112, 112 to 114,
	 * every value from 209 to 228, 232, and 234 to 237, all declared out of numeric order.
	 */
	public static final int Option110 = 110;
	public static final int Option1112 = 111;
	public static final int Option112 = 112;
	public static final int Option113 = 113;
	public static final int Option114 = 114;
	public static final int Option209 = 209;
	public static final int Option210 = 210;
	public static final int Option211 = 211;
	public static final int Option212 = 212;
	public static final int Option213 = 213;
	public static final int Option214 = 214;
	public static final int Option237 = 237;
	public static final int Option232 = 232;
	public static final int Option215 = 215;
	public static final int Option216 = 216;
	public static final int Option217 = 217;
	public static final int Option228 = 228;
	public static final int Option218 = 218;
	public static final int Option219 = 219;
	public static final int Option220 = 220;
	public static final int Option234 = 234;
	public static final int Option235 = 235;
	public static final int Option236 = 236;
	public static final int Option221 = 221;
	public static final int Option222 = 222;
	public static final int Option223 = 223;
	public static final int Option224 = 224;
	public static final int Option225 = 225;
	public static final int Option226 = 226;
	public static final int Option227 = 227;
	/**
	 * Option228Alt repeats 228, the value of Option228 a few lines up.
	 */
	public static final int Option228Alt = 228;
}
