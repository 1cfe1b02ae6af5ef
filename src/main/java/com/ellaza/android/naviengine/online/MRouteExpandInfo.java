/*
 * Holds route display data: an available zoom, a center latitude and longitude, and
 * segment-indexed encoded play bytes.
 */
package com.ellaza.android.naviengine.online;

import java.util.ArrayList;

public class MRouteExpandInfo {

    int mAvailZoom;
    // 中心点
    int mAvailCtrLat;
    int mAvailCtrLng;
    // 播报点信息集合
    ArrayList<PlayObject> mPlayObjs=new ArrayList<PlayObject>();

    public static class PlayObject {
        // 路段索引
        public int mRoadIndex;
        // 播放所需的编码
        public byte[] mPlayBytes;
    }

}
