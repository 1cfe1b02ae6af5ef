/*
 * Moves a guide point along a polyline of shape points over time and turns its heading smoothly at
 * corners. Call setShapPts before startNow, which stores the position, end point and index range,
 * measures the remaining length and queues a straight move to the next shape point.
 * getTransformation is polled with a time. It interpolates the position, moves on to the next leg
 * when one finishes, and fills a GuideAnimation with point, index, speed and angle. Pause, reStart
 * and setSpeed rebuild the queued move from the current position with a rescaled duration.
 */
package com.ellaza.android.naviengine.online;

import android.graphics.Point;

import java.util.ArrayList;
import java.util.Hashtable;

/**
 * “点动画”的实现。
 * 在这个类里提供“点动画”的接口。
 */
final class PathAnimation {

	private boolean isPause = false;//标记当前动画是否暂停
	
	private ArrayList<Point> mPaths;//导航形状点
	private Point mStartPt;//当前定位点位置
	private Point mEndPt;//当前路段的终点，有可能是路段形状点或是全路线终点
	private int mFrontPtIndex; //目前用户所在路段索引
	private int mNextPtIndex;//用户将要驶向的路段索引
	private long mDuration;//动画时间间隔
	private float mAllDis;//从目前动画开始的所动画距离
	private float mSpeed;//用户速度
	private float mStartAngle ; //当前路段起始角度，第一次获取小车角度使用
	public String mKey;
	
	public PathAnimation(float speed) {
		this.mSpeed = speed;
		mKey = this.toString();
	}
	
	/**
	 * 为当前路段设置形状点
	 */
	void setShapPts(ArrayList<Point> pts) {
		this.mPaths = pts;
	}
	
	/**
	 * 设置当前动画需要经过的距离
	 */
	private void setAllDis() {
		mAllDis = 0;
		// Walks from the current position through the intermediate shape points, each multiplied
		// by ten to match the scale of mStartPt and mEndPt, then adds the last leg to mEndPt. For
		// example, frontIndex 2 and nextIndex 5 sum start→p3, p3→p4 and p4→end.
		Point mStPt = new Point(mStartPt.x, mStartPt.y);
		Point mDtPt;
		for(int i=mFrontPtIndex+1; i<mNextPtIndex; i++) {
			mDtPt = mPaths.get(i);
			mDtPt = new Point(mDtPt.x*10, mDtPt.y*10);
			mAllDis += MOnlineUtils.distance(mStPt, mDtPt, true);
			mStPt = mDtPt;
		}
		mAllDis += MOnlineUtils.distance(mStPt, mEndPt, true);
	}
	
	/**
	 * 设置动画参数，开始动画，每次路段切换的时候调用
	 * @param sPt			当前定位点位置
	 * @param dPt			当前路段的终点，有可能是路段形状点或是全路线终点
	 * @param frontIndex	目前用户所在路段索引
	 * @param nextIndex		用户将要驶向的路段索引
	 */
	void startNow(Point sPt,Point dPt,int frontIndex,int nextIndex){
			
		mHt_AngleChanged.clear();
		isAngleChange = false;
		this.mStartPt = new Point(sPt.x, sPt.y);
		this.mEndPt = new Point(dPt.x, dPt.y);
		this.mFrontPtIndex = frontIndex;
		this.mNextPtIndex = nextIndex;

		Point pathPt1 = mPaths.get(mFrontPtIndex);
		Point pathPt2 = mPaths.get(mFrontPtIndex + 1);
		
		// The first heading comes from segment frontIndex→frontIndex+1, so frontIndex+1 must be a
		// valid index into mPaths.
		mStartAngle = MOnlineUtils.toAngle(pathPt1.x, pathPt1.y, pathPt2.x, pathPt2.y);
		
		setAllDis();

		addTranslate();
		
		mEnded = false;
		isPause = false;
	}

	/**
	 * 设置此动画所需时间间隔
	 */
	void setDuration(long durationMillis) {
		mDuration = durationMillis;
	}
	
	private boolean mEnded = true;//标记导航开始与结束

	/**
	 * 停止动画
	 */
	void stop() {
		mEnded = true;
		isPause = false;
		mFrontPtIndex = 0;
		mAnimations.getAnimations().clear();
		mHt_AngleChanged.clear();
	}
	
	/**
	 * 暂停动画
	 */
	void pause(){
		isPause = true;
		mAnimations.getAnimations().clear();
	}
	
	/**
	 * 继续动画
	 * 动画从暂停状态进入继续状态
	 */
	void reStart() {
		if(isPause) {
			float oldAllDis = mAllDis;
			setAllDis();
			// Keeps the pace by scaling the duration to the distance left. With 8000 ms for 400
			// before the pause and 200 left, the new duration is 4000 ms.
			mDuration = Math.round(mAllDis*mDuration/oldAllDis);
			addTranslate();
			isPause = false;
		}
	}
	
	/**
	 * 动态设置用户速度，每次速度改变的时候，调用此方法设置速度值。
	 * 实现动画的平滑过渡
	 */
	void setSpeed(float speed) {
		isPause = true;
		mAnimations.getAnimations().clear();
		setAllDis();
		this.mSpeed = speed;
		// Speed is taken as distance units per second, so 500 left at speed 10 gives 50000 ms.
		mDuration = Math.round(mAllDis*1000/speed);
		addTranslate();
		isPause = false;
	}
	
	/**
	 * 返回当前动画是否播放完毕。
	 */
	boolean hasEnded() {
		return mEnded | isPause;
	}
	
	private boolean addTranslate() {
		boolean ret = false;
		Point endPt;
		// Returns false once the front index reaches the next index, and getTransformation treats
		// that as the end of the whole animation.
		if(mFrontPtIndex  < mNextPtIndex) {//注意导航过程中有可能FrontPathID在NextPathID之后，所以这里可能得不到正确的路从而引起动画异常
			if((mFrontPtIndex + 1) == mNextPtIndex )
				endPt = mEndPt;
			else {
				endPt = mPaths.get(mFrontPtIndex + 1);
				endPt = new Point(endPt.x*10, endPt.y*10);//将形状点转为十万精度
			}

			int distance = MOnlineUtils.distance(mStartPt, endPt, true);
			
			long mDur = mDuration;//如果外部没有设置动画周期为实际的周期时间
			
			if(mAllDis != 0) 
				mDur = (long) (distance*mDuration/mAllDis);//从当前位置到目标路段终点时如果此分段距离远小于总距离则相应设置动画时间


			// Row 0 interpolates x and row 1 interpolates y. Column 0 holds the start value and
			// column 1 the end value.
			float[][] p = new float[2][2];
			p[0][0] = mStartPt.x; p[0][1] = endPt.x;
			p[1][0] = mStartPt.y; p[1][1] = endPt.y;
			
			mHt_AngleChanged.remove(mFrontPtIndex);
			mAnimations.getAnimations().clear();
			mAnimations.setDuration(mDur);
			mAnimations.addAnimation( p);
			mAnimations.startNow();
			ret = true;
		}
		return ret;
	}
	
	private final MyAnimation mAnimations = new MyAnimation(true);
	
	private long mAngleChangeStartTime = -1;


	private long mAngleChangDuration = 300;
	private float mAngleTransLen;//小车角度变化过程中动画路程
	private boolean isAngleChange =false;//标记小车角度是否正在变化

	/** 记录哪些路段的拐角已经生效(路段index)*/
	private Hashtable<Integer,Integer> mHt_AngleChanged = new Hashtable<Integer, Integer>();
	
	/**
	 * 达到当前路段与下一路段夹角生效所需要的距离
	 */
	private float mStartChangeDis=15;
	/**
	 * 得到动画对象
	 * @param time
	 * @param outGuideAnimation
	 */
	final boolean getTransformation(long time, GuideAnimation outGuideAnimation) {
		try{
		if(hasEnded()) return false;
		
		do{
			if(mAnimations.hasEnded()) {
				mHt_AngleChanged.remove(mFrontPtIndex);
				mFrontPtIndex  ++;
				// The next leg starts from mStartPt, which holds the last interpolated point.
				mEnded = !addTranslate();
				/**
				 * 动画结束，栈中没有数据
				 */
				if(mEnded) return false;
			}
			
			/**
			 * 每次得到动画偏移点
			 */
			float[] pps = new float[2];
			mAnimations.getTransformation(time, pps);
			
			int lng = (int)pps[0];
			int lat = (int)pps[1];
			
			/** 刷新当前定位点位置，路段切换时作为当前路段起始位置，有路段正常切换引起刷新*/
			mStartPt = new Point(lng,lat);

			outGuideAnimation.mGuidePoint = new Point(lng, lat);
			outGuideAnimation.mGuideIndex = mFrontPtIndex;
			outGuideAnimation.mSpeed = mSpeed;
			Point pathPt1 = mPaths.get(mFrontPtIndex);
			Point pathPt2 = mPaths.get(mFrontPtIndex +1);

			float angle = mStartAngle;
			
			if(isAngleChange) {/** 小车转弯*/
				// Gives the turn's progress as a fraction of mAngleChangDuration. Once it reaches
				// 1, the heading snaps to mTargetAngle and the turn ends.
				float tmp = (float) (time - mAngleChangeStartTime) / mAngleChangDuration;
				
				boolean nearEnd = (tmp >= 1.0f?true:false);
				tmp = Math.max(Math.min(tmp, 1.0f), 0f);
				if(!nearEnd) {
					angle = mStartAngle + mSegAngle*tmp;
					if(angle < 0) {
						angle += 360;
					}
					if(angle >= 360) {
						angle -= 360;
					}
				}else{
					angle = mTargetAngle;
					mStartAngle = mTargetAngle;
					isAngleChange = false;
				}

			} else {/** 获取角度类型1 FrontPt -> StartPt*/
				// Each segment triggers at most one turn, recorded under its front index. The
				// record is removed when that segment's leg is replaced or finishes.
				if((mAllDis != 0)&&(!mHt_AngleChanged.containsKey(mFrontPtIndex))) {/** 动画距离不为0且角度未转弯*/
					mStartAngle = MOnlineUtils.toAngle(pathPt1.x, pathPt1.y, pathPt2.x, pathPt2.y);
					angle = mStartAngle;
					if(mFrontPtIndex+2 <= mNextPtIndex) {/** 还存在下下个路段*/
						int dis = MOnlineUtils.distance(
								(Point)(outGuideAnimation.mGuidePoint), 
								new Point(pathPt2.x*10, pathPt2.y*10), true);

						// The turn starts within mStartChangeDis of the segment's end, and only
						// when a following segment exists to supply the target heading.
						if(dis < mStartChangeDis) {/** 满足转弯的条件*/
							if(!isAngleChange) {
								Point pPt = mPaths.get(mFrontPtIndex + 2);
								mTargetAngle = MOnlineUtils.toAngle(pathPt2.x, pathPt2.y, pPt.x, pPt.y);
								/**
								 * 得到转弯角度
								 */
								mSegAngle = getSegAngle(mStartAngle, mTargetAngle);

								if(mSegAngle != 0) {
									mHt_AngleChanged.put(mFrontPtIndex, 0);
									isAngleChange = true;
									mAngleChangeStartTime = time;//时间从这个时候开始
									
									/**
									 * 变换角度的duration
									 */
									if((mFrontPtIndex + 2) == mNextPtIndex)
										pPt = mEndPt;
									else {
										pPt = new Point(pPt.x*10, pPt.y*10);
									}
									
									float dis1 = dis;
									float dis2 = MOnlineUtils.distance(pathPt2.x*10, pathPt2.y*10, pPt.x, pPt.y, true);
									mAngleTransLen = dis1;
									// The turn length is the approach distance plus either the
									// same distance again or two thirds of a short next leg. With
									// dis 10, a next leg of 12 and a threshold of 15, the length
									// is 18.
									if(dis2 > mStartChangeDis) {
										mAngleTransLen +=dis1;
									}else {
										mAngleTransLen += 2*dis2/3;
									}
									mAngleChangDuration = ((long)mAngleTransLen) * mDuration/((long)mAllDis);
								}
							}
						}
					}
				}
			}
			/**
			 * 小车方向角度
			 */
			outGuideAnimation.mGuideAngle = angle;			
			
			break;
			
		}while(true);
		return true;
		}catch (Exception e) {
			return false;
		}
	}
	/** 设置距离路段终点多少米开始转弯*/
	void setChangeAngleDis(int mDis) {
		this.mStartChangeDis = mDis;
	}
	private float mSegAngle, mTargetAngle;
	
	/**
	 * 转弯角度
	 * @param ang1	初始角度
	 * @param ang2	目标角度
	 * @return 从初始角度转到目标角度的转角
	 */
	public static float getSegAngle(float ang1, float ang2) {
		// Returns the shortest signed turn, so a difference beyond ±180 is moved the other way by
		// 360. For example, 10 to 350 gives 340, which becomes -20.
		float segAngle = ang2 - ang1;
		
		if(0 == segAngle) {
			segAngle = 0;
		}else {
			float s = segAngle/Math.abs(segAngle);
			if( Math.abs(segAngle) > 180) {
				segAngle = s*( Math.abs(segAngle) - 360);
			}
		}
		return segAngle;
	}
	
	/**
	 * Interpolates linearly from start to end for each row of mParams. clear only marks it ended,
	 * and startNow resets the start time so the next getTransformation call sets it.
	 */
	private class MyAnimation{
		private long mDuration = 500;
		private long mStartTime = -1;
		private boolean mEnd = true;
		private float[][] mParams = null;
		
		public MyAnimation(float[][] p) {
			mParams = p;
		}
		
		public MyAnimation(boolean bool) {
		}

		public void addAnimation(float[][]p) {
			mParams = p;
		}
		
		public void setDuration(long duration) {
			mDuration = duration;
		}
		
		public void startNow() {
			mStartTime = -1;
			mEnd =false;
		}
		
		public boolean hasEnded() {
			return mEnd;
		}

		public MyAnimation getAnimations() {
			return MyAnimation.this;
		}

		public void clear() {
			mEnd = true;
		}
		
		public boolean getTransformation(long currentTime, float[] buffer) {
			boolean ret = false;
			
			if(mEnd) return ret;//动画结束后，直接返回结束状态
			
			if(mStartTime == -1) {
				mStartTime = currentTime;//结束第一次，以第一次时间为开始时间
			}

		
			float tmp = (float) (currentTime - mStartTime)/mDuration;
			// A zero duration finishes at once with the end values.
			boolean nearEnd = ((mDuration == 0 || tmp >= 1.0f)?true:false);
			
			tmp = Math.max(Math.min(tmp, 1.0f), 0f);
			
			if(nearEnd) {
				int count = mParams.length;
				for(int i=0; i<count && i<buffer.length; i++)
					 buffer[i] = mParams[i][1];//动画完成，设置值为动画结束时的值
				mEnd = true;
			}else if((tmp >=0) && (tmp <=1) ){//得到坐标
				int count = mParams.length;
				for(int i=0; i<count && i<buffer.length; i++){
					float k = mParams[i][1] - mParams[i][0];
					buffer[i] = k*tmp + mParams[i][0];
				}
			}

				// Returns true for every call made before the end, including the call that reaches
				// it.
				ret = true;

			return ret;
		}
		
	}
	
}
