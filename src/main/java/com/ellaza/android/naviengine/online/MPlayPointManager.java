/*
 * Builds the voice-prompt points for a route by grouping each road segment with the following
 * segments up to its next playable one. For each group it places a temporary point about 40 m
 * after the group start. It then walks the shape points back from the group's maneuver, placing
 * prompts at fixed distance thresholds, and adds 40 m prompts before intermediate playable turns
 * and prompts around way points. The points are sorted by mPlayDis, thinned by filterPlayPt and
 * put into the caller's table under the group's last segment index.
 */
package com.ellaza.android.naviengine.online;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;

import com.ellaza.android.naviengine.MRouteInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Description: 播放点管理类
 * 
 */
public final class MPlayPointManager {

    /**
     * 播报距离
     */
    private int mPlayDis[] = new int[] { 50, 310, 510, 1010, 2010, 3010, 4010 };
    /**
     * 播报编码
     */
    private int mPlayCode[] = new int[] { 20, 300, 500, 1000, 2000, 3000, 4000 };
    /**
     * 播报类型
     */
    private int mPlayType[] = new int[] { 1, 0, 0, 0, 0, 0, 3 };

    /**
     * 途经点播报距离
     */
    private int mWayPlayDis[] = new int[] { 10, 320, 520 };
    /**
     * 途经点播报编码
     */
    private int mWayPlayCode[] = new int[] { 5, 300, 500 };
    /**
     * 途经点播报类型
     */
    private int mWayPlayType[] = new int[] { 8, 6, 6 };
    // OnlineNaviLogic对象
    private MOnlineNaviLogic mOnlineNaviLogic;

    /**
     * 构造函数
     * 
     * @param context 上下文
     * @param onlineNaviLogic OnlineNaviLogic对象
     */
    public MPlayPointManager(Context context, MOnlineNaviLogic onlineNaviLogic) {
        // The logic object supplies the shape-to-segment index lookups and the per-segment
        // way-point lists used while placing points.
        mOnlineNaviLogic = onlineNaviLogic;
    }

    /**
     * 设置播报点信息
     * 
     * @param routeInfo RouteInfo对象
     * @param playPtsContariner 播报点信息容器 key:路段索引 value:此路段的播报点
     */
    void setPlayPointInfo(MRouteInfo routeInfo,
            Hashtable<Integer, ArrayList<MPlayPointInfo>> playPtsContariner) {
        // A null route or an empty segment list leaves the container untouched; entries are only
        // added or replaced, never cleared here.
        if (routeInfo != null) {
            Vector<MRouteInfo.RouteSegInfo> vRsis = routeInfo.getSegInfos();// 路段集合
            if (vRsis != null && !vRsis.isEmpty()) {
                int size = vRsis.size();
                for (int i = 0; i < size; i++) {
                    int startIndex = i;
                    int endIndex = i;
                    MRouteInfo.RouteSegInfo rsi = vRsis.get(i);
                    // A set mNextPlayIndex merges this segment with all segments up to that index,
                    // and i jumps there so the loop's increment resumes after the group; segment 2
                    // pointing to 5 builds one list for 2..5 and continues at 6.
                    if (rsi.mNextPlayIndex != -1) { // 表示此点没有播报点，到下一个同等级道路
                        endIndex = rsi.mNextPlayIndex;
                        i = rsi.mNextPlayIndex;
                    }
                    setPlayPointInfo(routeInfo, startIndex, endIndex, playPtsContariner);
                }
            }
        }
    }

    /**
     * 设置播报点信息
     * 
     * @param routeInfo RouteInfo对象
     * @param startIndex 开始路段索引
     * @param endIndex 结束路段索引
     * @param playPtsContariner 播报点信息记录容器
     */
    private void setPlayPointInfo(MRouteInfo routeInfo, int startIndex, int endIndex,
            Hashtable<Integer, ArrayList<MPlayPointInfo>> playPtsContariner) {
        // Shape points are addressed through the segments' mStartIndex and mManuverIndex, so both
        // lists must come from the same route.
        ArrayList<Point> shapPts = routeInfo.getLinePath();// 形状点集合
        Vector<MRouteInfo.RouteSegInfo> vRsis = routeInfo.getSegInfos();// 路段信息集合
        MRouteInfo.RouteSegInfo rsi = vRsis.get(endIndex);
        int playLevel = rsi.mPlayLevel; // 此路段的播报等级
        // Level, remaining distance and target names come from the group's last segment; earlier
        // segments only add their full lengths below.
        int disToTurn = rsi.getDistance() - rsi.leaveDis; // 此路段离终点距离/到下一转弯点距离
        int startPtIndex = rsi.mStartIndex; // 此路段起始形状点
        int endPtIndex = rsi.mManuverIndex; // 此路段结束形状点
        String nextName = rsi.getNextRoadName();
        // A non-empty sign text replaces the next road name when deciding whether road names are
        // spoken.
        if (!TextUtils.isEmpty(rsi.mSignRoad)) {
            nextName = rsi.mSignRoad;
        }

        // For a merged group, the walks start at the first segment's start point, not at the last
        // segment's.
        if (startIndex != endIndex) { // 如果两个不相等说明它是到达下一个道路的索引
            MRouteInfo.RouteSegInfo tmpRsi = vRsis.get(startIndex);
            startPtIndex = tmpRsi.mStartIndex;
        }
        // Example: an end segment of 250 m with leaveDis 50, after merged segments of 300 and 500
        // m, gives disToTurn = 200 + 300 + 500 = 1000.
        for (int i = startIndex; i < endIndex; i++) { // 从开始路段走到结束路段
            rsi = vRsis.get(i);
            disToTurn += rsi.getDistance(); // 加上中间路段的距离和，得到从当前路段开始点到结束点的距离
        }

        // 本路段播报点信息存放容器
        ArrayList<MPlayPointInfo> mPlayPts = new ArrayList<MPlayPointInfo>();

        // Records which threshold distances already have a point in this group, so each threshold
        // yields at most one prompt.
        Hashtable<Integer, Integer> ht_playPt = new Hashtable<Integer, Integer>();
        int allDis = 0; // 从路段开始点到播放点的距离和
        int dis = 0; // 从路段开始点按前一个形状点到形成形状点的距离和
        // dis holds the distance before the current edge, so playDis - dis is where inside the
        // edge the point falls.
        int playDis = 40; // 此路段临时播报点的播报距离－可以随时调整
        boolean haveThePoint = false;
        // Example: edges of 25 and 30 m give allDis 25, then 55; the second edge crosses 40, so
        // the point lies 40 - 25 = 15 m along it.
        for (int i = startPtIndex; i < endPtIndex; i++) { // 首先设置路段开始点的到转弯点的距离点
            Point sPt = shapPts.get(i);
            Point ePt = shapPts.get(i + 1);
            int tmpDis = MOnlineUtils.distance(sPt, ePt, false);
            allDis += tmpDis;
            if (allDis < playDis) {
                dis += tmpDis;
                continue;
            }
            haveThePoint = true;
            // The segment is looked up from the shape index because, in a merged group, the edge
            // may belong to a segment before endIndex.
            int curRoadIndex = mOnlineNaviLogic.getRoadIndex(i, routeInfo, 0);

            rsi = vRsis.get(curRoadIndex);
            String curRoadName = rsi.getCurRoadName();

            Point pt = MOnlineUtils.getPointForDis(sPt, ePt, playDis - dis);

            MPlayPointInfo mPlayPt = new MPlayPointInfo();
            mPlayPt.mPlayPoint = pt;
            mPlayPt.mType = 4; // 临时的播报点
            mPlayPt.mFrontPtIndex = i;

            /**
             * 如果结束形状点与end_point_index点的距离大于4000,播放一下，然后键值都设置一样。 这样处理是解决只播一次就ok
             */
            if (disToTurn - playDis > 4000) {
                // Pre-marking key 4010 stops setPlayPoint from adding its 4000-code prompt when
                // the temporary point already lies more than 4000 m from the turn.
                ht_playPt.put(4010, 0);
            }

            mPlayPt.mPlayDis = playDis;
            mPlayPt.mPlayCode = 999; // 表示是临时播报信息
            // One level above the group's threshold prompts, so filterPlayPt, which keeps the
            // larger mPlayLevel of two close points, prefers this point.
            mPlayPt.mPlayLevel = playLevel + 1;
            mPlayPt.mKey = 999;
            mPlayPt.isPlayRoadName = isPlayRoadName(curRoadName, nextName);
            mPlayPt.mRoadIndex = curRoadIndex;

            mPlayPts.add(mPlayPt);
            break;
        }
        // 未在起点与终点之间<直接设在终点前>
        if (!haveThePoint) {
            // When no edge reached 40 m, the temporary point is put on the maneuver shape point
            // itself, forced to play and without a road name.
            int curRoadIndex = mOnlineNaviLogic.getRoadIndex(endPtIndex - 1, routeInfo, 0);
            MPlayPointInfo mPlayPt = new MPlayPointInfo();
            mPlayPt.mPlayPoint = shapPts.get(endPtIndex);
            mPlayPt.mType = 4; // 临时的播报点
            mPlayPt.mFrontPtIndex = endPtIndex - 1;

            mPlayPt.mPlayDis = playDis;
            mPlayPt.mPlayCode = 999; // 表示是临时播报信息
            mPlayPt.mPlayLevel = playLevel + 1;
            mPlayPt.mKey = 999;
            mPlayPt.isPlayRoadName = false;
            mPlayPt.mRoadIndex = curRoadIndex;
            mPlayPt.isForcePlay = true;

            mPlayPts.add(mPlayPt);
        }

        // For the backward walk, allDis measures from the maneuver toward the start and includes
        // the current edge, while dis excludes it.
        allDis = 0;
        dis = 0;
        for (int i = endPtIndex; i > startPtIndex; i--) { // 设置正常的播报点
            int curRoadIndex = mOnlineNaviLogic.getRoadIndex(i - 1, routeInfo, 0);
            rsi = vRsis.get(curRoadIndex);
            String curRoadName = rsi.getCurRoadName();
            boolean isPlayRoadName = isPlayRoadName(curRoadName, nextName);

            // sPt is the end nearer the maneuver, so getPointForDis offsets from it toward ePt.
            Point sPt = shapPts.get(i);
            Point ePt = shapPts.get(i - 1);
            int tmpDis = MOnlineUtils.distance(sPt, ePt, false);
            allDis += tmpDis;

            boolean isNotBreak = setPlayPoint(allDis, dis, disToTurn, i - 1, sPt, ePt,
                    ht_playPt, mPlayPts, playLevel, isPlayRoadName, curRoadIndex);
            // setPlayPoint returns false once the last threshold is placed; a path shorter than
            // that simply ends at the group start.
            if (!isNotBreak) {
                break;
            }
            dis += tmpDis;
        }

        // Carries the previous way point's distance across all segments of the group;
        // setWayPlayPoint skips prompts that would land before it.
        int frontWayDis = 0; // 同一路口多个
        for (int i = startIndex; i <= endIndex; i++) { // 加上在此道路中播报的信息
            rsi = vRsis.get(i);
            String curRoadName = rsi.getCurRoadName();
            boolean isPlayRoadName = isPlayRoadName(curRoadName, nextName);
            if (rsi.mPlayLevel != 0) { // 说明是到达下一个播放点的索引
                // Only intermediate playable turns get a point here; the end segment's turn is
                // covered by the threshold prompts.
                if (i != endIndex) { // 表示是小于结束路段的，结束路段的转弯不需要播放，只需要进入路段，因为路口播放需要比较前后的路名
                    allDis = 0;
                    dis = 0;
                    // Here disToTurn is recomputed from shape-edge lengths between the group start
                    // and this segment's maneuver, not from segment lengths.
                    disToTurn = 0;
                    playDis = 40;
                    for (int k = startPtIndex; k < rsi.mManuverIndex; k++) {
                        Point sPt = shapPts.get(k);
                        Point ePt = shapPts.get(k + 1);
                        disToTurn += MOnlineUtils.distance(sPt, ePt, false);
                    }

                    // Walking back from this maneuver places a type 5 point 40 m before it; a
                    // maneuver 700 m from the group start gives mPlayDis 660.
                    for (int k = rsi.mManuverIndex; k > startPtIndex; k--) {
                        Point sPt = shapPts.get(k);
                        Point ePt = shapPts.get(k - 1);
                        int tmpDis = MOnlineUtils.distance(sPt, ePt, false);
                        allDis += tmpDis;

                        if (allDis >= playDis) {
                            Point pt = MOnlineUtils.getPointForDis(sPt, ePt, playDis - dis);

                            MPlayPointInfo mPlayPt = new MPlayPointInfo();
                            mPlayPt.mPlayPoint = pt;
                            mPlayPt.mType = 5; // 到达下一个路口的播放点
                            mPlayPt.mFrontPtIndex = k - 1;
                            mPlayPt.mPlayDis = disToTurn - playDis;
                            mPlayPt.mPlayCode = playDis;
                            mPlayPt.mPlayLevel = rsi.mPlayLevel;
                            // Keying by the maneuver's distance keeps several intermediate turns
                            // apart.
                            mPlayPt.mKey = disToTurn;
                            // An action of 6 becomes turn type 0.
                            mPlayPt.mTurnType = rsi.getAction() - 6;// 实际上的值是从6开始的
                            mPlayPt.isPlayRoadName = isPlayRoadName;
                            mPlayPt.mRoadIndex = i;

                            mPlayPts.add(mPlayPt);
                            break;
                        }
                        dis += tmpDis;
                    }
                }
            }

            // Way points are fetched per segment, so each one is handled in the iteration of the
            // segment it lies on.
            Vector<WayPointInfo> wayPois = mOnlineNaviLogic.getWayPoints(i);
            if (wayPois != null && !wayPois.isEmpty()) {
                int size = wayPois.size();
                for (int j = 0; j < size; j++) {
                    WayPointInfo wPi = wayPois.get(j);
                    allDis = 0;
                    dis = 0;
                    disToTurn = 0;
                    for (int k = startPtIndex; k < wPi.mOnRoadIndex; k++) {
                        Point sPt = shapPts.get(k);
                        Point ePt = shapPts.get(k + 1);
                        disToTurn += MOnlineUtils.distance(sPt, ePt, false);
                    }
                    // mMyDis is the way point's distance from the group start along the shape
                    // edges.
                    wPi.mMyDis = disToTurn;
                    // A fresh key table per way point lets each way point get its own prompts from
                    // the 10, 320 and 520 m table.
                    Hashtable<Integer, Integer> ht_wayPlayPt = new Hashtable<Integer, Integer>();
                    for (int k = wPi.mOnRoadIndex; k > startPtIndex; k--) {
                        Point sPt = shapPts.get(k);
                        Point ePt = shapPts.get(k - 1);
                        int tmpDis = MOnlineUtils.distance(sPt, ePt, false);
                        allDis += tmpDis;

                        boolean isNotBreak = setWayPlayPoint(allDis, dis, disToTurn, frontWayDis,
                                k - 1, sPt, ePt, ht_wayPlayPt, mPlayPts, wPi, isPlayRoadName, i);
                        if (!isNotBreak) {
                            break;
                        }
                        dis += tmpDis;
                    }
                    // The next way point compares its prompt positions against this one's
                    // distance.
                    frontWayDis = disToTurn;
                }
            }

        }
        // 排序过滤
        Collections.sort(mPlayPts);
        // After sorting by mPlayDis, points are in the order they are reached from the group
        // start, which filterPlayPt relies on when comparing neighbours.
        mPlayPts = filterPlayPt(mPlayPts);

        // put replaces any list already stored under endIndex.
        playPtsContariner.put(endIndex, mPlayPts);
    }

    /**
     * 过滤播放点
     * 
     * @param playPts 已生成的播放点的容器
     * @return 过滤后的播放点
     */
    private ArrayList<MPlayPointInfo> filterPlayPt(ArrayList<MPlayPointInfo> playPts) {
        // Any exception while filtering is printed, and the unfiltered list is returned.
        try {
            if (playPts != null && !playPts.isEmpty()) {
                int size = playPts.size();
                if (size == 1) { // 如果只有一个，也就没有必要过滤了
                    return playPts;
                }
                ArrayList<MPlayPointInfo> newPlayPts = new ArrayList<MPlayPointInfo>();

                // compareIndex marks the kept reference point that later points are measured
                // against; it moves only when a point other than type 8 is kept.
                int compareIndex = 0;
                for (int i = 1; i < size; i++) {
                    MPlayPointInfo playPt1 = playPts.get(compareIndex);
                    MPlayPointInfo playPt2 = playPts.get(i);

                    // Type 8 arrival prompts are always kept and never become the reference.
                    if (playPt2.mType == 8) { // 途经点一定要播出来
                        // The loop starts at the second element, so the i == 1 checks add the
                        // first point when it is compared for the first time.
                        if (i == 1) {
                            newPlayPts.add(playPt1);
                        }
                        newPlayPts.add(playPt2);
                        continue;
                    }

                    // Example: a reference at 1000 and a candidate at 1060 give dis1 60, inside
                    // the 100 window below.
                    int dis1 = Math.abs(playPt1.mPlayDis - playPt2.mPlayDis);// 播放距离差值

                    /**
                     * 路口播报点与路口播报点做比较:
                     * 如果两个的差值小于阈值，比较两者的等级，选择高等级的；
                     * 如果差值大于阈值，则都生效
                     */
                    if (playPt2.mType == 1 || playPt2.mType == 2) {
                        // Types 1 and 2 are always kept and become the reference; a type 1 within
                        // 100 of a reference with a smaller mPlayLevel removes that reference.
                        if (i == 1) {
                            newPlayPts.add(playPt1);
                        }
                        if (playPt2.mType == 1) {
                            if (dis1 < 100) {
                                if (playPt1.mPlayLevel < playPt2.mPlayLevel) {
                                    if (newPlayPts.contains(playPt1)) {
                                        newPlayPts.remove(playPt1);
                                    }
                                }
                            }
                        }

                        newPlayPts.add(playPt2);
                        compareIndex = i;
                        continue;
                    }

                    /**
                     * 路口播报点与摄像头，限速牌播报点做比较
                     */
                    if (dis1 < 100) {
                        /**
                         * 前面的点等级不低于后面的点时，保留前面的点；
                         * 否则保留后面的点，前面的点为路口播报点且两者相距超过20时一并保留
                         */
                        if (playPt1.mPlayLevel >= playPt2.mPlayLevel) {
                            // With the reference's level not lower, the candidate is dropped:
                            // levels 2 and 1 at 1000 and 1060 keep only 1000.
                            if (!newPlayPts.contains(playPt1)) {
                                newPlayPts.add(playPt1);
                            }

                        } else {
                            // Otherwise the candidate wins, and the reference survives only when
                            // it is type 1 or 7, the candidate is neither, and they are more than
                            // 20 apart, as 1000 type 1 with 1030 type 0.
                            boolean isRemove = true;
                            if (dis1 > 20) {
                                if ((playPt1.mType == 1 || playPt1.mType == 7)
                                        && playPt2.mType != 1 && playPt2.mType != 7) {
                                    isRemove = false;
                                }
                            }

                            if (isRemove && newPlayPts.contains(playPt1)) {
                                newPlayPts.remove(playPt1);
                            } else if (!isRemove && !newPlayPts.contains(playPt1)) {
                                newPlayPts.add(playPt1);
                            }
                            newPlayPts.add(playPt2);
                            compareIndex = i;
                        }
                        continue;
                    }

                    // 两个点
                    if (i == 1) { // 第一个是一定要播的
                        // Points 100 or more apart are both kept.
                        newPlayPts.add(playPt1);
                    }
                    newPlayPts.add(playPt2);
                    compareIndex = i;
                }
                return newPlayPts;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A null, empty or single-element list comes back unchanged.
        return playPts;
    }

    /**
     * 是否需要播报道路名
     * 
     * @param curRoadName 当前路名
     * @param nextRoadName 下一路段路名
     * @return true 是需要播报道路名 false 是不需要播报道路名
     */
    private boolean isPlayRoadName(String curRoadName, String nextRoadName) {
        // 如果下个路口道路名称是空的，则不播报
        if (!TextUtils.isEmpty(nextRoadName)) {
            // 当前路段名称是空的话，则播报
            if (TextUtils.isEmpty(curRoadName)) {
                return true;
            } else {
                if (!curRoadName.equals(nextRoadName)) {
                    // 如果当前和下一个名称不一样，说明可能需要播报
                    return true;
                }
            }
        }
        // Example: current "A" and next "B" give true; an empty next name or two equal names give
        // false.
        return false;
    }

    /**
     * 为路口/摄像头/测速等设置播报点
     * 
     * @param allDis 从路段开始有效点到当前遍历形状点距离和
     * @param dis 从路段开始点按形状点顺序各形状点之间距离和
     * @param frontToTurnDis 从路段起点到终点的距离
     * @param frontPtIndex 当前结束点在该路段中(不包括所有没有道路形状的点)索引
     * @param sPt 开始形状点
     * @param ePt 结束形状点
     * @param ht_playPt 已播报点的记录
     * @param mPlayPts 存放播放点的容器
     * @param playLevel 道路播报等级
     */
    private boolean setPlayPoint(int allDis, int dis, int frontToTurnDis, int frontPtIndex,
            Point sPt, Point ePt, Hashtable<Integer, Integer> ht_playPt,
            ArrayList<MPlayPointInfo> mPlayPts, int playLevel, boolean isPlayRoadName, int roadIndex) {
        // Tests each threshold of the 50, 310, 510, 1010, 2010, 3010, 4010 table against allDis,
        // the distance from the maneuver to the far end of the current edge.
        for (int j = 0, len = mPlayDis.length; j < len; j++) {
            int playDis = mPlayDis[j];
            int type = mPlayType[j];
            int playCode = mPlayCode[j];
            if (allDis >= playDis) { // 如果距离到达播放距离
                if (!ht_playPt.containsKey(playDis)) { // 如果此键值没有设置过
                    // Example: dis 280 and threshold 310 put the point 30 m along this edge; 50,
                    // if already keyed from an earlier edge, is skipped.
                    Point pt = MOnlineUtils.getPointForDis(sPt, ePt, playDis - dis);

                    MPlayPointInfo mPlayPt = new MPlayPointInfo();
                    mPlayPt.mPlayPoint = pt;
                    mPlayPt.mType = type;
                    mPlayPt.mFrontPtIndex = frontPtIndex;
                    // The position from the group start minus the threshold, so the 310 threshold
                    // before a 1000 m turn gives 690.
                    mPlayPt.mPlayDis = frontToTurnDis - playDis;
                    mPlayPt.mPlayCode = playCode;
                    mPlayPt.mPlayLevel = playLevel;
                    mPlayPt.mKey = playDis;
                    mPlayPt.isPlayRoadName = isPlayRoadName;
                    mPlayPt.mRoadIndex = roadIndex;

                    ht_playPt.put(playDis, 0);
                    mPlayPts.add(mPlayPt);
                }
                // Reaching the 4010 threshold returns false and ends the backward walk.
                if (j == len - 1) {
                    return false; // 结束循环
                }
            } else { // 距离没有达到播放距离
                // If even 50 is not reached, the larger thresholds cannot be either, and the walk
                // continues.
                if (j == 0) { // 如果连第一个播放距离都没有达到
                    return true; // 结束循环
                }
            }
        }
        // True tells the caller to keep walking toward the group start.
        return true;
    }

    /**
     * 为途经点设置播报点
     * 
     * @param allDis 从路段开始有效点到当前遍历形状点距离和
     * @param dis 从路段开始点按形状点顺序各形状点之间距离和
     * @param frontToTurnDis 从路段起点到途经点的距离
     * @param frontWayDis 前一个途经点的距离
     * @param frontPtIndex 当前结束点在该路段中(不包括所有没有道路形状的点)索引
     * @param sPt 开始形状点
     * @param ePt 结束形状点
     * @param ht_playPt 已播报点的记录
     * @param mPlayPts 存放播放点的容器
     * @param roadIndex 路段索引
     */
    private boolean setWayPlayPoint(int allDis, int dis, int frontToTurnDis, int frontWayDis,
            int frontPtIndex, Point sPt, Point ePt, Hashtable<Integer, Integer> ht_playPt,
            ArrayList<MPlayPointInfo> mPlayPts, WayPointInfo wPi, boolean isPlayRoadName,
            int roadIndex) {
        int len = mWayPlayDis.length;
        int start = 1;
        // Only way point types 1, 2 and 4 start at index 0 and so get the type 8 arrival prompt 10
        // m before the way point.
        if (wPi.mType == 1 || wPi.mType == 2 || wPi.mType == 4) {// 这些类型从第一个播报距离开始
            start = 0;
        }
        for (int j = start; j < len; j++) {
            int playDis = mWayPlayDis[j];
            int type = mWayPlayType[j];
            int playCode = mWayPlayCode[j];
            if (allDis >= playDis) { // 如果距离到达播放距离
                if (!ht_playPt.containsKey(playDis)) { // 如果此键值没有设置过
                    // 途经点连续接近时，避免重复播报
                    if (frontWayDis > frontToTurnDis - playDis) {
                        // Example: a previous way point at 900 and this one at 1100 skip the 320
                        // and 520 prompts at 780 and 580, while the 10 m prompt at 1090 stays.
                        continue;
                    }
                    Point pt = MOnlineUtils.getPointForDis(sPt, ePt, playDis - dis);

                    MPlayPointInfo mPlayPt = new MPlayPointInfo();
                    mPlayPt.mPlayPoint = pt;
                    mPlayPt.mType = type;
                    mPlayPt.mFrontPtIndex = frontPtIndex;
                    mPlayPt.mPlayDis = frontToTurnDis - playDis;
                    mPlayPt.mPlayCode = playCode;
                    mPlayPt.mPlayLevel = wPi.mPlayLevel;
                    mPlayPt.isPlayRoadName = isPlayRoadName;
                    mPlayPt.mRoadIndex = roadIndex;
                    mPlayPt.isCamera = true;
                    // Arrival prompts are keyed by their own position, the others by the way
                    // point's distance, so the 320 and 520 prompts of one way point share a key.
                    if (type == 8) {
                        mPlayPt.mKey = frontToTurnDis - playDis;
                    } else {
                        mPlayPt.mKey = frontToTurnDis;
                        wPi.mMyDis = frontToTurnDis; // 更新距离
                    }
                    ht_playPt.put(playDis, 0);
                    mPlayPts.add(mPlayPt);
                }
                // The last entry, 520 m, ends the walk for this way point.
                if (j == len - 1) {
                    return false; // 结束循环
                }
            } else { // 距离没有达到播放距离
                // Below the first used threshold, the larger ones cannot be reached either, so the
                // walk continues.
                if (j == start) { // 如果连第一个播放距离都没有达到
                    return true; // 结束循环
                }
            }
        }
        return true;
    }

}
