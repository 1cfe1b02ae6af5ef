/*
 * Holds only integer constants: speech item type codes, which skip 5, 7 and 8, and three speak
 * modes with the same values as the SPEAK_MODE constants in NaviController. The class is final and
 * has no methods.
 */
package com.ellaza.android.navi;

public final class SpeakerManager {

    public static final int TYPE_UNKNOWN = 0; // 未知类型

    public static final int TYPE_LIGHT = 1; // 红绿灯

    public static final int TYPE_SPEED = 2; // 测速

    public static final int TYPE_MONITOR = 3; // 电子眼

    public static final int TYPE_LASER = 4; // 雷达定速

    public static final int TYPE_TUNNEL = 6; // 隧道

    public static final int TYPE_TOLL_STATION = 9; // 收费站

    public static final int TYPE_SERVICE_AREA = 10; // 服务区

    public static final int TYPE_DANGER_ROAD = 11; // 道路隐患

	/** 导航播报模式:0-保留 */
	public static final int SPEAK_MODE_RESERVED = 0;
	/** 导航播报模式:1-有提示时播报,避免重复 */
	public static final int SPEAK_MODE_NAGGINH = 1;
	/** 导航播报模式:2-静音 */
	public static final int SPEAK_MODE_MUTE = 2;

}
