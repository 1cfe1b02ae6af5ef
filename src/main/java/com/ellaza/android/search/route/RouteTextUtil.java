/*
 * Static helpers that turn numeric route data into display values: an angle into one of eight
 * compass labels, and a turn code into an index shifted by 6.
 */
package com.ellaza.android.search.route;

public class RouteTextUtil {
	public static final String[] TURN_ACTIONS = new String[] { "直行", "左转", "调头", "右转",
			"Slightly Left", "Slightly Right", "Hard Left", "Hard Right",
			"靠左行驶", "靠右行驶" };
	public static final String[] ROAD_ACTIONS = new String[] { "进入", "进入", "进入", "到达目的地",
			"进入主路", "驶离主路", "进入匝道", "进入环岛", "驶离环岛", "进入多岔道", "进入", "进入",
			"进入隧道", "采纳轮渡", "路名改变" };

	public static final String getDirectionName(int angle) {
		// Only one 360 is added: -45 becomes 315 and lands in the first band, while anything below
		// -360 stays negative and falls to the last label.
		if (angle < 0) {
			angle += 360;
		}
		// Each band spans 45 degrees with an inclusive upper bound; anything above 338 or at most
		// 23 gets the final label.
		if (angle <= 338 && angle > 293) {
			return "东南";
		}
		if (angle <= 293 && angle > 248) {
			return "南";
		}
		if (angle <= 248 && angle > 203) {
			return "西南";
		}
		if (angle <= 203 && angle > 158) {
			return "西";
		}
		if (angle <= 158 && angle > 113) {
			return "西北";
		}
		if (angle <= 113 && angle > 68) {
			return "北";
		}
		if (angle <= 68 && angle > 23) {
			return "东北";
		}
		return "东";
	}

	public static final int getTurnType(int turn, int own) {
		int type = 0;
		switch (turn) {
		case 2:
		case 6:
			type = 0;
			switch (own) {
			case 0:
				type = 5;
				break;
			case 1:
				type = 8;
				break;
			case 2:
				type = 2;
				break;
			case 3:
				type = 9;
				break;
			case 4:
				type = 10;
				break;
			case 5:
				type = 11;
				break;
			default:
				break;
			}
			break;
		case 3:
			type = 1;
			break;
		case 4:
			type = 3;
			break;
		case 5:
			type = 6;
			break;
		case 7:
			type = 4;
			break;
		case 8:
			type = 7;
			break;
		default:
			type = 0;
		}
		// Every result is shifted by 6: turn 4 maps to 3 and returns 9, turn 2 with own 0 returns
		// 11, and an unknown turn or own outside 0-5 returns 6.
		return type + 6;
	}
}
