/*
 * Static helpers that turn guidance codes into Chinese text and icon indices. getDirectInfo builds
 * the spoken instruction for an action code and road name, then appends a distance suffix from
 * formatRouteDis. getTurnImage picks an icon number from the message type, turn type and
 * roundabout exit value. For ordinary turns it goes through formatTurnType, which maps turn types
 * onto the action codes that getDirectInfo handles. getHeading names the compass sector for an
 * angle.
 */
package com.ellaza.android.naviengine.online;

import android.text.TextUtils;

import java.util.Locale;

public class MOnlineEngineConfigs {
	public static final String MAPBAR_VERSION = "V4.5.68550";
	public static final String NAVI_DATA_VERSION = "1"; // 数据版本号
	
	// 诱导类型描述
	public static final String[] mTurnType = { "直行", "左转", "调头", "右转", "左前方", "右前方",
		"左后方", "右后方", "靠左行驶", "靠右行驶" };

	// 事件类型描述
	public static final String[] mMsgType = { "进入", "进入", "进入", "到达目的地",
		"进入主路", "驶离主路", "进入匝道", "进入环岛", "驶离环岛", "进入多岔道", "进入", "进入",
		"进入隧道", "采纳轮渡", "路名改变" };
	
	
	// 计算行车方向
	public static final String getHeading(int heading) {
		String headingCapital;

		// Only one 360 is added, so an angle below -360 stays negative and drops through to the
		// final 东 branch. For example, -30 becomes 330, which is 东南.
		if (heading < 0) {
			heading = heading + 360;
		}

		// Sectors are 45 degrees wide, with 东 centred on 0 and 北 on 90. Values above 338 or at
		// most 23 fall through to 东, and so does anything above 360, because no upper bound is
		// checked.
		if ((heading <= 338) && (heading > 293)) {
			headingCapital = "东南";
		} else if ((heading <= 293) && (heading > 248)) {
			headingCapital = "南";
		} else if ((heading <= 248) && (heading > 203)) {
			headingCapital = "西南";
		} else if ((heading <= 203) && (heading > 158)) {
			headingCapital = "西";
		} else if ((heading <= 158) && (heading > 113)) {
			headingCapital = "西北";
		} else if ((heading <= 113) && (heading > 68)) {
			headingCapital = "北";
		} else if ((heading <= 68) && (heading > 23)) {
			headingCapital = "东北";
		} else {
			headingCapital = "东";
		}
		return headingCapital;
	}
	
	// 诱导信息播报内容
	public static String getDirectInfo(int actionCode, String roadName, float nextRoadLen) {
		// The distance suffix is computed first because almost every branch below appends it.
		String additionalTip = formatRouteDis(nextRoadLen);
		
		// A name containing both '/' and ',' is wrapped twice, so "A/B,C" becomes "((A/B,C))".
		if (roadName.contains("/")) {
			roadName = "("+roadName+")";
		}
		
		if (roadName.contains(",")) {
			roadName = "("+roadName+")";
		}
		
		// Codes 12 to 20 all produce the same roundabout-exit text and are handled here, before
		// the switch.
		if (actionCode >=  12 && actionCode <= 20) {
			StringBuffer sb = new StringBuffer();
			sb.append("请驶离环岛");
			if (!TextUtils.isEmpty(roadName)) {
				sb.append(",进入"+roadName);
			}
			sb.append(additionalTip);
			return sb.toString();
		}
		
		StringBuffer sb = new StringBuffer();
		switch (actionCode) {
		// Code 0 is the only case that adds neither a road name nor a distance.
		case 0:// 直行
			sb.append("请直行");
			break;
		case 2:// 掉头
			sb.append("请掉头");
			if (!TextUtils.isEmpty(roadName)) {
				sb.append(",进入"+roadName);
			}
			sb.append(additionalTip);
			break;
		case 3:// 靠左驶入
			sb.append("请靠左,驶入");
			if (!TextUtils.isEmpty(roadName)) {
				sb.append(roadName);
			}else {
				sb.append("主路");
			}
			sb.append(additionalTip);
			break;
		case 4:// 进入
			sb.append("请进入");
			if (!TextUtils.isEmpty(roadName)) {
				sb.append(roadName);
			}else {
				sb.append("环岛");
			}
			sb.append(additionalTip);
			break;
		case 5:// 直行进入
			sb.append("请直行");
			if (!TextUtils.isEmpty(roadName)) {
				sb.append(",进入"+roadName);
			}
			sb.append(additionalTip);
			break;
		case 6:// 靠右驶入
			sb.append("请靠右,驶入");
			if (!TextUtils.isEmpty(roadName)) {
				sb.append(roadName);
			}else {
				sb.append("辅路");
			}
			sb.append(additionalTip);
			break;
		case 7:// 离开环岛
			sb.append("请离开环岛");
			sb.append(additionalTip);
			break;
		case 8:// 左转
			sb.append("请左转");
			if (!TextUtils.isEmpty(roadName)) {
				sb.append(",进入"+roadName);
			}
			sb.append(additionalTip);
			break;
		case 10:// 左前
			sb.append("请向左前方");
			if (!TextUtils.isEmpty(roadName)) {
				sb.append(",驶入"+roadName);
				sb.append(additionalTip);
			}else {
				sb.append("行驶");
				// substring(3) drops the three characters ",行驶" so the text reads on from "行驶".
				// For example, 120.5 m gives ",行驶120米", which becomes "请向左前方行驶120米".
				sb.append(additionalTip.substring(3));
			}
			break;
		case 23:// 左后
			sb.append("请向左后方");
			if (!TextUtils.isEmpty(roadName)) {
				sb.append(",驶入"+roadName);
				sb.append(additionalTip);
			}else {
				sb.append("行驶");
				sb.append(additionalTip.substring(3));
			}
			break;
		case 9:// 右转
			sb.append("请右转");
			if (!TextUtils.isEmpty(roadName)) {
				sb.append(",进入"+roadName);
			}
			sb.append(additionalTip);
			break;
		case 11:// 右前
			sb.append("请向右前方");
			if (!TextUtils.isEmpty(roadName)) {
				sb.append(",驶入"+roadName);
				sb.append(additionalTip);
			}else {
				sb.append("行驶");
				sb.append(additionalTip.substring(3));
			}
			break;
		case 24:// 右后
			sb.append("请向右后方");
			if (!TextUtils.isEmpty(roadName)) {
				sb.append(",驶入"+roadName);
				sb.append(additionalTip);
			}else {
				sb.append("行驶");
				sb.append(additionalTip.substring(3));
			}
			break;
		case 21:// 左侧
			sb.append("请保持左侧");
			if (!TextUtils.isEmpty(roadName)) {
				sb.append(",驶入"+roadName);
				sb.append(additionalTip);
			}else {
				sb.append("行驶");
				sb.append(additionalTip.substring(3));
			}
			break;
		case 22:// 右侧
			sb.append("请保持右侧");
			if (!TextUtils.isEmpty(roadName)) {
				sb.append(",驶入"+roadName);
				sb.append(additionalTip);
			}else {
				sb.append("行驶");
				sb.append(additionalTip.substring(3));
			}
			break;
		case 1:// 到达
			// Arrival returns fixed text and ignores both the road name and the distance.
			return "到达目的地附近";
		default:
			// Unlisted codes, including 3 to 4 variants not covered above, fall back to the same
			// wording as code 5.
			sb.append("请直行");
			if (!TextUtils.isEmpty(roadName)) {
				sb.append(",进入"+roadName);
			}
			sb.append(additionalTip);
			break;
		}
		return sb.toString();
	}

	// 提示图标Type
	public static int getTurnImage(int msgType, int turnType, int ttsToLeftRight) {
		// Each branch picks a base value, and the final +6 turns it into the icon index. For
		// msgType 8, an exit value of 2 gives 13 and returns 19, while any value above 9 gives 7
		// and returns 13. For msgType 4 with turnType 8, the base is 3 and the result is 9.
		int turnImage = 0;

		if (msgType == 1) {
			turnImage = 0;
		}else if (msgType == 3){
			turnImage = 1;
		}else if (msgType == 12){
			turnImage = 29;
		}else if (msgType == 13){
			turnImage = 30;
		}else if (msgType == 8) {
			if (ttsToLeftRight > 9) {
				turnImage = 7;
			}else {
				turnImage = ttsToLeftRight+11;
			}

		}else if (msgType == 10 || msgType == 11) {
			turnImage = 5;
		}else if (msgType == 4 || msgType == 5){
			if (turnType == 8 || turnType == 4) {
				turnImage = 3;
			}else if (turnType == 9 || turnType == 5) {
				turnImage = 6;
			}else {
				turnImage = formatTurnType(turnType);
			}
		}else {
			turnImage = formatTurnType(turnType);
		}
		return turnImage+6;
	}

	// 诱导类型
	private static int formatTurnType(int turnType) {
		// Unknown turn types keep 0, which getDirectInfo treats as plain straight-on text. For
		// example, turnType 1 maps to 8, the "请左转" case.
		int turnImage = 0;
		switch (turnType) {
		case 0:// 直行
			turnImage = 5;
		break;
		case 1:// 左
			turnImage = 8;
		break;
		case 2:// 调头
			turnImage = 2;
		break;
		case 3:// 右
			turnImage = 9;
		break;
		case 4:// 前左
			turnImage = 10;
		break;
		case 5:// 前右
			turnImage = 11;
		break;
		case 6:// 后左
			turnImage = 23;
		break;
		case 7:// 后右
			turnImage = 24;
		break;
		case 8:// 靠左
			turnImage = 21;
		break;
		case 9:// 靠右
			turnImage = 22;
		break;
		default:
			break;
		}
		return turnImage;
	}
	
	// 格式化转向距离
	public static String formatRouteDis(float nextRoadLen) {
		String additionalTip = "";
        // Below 1000 the whole metres are kept by cutting at the decimal point, with no rounding.
        // For example, 356.8 gives ",行驶356米".
        if (nextRoadLen < 1000) {
            String tmpRouteDis = new StringBuilder(String.valueOf(nextRoadLen)).toString();
            int dis = tmpRouteDis.indexOf(".");
            if (dis != -1) {
                tmpRouteDis = new StringBuilder(String.valueOf(nextRoadLen)).toString().substring(0, dis);
                additionalTip = ",行驶"+tmpRouteDis+"米";
            }else {
                additionalTip = ",行驶"+tmpRouteDis+"米";
            }
        }else {
            // Locale.US guarantees a '.' separator for indexOf. Digits before the point set the
            // precision: 1234 gives "1.23" and is kept as 1.23, 15678 gives "15.68" and is cut to
            // 15.6, and 123456 gives "123.46" and is cut to 123.
            String tmpRouteDis = String.format(Locale.US, "%.2f", (nextRoadLen/1000));
            int dis = tmpRouteDis.indexOf(".");
            if (dis != -1) {
                if (tmpRouteDis.substring(0, dis).length() == 1) {
                    tmpRouteDis = tmpRouteDis.substring(0, dis+3);
                    additionalTip = ",行驶"+tmpRouteDis+"公里";
                }else if (tmpRouteDis.substring(0, dis).length() == 2) {
                    tmpRouteDis = tmpRouteDis.substring(0, dis+2);
                    additionalTip = ",行驶"+tmpRouteDis+"公里";
                }else {
                    tmpRouteDis = tmpRouteDis.substring(0, dis);
                    additionalTip = ",行驶"+tmpRouteDis+"公里";
                }
            }
        }
		
		return additionalTip;
	}
	
	
}
