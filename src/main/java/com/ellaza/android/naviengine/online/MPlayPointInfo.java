/*
 * Holds one voice-prompt point: its position, kind, codes, distances, road-name flags and segment
 * index. The play point manager fills these fields and orders the points by mPlayDis.
 */
package com.ellaza.android.naviengine.online;

import android.graphics.Point;

/**
 * Description: 播报点信息类
 * 
 */
public class MPlayPointInfo implements Comparable<Object> {
    // 播报点
    public Point mPlayPoint;
    /**
     * 播报点类型
     */
    public int mType;
    /**
     * 路口转向类型
     */
    public int mTurnType;
    /**
     * 路口道名
     */
    public String mNextName;
    /**
     * 路口指示牌
     */
    public String mNextSign;
    /**
     * 前一个形状点的索引
     */
    public int mFrontPtIndex;
    /**
     * 本类型唯一键值
     */
    public int mKey;
    /**
     * 播放距离
     */
    public int mPlayDis;
    /**
     * 所在段离终点距离/ 到下个转弯点的距离
     */
    public int mTheRoadDis;
    /**
     * 播报编码
     */
    public int mPlayCode;
    /**
     * 播报消息所属路段等级
     */
    public int mPlayLevel;

    /**
     * Index of the road segment the point is reported under.
     */
    public int mRoadIndex;

    // 是否播报距离
    public boolean isPlayDis = true;
    // 是否播报下一路口信息
    public boolean isPlayNextTurn = false;
    // 是否播报当前/下一路口信息
    public boolean isPlayRoadName = true;
    // 摄像头类型
    public int mMsgType;

    public boolean isCamera = false;

    /**
     * Set for the fallback point placed on the maneuver itself when the group's path is shorter
     * than 40 m.
     */
    public boolean isForcePlay = false;

    /**
     * Orders by ascending mPlayDis, so 300 sorts before 1000; the argument is cast, so it must be
     * an MPlayPointInfo.
     */
    @Override
    public int compareTo(Object another) {
        MPlayPointInfo item2 = (MPlayPointInfo) another;
        return this.mPlayDis - item2.mPlayDis;
    }
}
