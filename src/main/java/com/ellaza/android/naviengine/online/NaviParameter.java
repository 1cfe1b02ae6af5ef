/*
 * Holds integer codes shared by the navigation engine for junction turn kinds, guidance event
 * kinds and road waypoint kinds. The groups reuse the same small numbers, so a code only has
 * meaning next to the field it was read from.
 */
package com.ellaza.android.naviengine.online;

public class NaviParameter {
	//路口类型
	public final static int NAVI_TURN_Straight			 	= 0;
	/**
	 * Turn codes count up from 0, which means straight ahead, so a zero turn value is a straight
	 * move.
	 */
	public final static int NAVI_TURN_Left					= 1;
	public final static int NAVI_TURN_UTurn				 	= 2;
	public final static int NAVI_TURN_Right				 	= 3;
	public final static int NAVI_TURN_Slightly_Left		 	= 4;
	public final static int NAVI_TURN_Slightly_Right		 = 5;
	public final static int NAVI_TURN_Hard_Left			 	= 6;
	public final static int NAVI_TURN_Hard_Right			 = 7;
	public final static int NAVI_TURN_Bear_Left			 	= 8;
	public final static int NAVI_TURN_Bear_Right			 = 9;
	//事件类型
	public final static int NAVI_MSG_None 				 	= 0;
	public final static int NAVI_MSG_Start				 	= 1;
	public final static int NAVI_MSG_Enroute				 	= 2;
	public final static int NAVI_MSG_Arrival 			 	= 3;
	public final static int NAVI_MSG_Entrance			 	= 4;
	public final static int NAVI_MSG_Exit  			 	 	= 5;
	public final static int NAVI_MSG_Junction 			 	= 6;
	public final static int NAVI_MSG_Enter_Rotary		 	= 7;
	public final static int NAVI_MSG_Exit_Rotary	  	 	= 8;
	public final static int NAVI_MSG_Enter_Fork		 	 	= 9;
	public final static int NAVI_MSG_Enter_Ramp		 	 	= 10;
	public final static int NAVI_MSG_Enter_Via		 	 	= 11;
	public final static int NAVI_MSG_Enter_Tunnel		 	= 12;
	public final static int NAVI_MSG_Take_Ferry		 		= 13;
	public final static int NAVI_MSG_Name_Change		 	= 14;
	//道路点类型
	public final static int WAYPOINT_TYPE_CAMERA            = 0;    //摄像头
    /**
     * Waypoint kinds also start at 0, which here means a camera rather than straight or no event.
     */
    public final static int WAYPOINT_TYPE_TRAFFICLIGHTS     = 1;    //红绿灯
}
