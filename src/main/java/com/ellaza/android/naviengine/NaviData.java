package com.ellaza.android.naviengine;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.util.Vector;

/**
 * 导航数据类
 */
public class NaviData {
	public int mHasGoneDistance;// 已走过多少米
	public int mTotalDistance;// 计算出来的总里程
	public int mRemainTime;// 剩余行驶时间
	/**
	 * A new NaviData has map rotation 0 but car rotation -90. Code that reads an instance the
	 * engine has not yet filled sees these two values.
	 */
	public float mMapRotate = 0;// 地图旋转角度
	public Point mCarPoint; // 车的坐标
	public float mCarRotate = -90;// 车的方向
	/**
	 * Road names and mSpeakForContent start as empty strings, so a fresh instance gives text
	 * rather than null. mSpeakForBytes, mCarPoint, mHighwayGuideInfo, mExpandViewInfo and
	 * mMonitorInfo start null.
	 */
	public String mCurrentRoadName = "";// 当前所在路段名称
	public int mDistanceToNextTurn;// 距离下一出口的距离
	public int mDistanceToEnd;// 距终点的距离
	public int speed;// 速度
	public int mPoisitionForDetail;// 距下一路面信息的距离
	public String mNextRoadName = "";// 下一路段名称
	public int mCurRoadIndex;// 当前路段索引
	public Vector<HighwayGuideInfo> mHighwayGuideInfo;// 高速出口指示集合,lable,距出口的距离,绝对距离
	public int mTurnImgIndex;// 放大图路线其中一个方向放大图的索引
	public boolean mNaviSpeak;// 是否播报
	public byte[] mSpeakForBytes;
	public boolean mShowExpandView;// 是否显示放大图
	public MExpandViewInfo mExpandViewInfo;// 扩大图
	public String mSpeakForContent = "";
	public MMonitorInfo mMonitorInfo;
	public boolean mCarDrifting;

	public int mLocAccuracy = 0; // 定位精度

	/**
	 * Plain accessors for mLocAccuracy, which is public and may also be written directly.
	 */
	public int getmLocAccuracy() {
		return mLocAccuracy;
	}

	public void setmLocAccuracy(int mLocAccuracy) {
		this.mLocAccuracy = mLocAccuracy;
	}

	/**
	 * 扩大图数据类
	 * 
	 */
	public static class MExpandViewInfo {
		public int width;
		public int height;
		public Bitmap bitmap;
	}

	/**
	 * 监控数据类
	 * 
	 */
	public static class MMonitorInfo {
		public int distance; // 到摄像头的距离
		public int speedLimit; // 摄像头限速值
		/**
		 * <li>非法值，忽略</li>
		 * <dd>0<dd>
		 * <li>班车专用摄像头(Bus)</li>
		 * <dd>1<dd>
		 * <li>禁止左转弯摄像头(TurnLeft)</li>
		 * <dd>2<dd>
		 * <li>禁止右转弯摄像头(TurnRight)</li>
		 * <dd>3<dd>
		 * <li>禁止掉头摄像头(Turnback)</li>
		 * <dd>4<dd>
		 * <li>闯红灯摄像头(Red)</li>
		 * <dd>5<dd>
		 * <li>超高摄像头(Speed)</li>
		 * <dd>6 <dd>
		 * <li>超低摄像头(SpeedLow)</li>
		 * <dd>7<dd>
		 * <li>电子警察摄像头(EPolice)</li>
		 * <dd>8<dd>
		 * <li>拍照点摄像头(TakePhoto)</li>
		 * <dd>9<dd>
		 * <li>未系安全带摄像头(NoBelt)</li>
		 * <dd>10<dd>
		 * <li>打手机摄像头(Phone)</li>
		 * <dd>11<dd>
		 * <li>公交专用摄像头(BusOnly)</li>
		 * <dd>12<dd>
		 * <li>区间测速摄像头(Section)</li>
		 * <dd>13<dd>
		 * <li>非机动车摄像头(Motorbike)</li>
		 * <dd>14<dd>
		 * <li>可变车道摄像头(AbleLane)</li>
		 * <dd>15<dd>
		 * <li>电子狗摄像头(DogCamera)</li>
		 * <dd>16<dd>
		 * <li>检查点摄像头(CheckPoint)</li>
		 * <dd>17<dd> <br />
		 */
		public int type;
		public Point pos;
	}

	/**
	 * 高速信息类
	 * 
	 */
	public static class HighwayGuideInfo {
		public int distance;
		public int absDistance;
		public String info;
		public int type;
	}

}
