/*
 * Builds spoken navigation prompts as byte buffers by joining numbered MP3 clips from /res/sound/
 * with optional road-name audio, for turns, distance countdowns, cameras, speed limits and
 * speeding. setSpeakInfo is the main entry: it picks the next unplayed play point of the current
 * road and gives camera alerts priority through playCameraAlert. It then times the prompt by
 * turning clip length into travel distance and trimming parts through fitRightBytes, playFrontTurn
 * or fitBytesForFrontPlay. setCurrentSpeek and playJustAfter build the distance-to-manoeuvre
 * announcement. Per-road tables in ht_soundPlay record what was played and when, and the camera
 * fields carry state between calls until stopScaningCameraAlert or reset clears them.
 */
package com.ellaza.android.naviengine.online;

import android.content.Context;
import android.graphics.Point;

import com.ellaza.android.naviengine.MRouteInfo;
import com.ellaza.android.naviengine.MRouteInfo.RouteSegInfo;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Every buffer it returns is raw concatenated MP3 data, and callers get null when nothing should
 * be spoken now; the class does not play audio itself.
 */
public final class MSpeakerManager {
	/**
	 * Speak modes accepted by setSpeakMode; only SPEAK_MODE_MUTE changes behaviour here, making
	 * setSpeakInfo return null.
	 */
	public static final int SPEAK_MODE_RESERVED = 0;
	public static final int SPEAK_MODE_NAGGINH = 1;
	public static final int SPEAK_MODE_MUTE = 2;
	/**
	 * Clip lengths in milliseconds. Multiplied by speed and divided by 1000 they become the
	 * distance covered while the clip plays, e.g. the ding at speed 20 takes 756*20/1000 = 15.12
	 * units.
	 */
	private static final int SOUND_TIME_FOR_DING=756;
	private static final int SOUND_TIME_FOR_SPEEDING=1476;
	private static final int SOUND_TIME_FOR_CAMERA=1620;
	/**
	 * Classpath folder of the numbered clips; getSoundBuffer appends the index and .mp3.
	 */
	private static final String resPath = "/res/sound/";
	/**
	 * Maps a distance rounded down to whole hundreds, plus 1000, 2000 and 3000, to a clip index; a
	 * lookup of any other key returns null.
	 */
	private static Hashtable<Integer, Integer> HT_SOUND_FOR_DIS;
	private static Hashtable<Integer, Integer> HT_SOUND_FOR_CAMERA_DIS;
	/**
	 * Speeds 1 to 20 and every ten from 30 to 200; callers check containsKey because rounded
	 * speeds outside this set have no clip.
	 */
	private static Hashtable<Integer, Integer> HT_SOUND_FOR_SPEED;
	/**
	 * Float keys in steps of a tenth up to 3, a half up to 10 and whole numbers up to 20, used by
	 * playJustAfter. Computed keys match because both sides round the same decimal to the nearest
	 * float, e.g. 17/10f equals 1.7f.
	 */
	private static Hashtable<Float,Integer> HT_SOUND_FOR_FDIS;
	
	static {
		HT_SOUND_FOR_DIS = new Hashtable<Integer, Integer>();
		HT_SOUND_FOR_DIS.put(3000, 8);
		HT_SOUND_FOR_DIS.put(2000, 11);
		HT_SOUND_FOR_DIS.put(1000, 1);
		HT_SOUND_FOR_DIS.put(900, 15);
		HT_SOUND_FOR_DIS.put(800, 22);
		HT_SOUND_FOR_DIS.put(700, 7);
		HT_SOUND_FOR_DIS.put(600, 25);
		HT_SOUND_FOR_DIS.put(500, 19);
		HT_SOUND_FOR_DIS.put(400, 47);
		HT_SOUND_FOR_DIS.put(300, 10);
		HT_SOUND_FOR_DIS.put(200, 12);
		HT_SOUND_FOR_DIS.put(100, 5);
		HT_SOUND_FOR_DIS.put(0, 30);

		HT_SOUND_FOR_CAMERA_DIS = new Hashtable<Integer, Integer>();
		HT_SOUND_FOR_CAMERA_DIS.put(500, 191);
		HT_SOUND_FOR_CAMERA_DIS.put(400, 229);
		HT_SOUND_FOR_CAMERA_DIS.put(300, 190);
		HT_SOUND_FOR_CAMERA_DIS.put(200, 228);
		HT_SOUND_FOR_CAMERA_DIS.put(100, 227);
		
		HT_SOUND_FOR_FDIS = new Hashtable<Float, Integer>();
		HT_SOUND_FOR_FDIS.put(1.0f, 1);
		HT_SOUND_FOR_FDIS.put(1.1f, 172);
		HT_SOUND_FOR_FDIS.put(1.2f, 173);
		HT_SOUND_FOR_FDIS.put(1.3f, 174);
		HT_SOUND_FOR_FDIS.put(1.4f, 175);
		HT_SOUND_FOR_FDIS.put(1.5f, 176);
		HT_SOUND_FOR_FDIS.put(1.6f, 177);
		HT_SOUND_FOR_FDIS.put(1.7f, 178);
		HT_SOUND_FOR_FDIS.put(1.8f, 179);
		HT_SOUND_FOR_FDIS.put(1.9f, 180);
		HT_SOUND_FOR_FDIS.put(2.0f, 11);
		HT_SOUND_FOR_FDIS.put(2.1f, 181);
		HT_SOUND_FOR_FDIS.put(2.2f, 182);
		HT_SOUND_FOR_FDIS.put(2.3f, 183);
		HT_SOUND_FOR_FDIS.put(2.4f, 184);
		HT_SOUND_FOR_FDIS.put(2.5f, 185);
		HT_SOUND_FOR_FDIS.put(2.6f, 186);
		HT_SOUND_FOR_FDIS.put(2.7f, 187);
		HT_SOUND_FOR_FDIS.put(2.8f, 188);
		HT_SOUND_FOR_FDIS.put(2.9f, 189);
		HT_SOUND_FOR_FDIS.put(3.0f, 8);
		HT_SOUND_FOR_FDIS.put(3.5f, 200);
		HT_SOUND_FOR_FDIS.put(4.0f, 201);
		HT_SOUND_FOR_FDIS.put(4.5f, 202);
		HT_SOUND_FOR_FDIS.put(5.0f, 203);
		HT_SOUND_FOR_FDIS.put(5.5f, 204);
		HT_SOUND_FOR_FDIS.put(6.0f, 205);
		HT_SOUND_FOR_FDIS.put(6.5f, 206);
		HT_SOUND_FOR_FDIS.put(7.0f, 207);
		HT_SOUND_FOR_FDIS.put(7.5f, 208);
		HT_SOUND_FOR_FDIS.put(8.0f, 209);
		HT_SOUND_FOR_FDIS.put(8.5f, 210);
		HT_SOUND_FOR_FDIS.put(9.0f, 211);
		HT_SOUND_FOR_FDIS.put(9.5f, 212);
		HT_SOUND_FOR_FDIS.put(10.0f, 213);
		HT_SOUND_FOR_FDIS.put(11.0f, 214);
		HT_SOUND_FOR_FDIS.put(12.0f, 215);
		HT_SOUND_FOR_FDIS.put(13.0f, 216);
		HT_SOUND_FOR_FDIS.put(14.0f, 217);
		HT_SOUND_FOR_FDIS.put(15.0f, 218);
		HT_SOUND_FOR_FDIS.put(16.0f, 219);
		HT_SOUND_FOR_FDIS.put(17.0f, 220);
		HT_SOUND_FOR_FDIS.put(18.0f, 221);
		HT_SOUND_FOR_FDIS.put(19.0f, 222);
		HT_SOUND_FOR_FDIS.put(20.0f, 223);

		HT_SOUND_FOR_SPEED = new Hashtable<Integer, Integer>();
		HT_SOUND_FOR_SPEED.put(1, 155);
		HT_SOUND_FOR_SPEED.put(2, 156);
		HT_SOUND_FOR_SPEED.put(3, 157);
		HT_SOUND_FOR_SPEED.put(4, 158);
		HT_SOUND_FOR_SPEED.put(5, 159);
		HT_SOUND_FOR_SPEED.put(6, 160);
		HT_SOUND_FOR_SPEED.put(7, 161);
		HT_SOUND_FOR_SPEED.put(8, 162);
		HT_SOUND_FOR_SPEED.put(9, 163);
		HT_SOUND_FOR_SPEED.put(10, 164);
		HT_SOUND_FOR_SPEED.put(11, 32);
		HT_SOUND_FOR_SPEED.put(12, 36);
		HT_SOUND_FOR_SPEED.put(13, 34);
		HT_SOUND_FOR_SPEED.put(14, 41);
		HT_SOUND_FOR_SPEED.put(15, 37);
		HT_SOUND_FOR_SPEED.put(16, 40);
		HT_SOUND_FOR_SPEED.put(17, 33);
		HT_SOUND_FOR_SPEED.put(18, 39);
		HT_SOUND_FOR_SPEED.put(19, 35);
		HT_SOUND_FOR_SPEED.put(20, 17);
		HT_SOUND_FOR_SPEED.put(30, 9);
		HT_SOUND_FOR_SPEED.put(40, 46);
		HT_SOUND_FOR_SPEED.put(50, 18);
		HT_SOUND_FOR_SPEED.put(60, 24);
		HT_SOUND_FOR_SPEED.put(70, 6);
		HT_SOUND_FOR_SPEED.put(80, 21);
		HT_SOUND_FOR_SPEED.put(90, 14);
		HT_SOUND_FOR_SPEED.put(100, 2);
		HT_SOUND_FOR_SPEED.put(110, 3);
		HT_SOUND_FOR_SPEED.put(120, 4);
		HT_SOUND_FOR_SPEED.put(130, 192);
		HT_SOUND_FOR_SPEED.put(140, 193);
		HT_SOUND_FOR_SPEED.put(150, 194);
		HT_SOUND_FOR_SPEED.put(160, 195);
		HT_SOUND_FOR_SPEED.put(170, 196);
		HT_SOUND_FOR_SPEED.put(180, 197);
		HT_SOUND_FOR_SPEED.put(190, 198);
		HT_SOUND_FOR_SPEED.put(200, 199);

	}

	/**
	 * Source of route geometry, segment infos, play points, waypoint info and road-name audio.
	 */
	private MOnlineNaviLogic mOnlineNaviLogic;
	private int mSpeakMode = SPEAK_MODE_RESERVED;
	/**
	 * Prefix clips added before a prompt when more than 5 seconds have passed since mPrevPlayTime;
	 * the constructor puts the single index 0 in it.
	 */
	private ArrayList<Integer> mDingSounds = new ArrayList<Integer>();
	/**
	 * Time of the last recorded prompt, which drives the 5-second ding spacing.
	 */
	private long mPrevPlayTime = 0l;
	/**
	 * Set while setSpeakInfo or setCurrentSpeek builds a prompt; setSpeakInfo returns null while
	 * it is true, so two builds do not interleave on the shared state.
	 */
	private boolean isChecking = false;
	/**
	 * Road index to a table of play-point keys and the time each was played. Keys 50 and 999 are
	 * also written by playJustAfter and playFrontTurn, and camera announcements use the waypoint's
	 * mMyDis as a key.
	 */
	private Hashtable<Integer, Hashtable<Integer, Long>> ht_soundPlay = new Hashtable<Integer, Hashtable<Integer, Long>>();
	/**
	 * Only cleared by reset in this class.
	 */
	private Hashtable<Integer, Hashtable<String, Integer>> ht_soundWayPlay = new Hashtable<Integer, Hashtable<String, Integer>>();
	/**
	 * Set once a camera has been announced, which switches playCameraAlert to follow-up mode for
	 * the camera at shape index mCurCameraIndex announced at distance bucket mCameraPlayCode.
	 */
	private boolean havedPlayCamera=false;
	/**
	 * Set after the single follow-up alert for a speed camera, so it is not repeated.
	 */
	private boolean havedPlayCameraAlert=false;
	/**
	 * True when the current waypoint type is 1, 2 or 4; keeps camera state alive past the camera
	 * so speeding checks continue.
	 */
	private boolean isSpeedCamera=false;
	/**
	 * Time of the last speeding warning; warnings are at least 5 seconds apart.
	 */
	private long mPlaySpeedingTime=0;
	private int mCameraPlayCode=-1;
	private int mCurCameraIndex=-1;
	/**
	 * Set by doNotPlayCurrent and read by isNotPlayCurrent; nothing in this class clears it.
	 */
	private boolean isNotPlayCurrent=false;

	/**
	 * The context argument is not stored.
	 */
	MSpeakerManager(Context context, MOnlineNaviLogic logic) {
		this.mOnlineNaviLogic = logic;
		mDingSounds.add(0);
	}

	int getSpeakMode() {
		return mSpeakMode;
	}

	void setSpeakMode(int aMode) {
		// Ignores values other than the three modes, and ignores a repeat of the current mode.
		if (mSpeakMode != aMode && (aMode == SPEAK_MODE_RESERVED || aMode == SPEAK_MODE_NAGGINH || aMode == SPEAK_MODE_MUTE)) {
			mSpeakMode = aMode;
		}
	}
	
	void reset(){
		// Clears camera state as well as every per-road played table, so all play points on every
		// road become eligible again.
		stopScaningCameraAlert();
		ht_soundWayPlay.clear();
		ht_soundPlay.clear();
	}

	/**
	 * Returns bs2 when bs1 is null, bs1 when bs2 is null, and otherwise a new array of bs1
	 * followed by bs2; a write failure yields null.
	 */
	private byte[] appendBytes(byte[] bs1, byte[] bs2) {
		byte[] result = bs2;
		if(bs1 != null) {
			if(bs2 == null){
				result = bs1;
			} else {
				ByteArrayOutputStream baos = null;
				try {
					baos = new ByteArrayOutputStream();
					baos.write(bs1);
					baos.write(bs2);
					result = baos.toByteArray();
				} catch (Exception e) {
					e.printStackTrace();
					result = null;
				} finally {
					if(baos != null) {
						try {
							baos.close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
		return result;
	}

	/**
	 * Builds a distance-to-manoeuvre announcement through playJustAfter, with road names always
	 * allowed.
	 */
	byte[] setCurrentSpeek(Point carPt, float speed, int segIndex, int segPtIndex, boolean isPlayFrontTurn) {
		// Marks a build in progress, so a concurrent setSpeakInfo call returns null.
		isChecking = true;
		byte[] result = null;
		MRouteInfo info = mOnlineNaviLogic.getRouteInfo();
		if(info != null) {
			ArrayList<Point> shapPts = info.getLinePath();
			Vector<RouteSegInfo> vRsis = info.getSegInfos();
			RouteSegInfo rsi = vRsis.get(segIndex);
			int roadIndex = segIndex;
			boolean isLightAlert = false;
			// The light-alert flag comes from the road the car is on, before the index moves to
			// the next prompted road.
			Vector<WayPointInfo> mLightPois = mOnlineNaviLogic.getLightPoints(roadIndex);
			if(mLightPois != null && !mLightPois.isEmpty()) {
				isLightAlert = true; 
			}
			// mNextPlayIndex redirects to a later segment whose manoeuvre is announced instead;
			// distances then run to that segment's manoeuvre.
			if(rsi.mNextPlayIndex != -1){
				roadIndex = rsi.mNextPlayIndex;
				rsi = vRsis.get(roadIndex);
			}
			Point sPt = new Point(carPt.x, carPt.y);
			int startIndex = segPtIndex;
			int endIndex = rsi.mManuverIndex;
			int tmpDis = 0;
			// Walks from the car through shape points segPtIndex+1 up to the manoeuvre index,
			// summing leg lengths; if the car is already at or past that index the sum stays 0.
			for (int i = startIndex; i < endIndex; i++) {
				Point ePt = shapPts.get(i + 1);
				tmpDis+=MOnlineUtils.distance(sPt, ePt, false);
				sPt = ePt;
			}
			// Subtracting the distance covered during the ding makes the spoken distance match the
			// car's position after the ding, e.g. 850 ahead at speed 20 gives 834.88, which is
			// bucketed to 800.
			float dingDis=SOUND_TIME_FOR_DING*speed/1000;
			result = playJustAfter(tmpDis-dingDis,roadIndex,info,speed,true,isLightAlert);
		}
		isChecking = false;
		return result;
	}
	
	/**
	 * Returns all camera fields to their idle values, which ends any follow-up or speeding checks.
	 */
	void stopScaningCameraAlert(){
		havedPlayCamera=false;
		havedPlayCameraAlert=false;
		isSpeedCamera=false;
		mPlaySpeedingTime=0;
		mCameraPlayCode=-1;
		mCurCameraIndex=-1;
	}
	
	/**
	 * Checks whether a camera clip of soundTime milliseconds still leaves room before the pending
	 * play point; camera play points always pass.
	 */
	private boolean isCheckFrontDisForCamera(Point carPt,MPlayPointInfo mPlayPt,float speed,int segPtIndex,ArrayList<Point> shapPts,int soundTime){
		if(!mPlayPt.isCamera){
			float soundDis = soundTime * speed / 1000;
			int disToPlayPt = 0;
			Point sPt = new Point(carPt.x,carPt.y);
			// Distance runs to the play point's front shape point, not to the play point itself.
			for(int i = segPtIndex + 1;i <= mPlayPt.mFrontPtIndex;i++){
				Point ePt = shapPts.get(i);
				disToPlayPt += MOnlineUtils.distance(sPt, ePt, false);
				sPt = ePt;
			}
			// Types 1 and 5 need a margin of 130 after the clip, others 30. E.g. speed 20 and 1620
			// ms give 32.4, so a type 1 point 150 ahead fails, since 150-32.4-120 = -2.4.
			if(mPlayPt.mType == 1 || mPlayPt.mType == 5){
				if(disToPlayPt-soundDis-120 < 10){
					return false;
				}
			}else if(disToPlayPt-soundDis < 30){
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Works in two phases. Before an announcement it may announce the current camera by distance;
	 * afterwards it handles the single follow-up alert and repeated speeding warnings until the
	 * camera is passed or replaced.
	 */
	private byte[] playCameraAlert(Point carPt,int segPtIndex,float speed,Hashtable<Integer, Long> ht_playeds,MPlayPointInfo mPlayPt){
		byte[] result=null;
		WayPointInfo curWptInfo = mOnlineNaviLogic.getCurrentWptInfo();
		if (curWptInfo == null) {
			return null;
		}
		MRouteInfo info = mOnlineNaviLogic.getRouteInfo();
		if (info == null) {
			return null;
		}
		ArrayList<Point> shapPts = info.getLinePath();
		// Follow-up phase, entered once an announcement has recorded the camera in
		// mCurCameraIndex.
		if(havedPlayCamera){
			boolean isPlayCameraAlert=false;
			isPlayCameraAlert=true;
			// Waypoint types 1, 2 and 4 mark a speed camera; the flag stays set until
			// stopScaningCameraAlert.
			if(!isSpeedCamera&&(curWptInfo.mType == 1 || curWptInfo.mType == 2 || curWptInfo.mType == 4)){
				isSpeedCamera=true;
			}
			// The state applies only while the current waypoint is still the announced camera; any
			// other waypoint resets it.
			if(curWptInfo!=null&&mCurCameraIndex==curWptInfo.mOnRoadIndex){
				int disToCamera=0;
				// Half of the announced camera distance, for example 300 gives 150. The follow-up
				// alert fires only once disToCamera - 150 is no more than one second of travel.
				// Codes 0 and 100 give at most 50 and so never get a follow-up alert.
				int compareDis=mCameraPlayCode/2;
				Point sPt = new Point(carPt.x,carPt.y);
				for(int i = segPtIndex + 1;i <= mCurCameraIndex;i++){
					Point ePt = shapPts.get(i);
					disToCamera += MOnlineUtils.distance(sPt, ePt, false);
					sPt = ePt;
				}
				if(compareDis<=50){
					isPlayCameraAlert=false;
				}
				compareDis=disToCamera-compareDis;
				// The follow-up waits until the car is within one second of travel of half the
				// announced distance; at speed 20 with code 300 it becomes eligible once
				// disToCamera is 170 or less.
				if(compareDis>speed){
					isPlayCameraAlert=false;
				}
				// An ordinary camera ends its state within 50 of it; a speed camera only
				// suppresses the alert, so speeding checks continue.
				if(!isSpeedCamera){
					if(disToCamera<50){
						stopScaningCameraAlert();
						isPlayCameraAlert=false;
					}
				}else{
					if(disToCamera<50){
						isPlayCameraAlert=false;
					}
				}
				
				// canPlayCameraAlert may veto the alert if it would collide with the pending play
				// point.
				if(!havedPlayCameraAlert&&isPlayCameraAlert){
					isPlayCameraAlert=canPlayCameraAlert(carPt,segPtIndex,speed,info,ht_playeds,mPlayPt,disToCamera,SOUND_TIME_FOR_CAMERA);
				}
				
				if(!havedPlayCameraAlert&&isPlayCameraAlert){
					if(!isCheckFrontDisForCamera(carPt,mPlayPt,speed,segPtIndex,shapPts,SOUND_TIME_FOR_CAMERA)){
						return null;
					}
					// An ordinary camera is finished after this alert; a speed camera instead
					// marks its one alert as used.
					if(!isSpeedCamera){
						stopScaningCameraAlert();
					}else{
						havedPlayCameraAlert=true;
					}
					ArrayList<Integer> sounds = new ArrayList<Integer>();
					sounds.add(226);
					result = getSoundBuffer(sounds, null);
				}else if (isSpeedCamera&&curWptInfo.mSpeed > 0){
					// Converts per-second speed to per-hour thousands and rounds values above 20
					// to tens, e.g. 16.7 gives 60.12, then 60; a limit of 50, being below that,
					// triggers a warning.
					int passSpeed=Math.round(3600*speed/1000);
					if(passSpeed>20){
						passSpeed=Math.round(passSpeed/10.0f)*10;
					}
					if(curWptInfo.mSpeed<passSpeed&&System.currentTimeMillis()-mPlaySpeedingTime>5000){
						if(canPlayCameraAlert(carPt,segPtIndex,speed,info,ht_playeds,mPlayPt,disToCamera,SOUND_TIME_FOR_SPEEDING)){
							ArrayList<Integer> sounds = new ArrayList<Integer>();
							sounds.add(54);
							byte[] playBytes= getSoundBuffer(sounds, null);
							// Clip duration is taken as byte length divided by 3, in milliseconds,
							// as in every timing check of this class.
							int soundTime=playBytes.length / 3;
							if(!isCheckFrontDisForCamera(carPt,mPlayPt,speed,segPtIndex,shapPts,soundTime)){
								return null;
							}
							mPlaySpeedingTime=System.currentTimeMillis();
							result = playBytes;
						}
					}
				}
			}else{
				stopScaningCameraAlert();
			}
		}else{
			// Initial announcements wait until playJustAfter has recorded key 999 for this road.
			if(!ht_playeds.containsKey(999)){
				return null;
			}
			 if(curWptInfo!=null){
				// mMyDis serves as the key that marks this camera as announced; a camera at the
				// play point's front shape index is left to that play point.
				if(ht_playeds.containsKey(curWptInfo.mMyDis)||curWptInfo.mOnRoadIndex==mPlayPt.mFrontPtIndex){
					return null;
				}else{
					int disToCamera=-1;
					Point sPt = new Point(carPt.x,carPt.y);
					for(int i = segPtIndex + 1;i <= curWptInfo.mOnRoadIndex;i++){
						Point ePt = shapPts.get(i);
						disToCamera += MOnlineUtils.distance(sPt, ePt, false);
						sPt = ePt;
					}
					// Cameras farther than 550 are not announced; 500 is the largest distance
					// bucket.
					if(disToCamera>550){
						return null;
					}
					
					int disToPlayPt = 0;
					Point sPt2 = new Point(carPt.x,carPt.y);
					for(int i = segPtIndex + 1;i <= mPlayPt.mFrontPtIndex;i++){
						Point ePt = shapPts.get(i);
						disToPlayPt += MOnlineUtils.distance(sPt2, ePt, false);
						sPt2 = ePt;
					}
					int remainDis=0;
					// A not-yet-played type 1 or 5 point ahead needs the camera at least 200
					// beyond it, and then the clip must end more than 140 before the camera.
					if(!ht_playeds.containsKey(mPlayPt.mKey)&&(mPlayPt.mType == 1 || mPlayPt.mType == 5)){
						if(disToCamera-disToPlayPt<200){
							return null;
						}else{
							remainDis=120;
						}
					}
					// Buckets to whole hundreds; playDis is what remains above the bucket after
					// one second of travel. E.g. disToCamera 312 at speed 5 gives bucket 300 and
					// playDis 7, inside the 0 to 10 window, so 300 is announced. Within 100 the
					// bucket is 0, and the announcement goes out while more than 20 remains.
					int tmpDis = (disToCamera / 100) * 100;
					float playDis = disToCamera - tmpDis-speed;
					if(tmpDis==0&&playDis>20){
						ht_playeds.put(curWptInfo.mMyDis, System.currentTimeMillis());

						ArrayList<Integer> disSounds = new ArrayList<Integer>();
						// The ding prefix is added only when more than 5 seconds have passed since
						// the last prompt.
						if (System.currentTimeMillis() - mPrevPlayTime > 5000) {
							disSounds.addAll(mDingSounds);
						}
						disSounds.add(30);
						
						setPlayPointSound(disSounds, curWptInfo);
						result = getSoundBuffer(disSounds, null);
						
						int soundTime=result.length / 3;
						if(!isCheckFrontDisForCamera(carPt,mPlayPt,speed,segPtIndex,shapPts,soundTime)){
							return null;
						}
						// Camera state is recorded, so the next calls enter the follow-up phase.
						if(!isPlaying()){
							havedPlayCamera=true;
							mCurCameraIndex=curWptInfo.mOnRoadIndex;
							mCameraPlayCode=tmpDis;
						}
					}else if(playDis > 0 && playDis < 10){
						ht_playeds.put(curWptInfo.mMyDis, System.currentTimeMillis());

						ArrayList<Integer> disSounds = new ArrayList<Integer>();
						if (System.currentTimeMillis() - mPrevPlayTime > 5000) {
							disSounds.addAll(mDingSounds);
						}
						if (tmpDis == 0) {
							disSounds.add(30);
						} else {
							disSounds.add(HT_SOUND_FOR_CAMERA_DIS.get(tmpDis));
						}
						
						setPlayPointSound(disSounds, curWptInfo);
						result = getSoundBuffer(disSounds, null);
						
						float playTime = result.length / 3;
						float tmpSoundDis = playTime * speed / 1000;
						// The clip must end more than remainDis+20 before the camera. Dropping it
						// here still leaves the key stored above, so this camera is not announced
						// later.
						if (disToCamera-tmpSoundDis > remainDis+20) {
							int soundTime=result.length / 3;
							if(!isCheckFrontDisForCamera(carPt,mPlayPt,speed,segPtIndex,shapPts,soundTime)){
								return null;
							}
							if(!isPlaying()){
								havedPlayCamera=true;
								mCurCameraIndex=curWptInfo.mOnRoadIndex;
								mCameraPlayCode=tmpDis;
							}
						}else{
							result=null;
						}
					}else{
						result=null;
					}
				}
			}else{
				result=null;
			}
		}
		return result;
	}
	
	/**
	 * Decides whether a camera clip of SOUND_TIME milliseconds fits around the pending play point;
	 * camera points and points already played always allow it.
	 */
	private boolean canPlayCameraAlert(Point carPt,int segPtIndex,float speed,MRouteInfo info,
			Hashtable<Integer, Long> ht_playeds,MPlayPointInfo mPlayPt,int disToCamera,int SOUND_TIME){
		if(mPlayPt.isCamera || ht_playeds.containsKey(mPlayPt.mKey)){
			return true;
		}
		ArrayList<Point> shapPts = info.getLinePath();
		int disToPlayPt=0;
		Point pt1=new Point(carPt.x,carPt.y);
		Point pt2 = null;
		for(int i=segPtIndex+1;i<=mPlayPt.mFrontPtIndex;i++){
			pt2=shapPts.get(i);
			disToPlayPt+=MOnlineUtils.distance(pt1, pt2, false);
			pt1=pt2;
		}
		// Adds the last leg from the front shape point to the play point itself.
		disToPlayPt+=MOnlineUtils.distance(pt1, mPlayPt.mPlayPoint, false);
		float soundDis = SOUND_TIME * speed / 1000;
		// Positive when the play point lies beyond the camera.
		int tmpDis = disToPlayPt-disToCamera;
		// Five seconds of travel, reserved before turn types 1 and 5. E.g. speed 20 gives 100, so
		// with soundDis 32.4 a turn point before the camera must be more than 152.4 away.
		float theDis = 5 * speed;
		// A play point and camera at the same distance never allow a separate camera clip.
		if(tmpDis==0){
			return false;
		}else if(tmpDis<0){
			if(mPlayPt.mTurnType == 1 || mPlayPt.mTurnType == 5){
				if(soundDis+theDis+speed>disToPlayPt){
					return false;
				}
			}else if(disToPlayPt < soundDis+speed){
				return false;
			}
		}else{
			// With the play point beyond the camera, the clip must also end before the camera.
			if(mPlayPt.mTurnType == 1 || mPlayPt.mTurnType == 5){
				if(soundDis>disToCamera||soundDis+theDis+speed>disToPlayPt){
					return false;
				}
			}else if(disToCamera-soundDis < 0){
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns the prompt to speak now, or null, after the muted, in-progress and already-playing
	 * checks.
	 */
	byte[] setSpeakInfo(Point carPt, WayPointInfo wPi, float speed, int segIndex, int segPtIndex, boolean isPlayingSound) {
		byte[] result = null;
		if (mSpeakMode == SPEAK_MODE_MUTE) {
			return null;
		}

		if (isChecking) {
			return null;
		}

		if (isPlayingSound) {
			return null;
		}

		// Each return below clears isChecking first; otherwise every later call would return null.
		isChecking = true;
		MRouteInfo info = mOnlineNaviLogic.getRouteInfo();
		if (info == null) {
			isChecking = false;
			return null;
		}
		Vector<RouteSegInfo> vRsis = info.getSegInfos();
		RouteSegInfo rsi = vRsis.get(segIndex);
		int roadIndex = segIndex;
		boolean isLightAlert = false;
		Vector<WayPointInfo> mLightPois = mOnlineNaviLogic.getLightPoints(roadIndex);
		if(mLightPois != null && !mLightPois.isEmpty()) {
			isLightAlert = true; 
		}
		// Play points, played keys and manoeuvre data below all use the redirected roadIndex.
		if(rsi.mNextPlayIndex != -1) {
			roadIndex = rsi.mNextPlayIndex;
			rsi = vRsis.get(roadIndex);
		}
		// Subtracting 6 from the action gives the turn code that setGuideSounds switches on.
		int turnType = rsi.getAction() - 6;
		int msgType = rsi.mMsgType;
		// Creates this road's played table on first use, so marks stored in it persist in
		// ht_soundPlay.
		if(!ht_soundPlay.containsKey(roadIndex)){
			ht_soundPlay.put(roadIndex, new Hashtable<Integer, Long>());
		}
		Hashtable<Integer, Long> ht_playeds = ht_soundPlay.get(roadIndex);
		ArrayList<Point> shapPts = info.getLinePath();
		MPlayPointInfo mPlayPt = null;
		ArrayList<MPlayPointInfo> mPlayPts = mOnlineNaviLogic.getPlayPts(roadIndex);
		if(mPlayPts == null || mPlayPts.isEmpty()){
			mPlayPt = null;
			isChecking = false;
			return null;
		}
		int playPtIndex = -1;
		int size = mPlayPts.size();
		// Picks the first play point in list order that is neither played nor behind the car.
		for(int i = 0;i < size;i++){
			MPlayPointInfo tmpPlayPt = mPlayPts.get(i);
			if(ht_playeds.containsKey(tmpPlayPt.mKey)){
				continue;
			}
			if(segPtIndex > tmpPlayPt.mFrontPtIndex){
				continue;
			}
			// On the same front shape point, the car has passed the play point when it is farther
			// from that point; types 2 and 8 are still taken.
			if(segPtIndex == tmpPlayPt.mFrontPtIndex){
				Point frontPt = shapPts.get(segPtIndex);
				int dis1 = MOnlineUtils.distance(frontPt, carPt, false);
				int dis2 = MOnlineUtils.distance(frontPt, tmpPlayPt.mPlayPoint, false);
				if(dis1 > dis2 && tmpPlayPt.mType != 2 && tmpPlayPt.mType != 8){
					continue;
				}
			}
			playPtIndex = i;
			// A type 8 point followed within 50 by a point of higher mPlayLevel yields to that
			// next point.
			if(playPtIndex < size - 1){
				if(tmpPlayPt.mType == 8){
					MPlayPointInfo afterPlayPt = mPlayPts.get(playPtIndex + 1);
					int dis3 = MOnlineUtils.distance(tmpPlayPt.mPlayPoint, afterPlayPt.mPlayPoint, false);
					if(dis3 < 50){
						if(tmpPlayPt.mPlayLevel < afterPlayPt.mPlayLevel){
							playPtIndex++;
						}
					}
				}
			}
			break;
		}
		if(playPtIndex != -1){
			mPlayPt = mPlayPts.get(playPtIndex);
		}
		if(mPlayPt == null){
			isChecking = false;
			return null;
		}
		
		// Camera prompts take precedence, and any camera buffer is returned unchanged.
		result=playCameraAlert(carPt,segPtIndex,speed,ht_playeds,mPlayPt);
		if(result!=null){
			isChecking = false;
			return result;
		}
		
		// Distance from the car through the shape points to the play point.
		int disToPlayPt = 0;
		Point pt1 = carPt;
		Point pt2 = null;
		for (int i = segPtIndex + 1; i <= mPlayPt.mFrontPtIndex; i++) {
			pt2 = shapPts.get(i);
			disToPlayPt += MOnlineUtils.distance(pt1, pt2, false);
			pt1 = pt2;
		}
		disToPlayPt += MOnlineUtils.distance(pt1, mPlayPt.mPlayPoint, false);
		int playCode=mPlayPt.mPlayCode;
		// Played points are repeated only for type 1, at least 30 seconds later, and only when 20
		// to 30 away.
		if (ht_playeds.containsKey(mPlayPt.mKey)) {
			if(mPlayPt.mType != 1){
				isChecking = false;
				return null;
			}
			
			if (System.currentTimeMillis() - ht_playeds.get(mPlayPt.mKey) < 30000) {
				isChecking = false;
				return null;
			}
			
			if(!(disToPlayPt >= 20 && disToPlayPt <= 30)) {
				isChecking = false;
				return null;
			}
		}
		boolean isPlayDing=false;
		float dingDis=0;
		// When the ding will be prefixed, its travel distance is subtracted from every timing
		// below.
		if (System.currentTimeMillis() - mPrevPlayTime > 5000) {
			dingDis=SOUND_TIME_FOR_DING*speed/1000;
			isPlayDing=true;
		}
		// Distance still left once one second of travel and the ding are taken off.
		float playDis=disToPlayPt-speed-dingDis;
		// Types 2 and 8 wait until the car is within 5 of the point after the ding.
		if(mPlayPt.mType == 2 || mPlayPt.mType == 8){
			if(disToPlayPt-dingDis > 5){
				isChecking = false;
				return null;
			}
			
		} else if(mPlayPt.mType == 4){
			if(!mPlayPt.isForcePlay){//奔现到poi不需要主要待播放语音距离过近时，丢弃待播放点
				int nextRoadDis = getNextRoadDis(vRsis, segIndex, null, false);
				// playDis+speed+dingDis equals disToPlayPt, so an unforced type 4 plays only once
				// the car is at least 20 closer than mPlayDis, e.g. mPlayDis 500 needs disToPlayPt
				// 480 or less, unless the next road is 120 or shorter.
				if((mPlayPt.mPlayDis - (playDis + speed + dingDis)) < 20 && (nextRoadDis > 120)){
					isChecking = false;
					return null;
				}
			}
		} else if (mPlayPt.mType != 1 && mPlayPt.mType != 5 && mPlayPt.mType != 7) {
			// Types other than 1, 5 and 7 play only within one second of travel of the point: at
			// speed 20, -5 < playDis <= 20.
			if (playDis <= -speed/4 || playDis > speed){
				isChecking = false;
				return null;
			}
		}
		byte[] playBytes = null;
		ArrayList<Integer> disSounds = new ArrayList<Integer>();
		if (isPlayDing) {
			disSounds.addAll(mDingSounds);
		}
		if(mPlayPt.mType == 2) {
			disSounds.add(0);
			playBytes = getSoundBuffer(disSounds, null);
		}else 
		if (mPlayPt.mType == 8){
			// With no camera announced, a type 8 point is only marked played, and mPrevPlayTime is
			// refreshed.
			if(!havedPlayCamera){
				ht_playeds.put(mPlayPt.mKey, System.currentTimeMillis());
				ht_soundPlay.put(roadIndex, ht_playeds);
				mPrevPlayTime = System.currentTimeMillis();
				isChecking = false;
				return null;
			}
			// Rounded as in playCameraAlert; a speed with no table entry gives no buffer, and the
			// point stays unplayed.
			int passSpeed=Math.round(3600*speed/1000);
			if(passSpeed>20){
				passSpeed=Math.round(passSpeed/10.0f)*10;
			}
			stopScaningCameraAlert();
			if (HT_SOUND_FOR_SPEED.containsKey(passSpeed)) {
				disSounds.add(147);//当前时速
				disSounds.add(HT_SOUND_FOR_SPEED.get(passSpeed));
				playBytes = getSoundBuffer(disSounds, null);
			}
		}else if (mPlayPt.mType == 3) {
			disSounds.add(45);
			disSounds.add(125);
			playBytes = getSoundBuffer(disSounds, null);
		} else if(mPlayPt.mType == 4){
			// Measures from the car through the shape points, starting at the play point's front
			// index or at the next index if the car is past it, up to the manoeuvre.
			int startIndex = mPlayPt.mFrontPtIndex;
			int endIndex = rsi.mManuverIndex;
			if (segPtIndex + 1 > mPlayPt.mFrontPtIndex) {
				startIndex = segPtIndex + 1;
			}
			Point sPt = carPt;
			int tmpDis = 0;
			for (int i = startIndex; i <= endIndex; i++) {
				Point ePt = shapPts.get(i);
				tmpDis += MOnlineUtils.distance(sPt, ePt, false);
				sPt = ePt;
			}
			// The distance passed on is reduced by one second of travel and by the ding, like
			// playDis.
			playBytes = playJustAfter(tmpDis-speed-dingDis, roadIndex, info, speed,mPlayPt.isPlayRoadName,isLightAlert);
		} else if (mPlayPt.mType == 5) {
			// Light-alert roads use clip 230 instead of 30 as the distance part.
			if(isLightAlert) {
				disSounds.add(230);
			} else {
				disSounds.add(30);
			}
			
			ArrayList<Integer> guideSounds = new ArrayList<Integer>();
			if(msgType != 8){
				setGuideSounds(guideSounds, mPlayPt.mTurnType, false, false);
			}else{
				setGuideSounds(guideSounds, 7, false, false);
			}

			ArrayList<Integer> sounds = new ArrayList<Integer>();
			sounds.addAll(disSounds);
			sounds.addAll(guideSounds);
			playBytes = getSoundBuffer(sounds, null);
			// The clip must end no more than 15 past the point. If it is shorter than the
			// remaining distance nothing plays yet; if it overruns by more than 15 it is retried
			// without the distance part, then dropped. E.g. at speed 20 a 2500 ms clip covers 50,
			// so with 45 left it overruns by 5 and is kept.
			if(playBytes != null) {
				float playTime = playBytes.length / 3;
				float tmpDis = playTime * speed / 1000;
				if (disToPlayPt-dingDis < tmpDis) {
					if (tmpDis - disToPlayPt+dingDis > 15) {
						sounds.clear();
						if (isPlayDing) {
							sounds.addAll(mDingSounds);
						}
						sounds.addAll(guideSounds);
						playBytes = getSoundBuffer(sounds, null);
						if(playBytes != null) {
							playTime = playBytes.length / 3;
							tmpDis = playTime * speed / 1000;
							if (disToPlayPt-dingDis < tmpDis) {
								if (tmpDis - disToPlayPt+dingDis > 15) {
									playBytes = null;
								}
							}
						}
					}
				} else {
					playBytes = null;
				}
			}
		}  else if (mPlayPt.mType == 6 || mPlayPt.mType == 7){
			// Types 6 and 7 announce the current waypoint and, when a buffer results, enter the
			// camera follow-up phase with the play point's code.
			WayPointInfo curWpt = mOnlineNaviLogic.getCurrentWptInfo();
			if(curWpt == null){
				isChecking = false;
				return null;
			}
			if(mPlayPt.mType == 6) {
				disSounds.add(HT_SOUND_FOR_CAMERA_DIS.get(mPlayPt.mPlayCode));
				setPlayPointSound(disSounds, curWpt);
				playBytes = getSoundBuffer(disSounds, null);
			} else {
				disSounds.add(30);
				setPlayPointSound(disSounds, curWpt);
				playBytes = getSoundBuffer(disSounds, null);
				// Type 7 uses the same end-within-15 timing rule as type 5.
				float playTime = playBytes.length / 3;
				float tmpDis = playTime * speed / 1000;
				if (disToPlayPt-dingDis < tmpDis) {
					if (tmpDis - disToPlayPt+dingDis > 15) {
						playBytes = null;
					}
				} else {
					playBytes = null;
				}
			}
			if(playBytes != null){
				havedPlayCamera=true;
				mCurCameraIndex=curWpt.mOnRoadIndex;
				mCameraPlayCode=playCode;
			}
		} else {
			// Extends playDis from the play point through the shape points to the manoeuvre,
			// giving the distance the prompt announces.
			float tmpDis = playDis;
			Point tmpPt = new Point(mPlayPt.mPlayPoint.x, mPlayPt.mPlayPoint.y);
			for (int i = mPlayPt.mFrontPtIndex + 1; i <= rsi.mManuverIndex; i++) {
				Point pt = shapPts.get(i);
				float tmpDis1 = MOnlineUtils.distance(tmpPt, pt, false);
				tmpDis += tmpDis1;
				tmpPt = pt;
			}

			byte[] nextPlayBytes = null;
			// The following turn is chained only when this manoeuvre is under 1000 away.
			if (tmpDis + speed + dingDis < 1000) {
				nextPlayBytes = getNextPlayBytes(vRsis, roadIndex,msgType, speed,tmpDis + speed + dingDis);
			}
			
			// Types other than 1 speak the play point's fixed distance code; type 1 goes through
			// playFrontTurn.
			if(mPlayPt.mType != 1){
				disSounds.add(HT_SOUND_FOR_DIS.get(playCode));
				

				byte[] nextRoadBytes = null;
				byte[] signRoadBytes = null;
				byte[] roadBytes = null;
				if(mPlayPt.isPlayRoadName) {
					// A sign road name is preferred over the next road name when both have audio.
					String nextRoadName = rsi.getNextRoadName();
					String signRoadName = rsi.mSignRoad;
					nextRoadBytes = mOnlineNaviLogic.getRoadNameBuffer(nextRoadName);
					signRoadBytes = mOnlineNaviLogic.getRoadNameBuffer(signRoadName);
					if(signRoadBytes != null) {
						roadBytes = signRoadBytes;
					} else if(nextRoadBytes != null) {
						roadBytes = nextRoadBytes;
					}
				}
				ArrayList<Integer> guideSounds = new ArrayList<Integer>();
				// msgType 7 uses a single fixed guide clip with no road name; msgType 8 uses turn
				// code 7.
				if(msgType == 7) {
					guideSounds.clear();
					guideSounds.add(134);
					roadBytes = null;
				} else if(msgType != 8) {
					setGuideSounds(guideSounds, turnType, nextRoadBytes == null ? false : true, signRoadBytes == null ? false: true);
				} else {
					setGuideSounds(guideSounds, 7, nextRoadBytes == null ? false : true, signRoadBytes == null ? false: true);
				}
				
				ArrayList<Integer> sounds = new ArrayList<Integer>();
				sounds.addAll(disSounds);
				sounds.addAll(guideSounds);
				playBytes = getSoundBuffer(sounds, roadBytes);
				if(nextPlayBytes != null) {
					appendBytes(playBytes, nextPlayBytes);
				}
				// fitRightBytes appends the next-turn audio and trims parts until the prompt fits
				// before the manoeuvre.
				playBytes = fitRightBytes(playBytes, nextPlayBytes, speed,
						tmpDis, roadBytes, guideSounds,disSounds, msgType, turnType);
			} else {
				playBytes = playFrontTurn(info, roadIndex, playDis, disSounds,isLightAlert, mPlayPt, nextPlayBytes,speed);
			}
		}

		// Only a produced buffer marks the play point played and restarts the ding spacing.
		if(playBytes != null) {
			ht_playeds.put(mPlayPt.mKey, System.currentTimeMillis());
			ht_soundPlay.put(roadIndex, ht_playeds);
			if(!isPlaying()) {
				mPrevPlayTime = System.currentTimeMillis();
			}
		}

		isChecking = false;
		result = playBytes;
		return result;
	}

	/**
	 * Builds the prompt for a type 1 play point so it ends at the manoeuvre, capped at 200 of
	 * travel; nothing is built beyond 200.
	 */
	private byte[] playFrontTurn(MRouteInfo info, int roadIndex, float playDis, ArrayList<Integer> sounds,boolean isLightAlert, MPlayPointInfo mPlayPt,byte[] nextPlayBytes,float speed) {
		if(playDis > 200){
			return null;
		}
		final float theSoundMaxDis = 200;//播放的声音时间不能大于前方路口时间
		ArrayList<Integer> disSounds = new ArrayList<Integer>();
		byte[] soundBuffer = null;
		if(isLightAlert) {
			disSounds.add(230);
		} else {
			disSounds.add(30);
		}
		Vector<RouteSegInfo> vRsis = info.getSegInfos();
		RouteSegInfo rsi = vRsis.get(roadIndex);
		int turnType = rsi.getAction() - 6;
		int msgType = rsi.mMsgType;
		byte[] nextRoadBytes = null;
		byte[] signRoadBytes = null;
		byte[] roadBytes = null;
		if(mPlayPt.isPlayRoadName) {
			String nextRoadName = rsi.getNextRoadName();
			String signRoadName = rsi.mSignRoad;
			nextRoadBytes = mOnlineNaviLogic.getRoadNameBuffer(nextRoadName);
			signRoadBytes = mOnlineNaviLogic.getRoadNameBuffer(signRoadName);
			if(signRoadBytes != null) {
				roadBytes = signRoadBytes;
			} else if(nextRoadBytes != null) {
				roadBytes = nextRoadBytes;
			}
		}
		ArrayList<Integer> guideSounds = new ArrayList<Integer>();
		if(msgType == 7) {
			guideSounds.clear();
			guideSounds.add(134);
			roadBytes = null;
		} else if(msgType != 8) {
			setGuideSounds(guideSounds, turnType, nextRoadBytes == null ? false : true, signRoadBytes == null ? false: true);
		} else {
			setGuideSounds(guideSounds, 7, nextRoadBytes == null ? false : true, signRoadBytes == null ? false: true);
		}
		// The order is ding prefix, distance clip, guide clips, then road-name audio appended by
		// getSoundBuffer.
		ArrayList<Integer> tmpSounds = new ArrayList<Integer>();
		tmpSounds.addAll(sounds);
		tmpSounds.addAll(disSounds);
		tmpSounds.addAll(guideSounds);
		// the turn prompt alone, without the appended next-turn sounds
		byte[] theBytes = getSoundBuffer(tmpSounds, roadBytes);
		if(theBytes != null) {
			float theCompareDis = 0;
			soundBuffer = appendBytes(theBytes, nextPlayBytes);	//加入下次转向，主路名
			float playTime = soundBuffer.length / 3;
			float tmpDis = playTime * speed / 1000;
			//如果比限定声音最多可播放距离大时，确定带有主路名或下次信息前提下，去掉主路名或下次信息，在主次路都存在下，优先去主路名
			if(tmpDis > theSoundMaxDis) { 
				// With next-turn audio, a next turn under 100 away is kept and the road name
				// dropped. Otherwise the next turn is rebuilt with a distance, then without one,
				// then the road name is dropped, and each step stops once the total fits within
				// 200.
				if(nextPlayBytes != null) {
					ArrayList<Integer> nextGuideSounds = new ArrayList<Integer>();
					// Passing true adds a distance clip to the next-turn sounds when the next turn
					// is 101 to 1000 away.
					int nextRoadDis = getNextRoadDis(vRsis, roadIndex, nextGuideSounds, true);
					if(nextRoadDis < 100){
						if(roadBytes != null) {
							guideSounds.clear();
							if(msgType != 8) {
								setGuideSounds(guideSounds, turnType, false, false);
							} else {
								setGuideSounds(guideSounds, 7, false, false);
							}
							tmpSounds.clear();
							tmpSounds.addAll(sounds);
							tmpSounds.addAll(disSounds);
							tmpSounds.addAll(guideSounds);
							theBytes = getSoundBuffer(tmpSounds, null);
							soundBuffer = appendBytes(theBytes, nextPlayBytes);

							playTime = soundBuffer.length / 3;
							tmpDis = playTime * speed / 1000;
							theCompareDis = Math.min(theSoundMaxDis, tmpDis);	//时间到了再播下次转向
						}
					} else {
						nextPlayBytes = getSoundBuffer(nextGuideSounds, null);
						soundBuffer = appendBytes(theBytes, nextPlayBytes);
						
						playTime = soundBuffer.length / 3;
						tmpDis = playTime * speed / 1000;
						if(tmpDis > theSoundMaxDis) { 
							nextGuideSounds.clear();
							nextRoadDis = getNextRoadDis(vRsis, roadIndex, nextGuideSounds, false);
							nextPlayBytes = getSoundBuffer(nextGuideSounds, null);
							soundBuffer = appendBytes(theBytes, nextPlayBytes);
							
							playTime = soundBuffer.length / 3;
							tmpDis = playTime * speed / 1000;
							if(tmpDis > theSoundMaxDis) { 
								if(roadBytes != null) {
									guideSounds.clear();
									if(msgType != 8) {
										setGuideSounds(guideSounds, turnType, false, false);
									} else {
										setGuideSounds(guideSounds, 7, false, false);
									}
									tmpSounds.clear();
									tmpSounds.addAll(sounds);
									tmpSounds.addAll(disSounds);
									tmpSounds.addAll(guideSounds);
									theBytes = getSoundBuffer(tmpSounds, null);
									soundBuffer = appendBytes(theBytes, nextPlayBytes);
									playTime = soundBuffer.length / 3;
									tmpDis = playTime * speed / 1000;
									if(tmpDis > theSoundMaxDis) {
										playTime = theBytes.length / 3;
										tmpDis = playTime * speed / 1000;
										theCompareDis = Math.min(theSoundMaxDis, tmpDis);
									} else {
										theCompareDis = Math.min(theSoundMaxDis, tmpDis);
									}
								} else {
									playTime = theBytes.length / 3;
									tmpDis = playTime * speed / 1000;
									theCompareDis = Math.min(theSoundMaxDis, tmpDis);
								}
							} else {
								theCompareDis = Math.min(theSoundMaxDis, tmpDis);	//时间到了再播路口
							}
						} else {
							theCompareDis = Math.min(theSoundMaxDis, tmpDis);	//时间到了再播下次转向
						}
					}
				} else if(roadBytes != null) {
					guideSounds.clear();
					if(msgType != 8) {
						setGuideSounds(guideSounds, turnType, false, false);
					} else {
						setGuideSounds(guideSounds, 7, false, false);
					}
					tmpSounds.clear();
					tmpSounds.addAll(sounds);
					tmpSounds.addAll(disSounds);
					tmpSounds.addAll(guideSounds);
					soundBuffer = getSoundBuffer(tmpSounds, null);
					playTime = soundBuffer.length / 3;
					tmpDis = playTime * speed / 1000;
					if(tmpDis > theSoundMaxDis) {
						tmpSounds.clear();
						tmpSounds.addAll(sounds);
						tmpSounds.addAll(guideSounds);
						soundBuffer = getSoundBuffer(guideSounds, null);
						// Only the bare guide is kept, and its target distance becomes the play
						// point's trigger distance plus 15.
						theCompareDis = mPlayPt.mPlayDis+15;//路口时间到了再播
					} else {
						theCompareDis = Math.min(theSoundMaxDis, tmpDis);	//时间到了再播路口
					}
				} else { //不带路口时间到了再播
					tmpSounds.clear();
					tmpSounds.addAll(sounds);
					tmpSounds.addAll(guideSounds);
					soundBuffer = getSoundBuffer(guideSounds, null);
					theCompareDis = mPlayPt.mPlayDis+15;//路口时间到了再播

				}
			} else {
				theCompareDis = Math.min(theSoundMaxDis, tmpDis);	//时间到了再播
			}
			// theCompareDis is the distance the chosen buffer takes to play, capped at 200. If
			// playDis is within 15 of it the buffer is used as is, e.g. a 3000 ms buffer at speed
			// 20 covers 60 and plays unchanged for playDis strictly between 45 and 75.
			float realDis = Math.abs(playDis - theCompareDis);
			if(!(realDis < 15)) { 
				soundBuffer = fitBytesForFrontPlay(soundBuffer, theBytes, nextPlayBytes, roadBytes, speed, playDis, msgType, turnType,sounds,false);
			}
		}

		if(soundBuffer != null) {
			Hashtable<Integer, Long> ht_playeds = null;
			if(ht_soundPlay.containsKey(roadIndex)) {
				ht_playeds = ht_soundPlay.get(roadIndex);
			}else {
				ht_playeds = new Hashtable<Integer, Long>();
			}
			// Marks key 50 on this road whenever a buffer results.
			ht_playeds.put(50, System.currentTimeMillis());
			ht_soundPlay.put(roadIndex, ht_playeds);
		}
		return soundBuffer;
	}
	/**
	 * Announces the distance to the manoeuvre of roadIndex. A far distance is bucketed to a clip;
	 * a near one becomes an immediate prompt, possibly chained with the following turn.
	 */
	private byte[] playJustAfter(float playDis, int roadIndex, MRouteInfo info,float speed,boolean isPlayRoadName,boolean isLightAlert) {
		Vector<RouteSegInfo> vRsis = info.getSegInfos();
		RouteSegInfo rsi = vRsis.get(roadIndex);
		ArrayList<Integer> disSounds = new ArrayList<Integer>();
		disSounds.addAll(mDingSounds);
		int turnType = rsi.getAction() - 6;
		int msgType = rsi.mMsgType;
		String theRoadName = rsi.getNextRoadName();
		String theSignName = rsi.mSignRoad;
		Hashtable<Integer, Long> ht_playeds = null;
		if(ht_soundPlay.containsKey(roadIndex)) {
			ht_playeds = ht_soundPlay.get(roadIndex);
		}else {
			ht_playeds = new Hashtable<Integer, Long>();
		}
		byte[] playBytes = null;
		// Beyond 20000 only the fixed pair 45, 125 plays.
		if(playDis <= 20000) {
			boolean isForcePlayNext = false;
			// Buckets are whole thousands from 10000, e.g. 12500 to 12.0; halves from 3000, e.g.
			// 4700 gives floor(9.4)*5/10 = 4.5; tenths from 1000, e.g. 1730 gives 17300/1000 = 17,
			// then 1.7; and hundreds from 150, e.g. 650 to 600.
			if(playDis >= 10000) {
				float tmpDis = (float) Math.floor(playDis / 1000f);
				disSounds.add(HT_SOUND_FOR_FDIS.get(tmpDis));
			} else if(playDis >= 3000){
				float tmpDis = (float) (Math.floor(playDis / 500f) * 5) / 10;
				disSounds.add(HT_SOUND_FOR_FDIS.get(tmpDis));
			} else if(playDis >= 1000) {
				// The cast applies to playDis before the multiplication by 10.
				int temp = (int) playDis * 10;
				float tmpDis = (temp / 1000)/10f;
				disSounds.add(HT_SOUND_FOR_FDIS.get(tmpDis));
			} else if (playDis < 150) {
				// Under 150 the following turn is tried first; under 50 the distance clip and the
				// ding are both dropped.
				isForcePlayNext = true;
				if(playDis < 50) {
					disSounds.clear();
				} else {	//丢弃 距离路口小于50的待播放点
					if(isLightAlert) {
						disSounds.add(230);
					} else {
						disSounds.add(30);
					}
				}
				// Key 50 marks this road's close prompt as handled.
				ht_playeds.put(50, System.currentTimeMillis());
				ht_soundPlay.put(roadIndex, ht_playeds);
			} else {
				int tmpDis = ((int) playDis / 100) * 100;
				disSounds.add(HT_SOUND_FOR_DIS.get(tmpDis));
			}
			// On light-alert roads between 20 and 200, the whole prefix, ding included, becomes
			// clip 230.
			if(isLightAlert && (playDis > 20 && playDis < 200)) {
				disSounds.clear();
				disSounds.add(230);
			}
			byte[] nextRoadBytes = null;
			byte[] signRoadBytes = null;
			byte[] roadBytes = null;
			byte[] nextPlayBytes = null;
			if(playDis < 1000) {
				// A forced chain is built only when the next turn is under 100; otherwise the
				// ordinary next-turn logic applies.
				if(isForcePlayNext) {
					nextPlayBytes = getForcePlayNextBytes(vRsis, roadIndex, msgType, turnType, disSounds);
				}
				if(nextPlayBytes == null) {
					isForcePlayNext = false;
					nextPlayBytes = getNextPlayBytes(vRsis, roadIndex,msgType, speed,playDis);
				}
			}
			if(!isForcePlayNext) {
				if(isPlayRoadName) {
					nextRoadBytes = mOnlineNaviLogic.getRoadNameBuffer(theRoadName);
					signRoadBytes = mOnlineNaviLogic.getRoadNameBuffer(theSignName);
					if(signRoadBytes != null) {
						roadBytes = signRoadBytes;
					} else if(nextRoadBytes != null) {
						roadBytes = nextRoadBytes;
					}
				}
				ArrayList<Integer> guideSounds = new ArrayList<Integer>();
				if(msgType == 7) {
					guideSounds.clear();
					guideSounds.add(134);
					roadBytes = null;
				} else if(msgType != 8) {
					setGuideSounds(guideSounds, turnType, nextRoadBytes == null ? false : true, signRoadBytes == null ? false: true);
				} else {
					setGuideSounds(guideSounds, 7,nextRoadBytes == null ? false : true, signRoadBytes == null ? false: true);
				}
				ArrayList<Integer> sounds = new ArrayList<Integer>();
				sounds.addAll(disSounds);
				sounds.addAll(guideSounds);

				playBytes = getSoundBuffer(sounds, roadBytes);
				playBytes = fitRightBytes(playBytes, nextPlayBytes, speed, playDis,
						roadBytes, guideSounds, disSounds, msgType, turnType);
			} else {
				// The forced buffer already holds the distance, this turn and the next turn.
				playBytes = nextPlayBytes;
			}
			// A failed or untimable prompt between 15 and 100 away falls back to the ding plus the
			// bare guide, and marks both keys at once.
			if(playBytes == null) {//音频缓存失败或是音频播出时机校正超过15dis
				if(15 < playDis && playDis < 100) {
					disSounds.clear();
					disSounds.addAll(mDingSounds);
					ArrayList<Integer> guideSounds = new ArrayList<Integer>();
					if(msgType != 8) {
						setGuideSounds(guideSounds, turnType, false, false);
					} else {
						setGuideSounds(guideSounds, 7, false, false);
					}
					ArrayList<Integer> sounds = new ArrayList<Integer>();
					sounds.addAll(disSounds);
					sounds.addAll(guideSounds);
					playBytes = getSoundBuffer(sounds, null);
					ht_playeds.put(50, System.currentTimeMillis());
					ht_playeds.put(999, System.currentTimeMillis());
					ht_soundPlay.put(roadIndex, ht_playeds);
					return playBytes;
				}
			}
		} else {
			disSounds.add(45);
			disSounds.add(125);
			playBytes = getSoundBuffer(disSounds, null);
		}
		// Key 999 records that this road's announcement was produced; playCameraAlert waits for
		// it.
		if(playBytes != null) {
			ht_playeds.put(999, System.currentTimeMillis());
			ht_soundPlay.put(roadIndex, ht_playeds);
		}
		return playBytes;
	}

	/**
	 * Trims the prompt in steps until its travel distance is below playDis: first the road name is
	 * dropped with the next turn kept, then the next turn is dropped, then distance plus bare
	 * guide, and finally ding plus bare guide; otherwise null. E.g. at speed 20 a 9000-byte buffer
	 * lasts 3000 ms and covers 60, so with playDis 50 trimming starts.
	 */
	private byte[] fitRightBytes(byte[] playBytes, byte[] nextPlayBytes,float speed, float playDis,
			byte[] roadBytes, ArrayList<Integer> guideSounds,
			ArrayList<Integer> disSounds, int msgType, int turnType) {
		// The returned buffer includes nextPlayBytes whenever the first check passes, which is how
		// the next turn reaches the caller.
		byte[] tmpBytes = appendBytes(playBytes, nextPlayBytes);
		float playTime = tmpBytes.length / 3;
		float tmpDis = playTime * speed / 1000;
		ArrayList<Integer> sounds = new ArrayList<Integer>();
		if (playDis < tmpDis) {
			boolean isFitPrevRoadName = true;
			if (roadBytes != null) {
				guideSounds.clear();
				if (msgType != 8) {
					setGuideSounds(guideSounds, turnType, false, false);
				} else {
					setGuideSounds(guideSounds, 7, false, false);
				}
				sounds.clear();
				sounds.addAll(disSounds);
				sounds.addAll(guideSounds);
				playBytes = getSoundBuffer(sounds, null);
				tmpBytes = appendBytes(playBytes, nextPlayBytes);
				playTime = tmpBytes.length / 3;
				tmpDis = playTime * speed / 1000;
				// The prompt fits without the road name, so the combined buffer is returned.
				if (playDis > tmpDis) {
					isFitPrevRoadName = false;
				}
			}
			if (isFitPrevRoadName){
				boolean isFitRoadName = true;
				// Next, the prompt without the next-turn audio is tried.
				if (nextPlayBytes != null) {
					tmpBytes = playBytes;
					playTime = tmpBytes.length / 3;
					tmpDis = playTime * speed / 1000;
					if (playDis > tmpDis) {
						isFitRoadName = false;
					}
				}
				if (isFitRoadName) {
					boolean isFitDis = true;
					if (roadBytes != null) {
						guideSounds.clear();
						if (msgType != 8) {
							setGuideSounds(guideSounds, turnType, false, false);
						} else {
							setGuideSounds(guideSounds, 7, false, false);
						}
						sounds.clear();
						sounds.addAll(disSounds);
						sounds.addAll(guideSounds);
						tmpBytes = getSoundBuffer(sounds, null);
						playTime = tmpBytes.length / 3;
						tmpDis = playTime * speed / 1000;
						if (playDis > tmpDis) {
							isFitDis = false;
						}
					}
					if (isFitDis) {
						guideSounds.clear();
						if (msgType != 8) {
							setGuideSounds(guideSounds, turnType, false, false);
						} else {
							setGuideSounds(guideSounds, 7, false, false);
						}
						sounds.clear();
						sounds.addAll(mDingSounds);
						sounds.addAll(guideSounds);
						tmpBytes = getSoundBuffer(sounds, null);
						playTime = tmpBytes.length / 3;
						tmpDis = playTime * speed / 1000;
						// If even the shortest form overruns playDis, the result is null.
						if (playDis < tmpDis) {
							tmpBytes = null;
						}
					}
				}
			}
		}
		return tmpBytes;
	}
	
	/**
	 * Keeps a buffer only if it ends more than 10 before and at most 5 past the point dis away.
	 * Shorter clips return null so the prompt waits, and longer ones are replaced by shorter
	 * forms. E.g. at speed 20 with dis 60 the threshold is 50: 2800 ms covers 56 and is kept,
	 * while 2000 ms covers 40 and gives null.
	 */
	private byte[] fitBytesForFrontPlay(byte[] tmpBytes,byte[] playBytes, byte[] nextPlayBytes,
			byte[] roadBytes, float speed, float dis, int msgType, int turnType,ArrayList<Integer> disSounds,boolean isPlayThePoint) {
		if(tmpBytes != null) {
			float disToPlayPt=dis-10;
			float playTime = tmpBytes.length / 3;
			float tmpDis = playTime * speed / 1000;
			if (disToPlayPt < tmpDis) {
				if (tmpDis - disToPlayPt > 15) {
					// With next-turn audio, the fallback is playBytes without it, then the bare
					// guide.
					if(nextPlayBytes != null) {
						tmpBytes=playBytes;
						playTime = tmpBytes.length / 3;
						tmpDis = playTime * speed / 1000;
						if (disToPlayPt < tmpDis) {
							if (tmpDis - disToPlayPt > 15) {
								// disSounds is the caller's list and is overwritten here.
								disSounds.clear();
								if(msgType != 8) {
									setGuideSounds(disSounds, turnType, false, false);
								} else {
									setGuideSounds(disSounds, 7, false, false);
								}
								tmpBytes = getSoundBuffer(disSounds, null);
								playTime = tmpBytes.length / 3;
								tmpDis = playTime * speed / 1000;
								if (disToPlayPt < tmpDis) {
									if (tmpDis - disToPlayPt > 15) {
										tmpBytes = null;
									}
								}
							}
						}
					} else {
						// With a road name, the fallback is clip 30 plus the bare guide, then the
						// bare guide alone.
						if(roadBytes != null) {
							disSounds.clear();
							disSounds.add(30);
							if(msgType != 8) {
								setGuideSounds(disSounds, turnType, false, false);
							} else {
								setGuideSounds(disSounds, 7, false, false);
							}
							tmpBytes = getSoundBuffer(disSounds, null);
							playTime = tmpBytes.length / 3;
							tmpDis = playTime * speed / 1000;
							if (disToPlayPt < tmpDis) {
								if (tmpDis - disToPlayPt > 15) {
									disSounds.clear();
									if(msgType != 8) {
										setGuideSounds(disSounds, turnType, false, false);
									} else {
										setGuideSounds(disSounds, 7, false, false);
									}
									tmpBytes = getSoundBuffer(disSounds, null);
									playTime = tmpBytes.length / 3;
									tmpDis = playTime * speed / 1000;
									if (disToPlayPt < tmpDis) {
										if (tmpDis - disToPlayPt > 15) {
											tmpBytes = null;
										}
									}
								}
							}
						} else {
							disSounds.clear();
							if(msgType != 8) {
								setGuideSounds(disSounds, turnType, false, false);
							} else {
								setGuideSounds(disSounds, 7, false, false);
							}
							tmpBytes = getSoundBuffer(disSounds, null);
							playTime = tmpBytes.length / 3;
							tmpDis = playTime * speed / 1000;
							if (disToPlayPt < tmpDis) {
								if (tmpDis - disToPlayPt > 15) {
									tmpBytes = null;
								}
							}
						}
					}
				}
			} else {
				tmpBytes = null;
			}
		}
		return tmpBytes;
	}

	/**
	 * Builds the distance, this turn's bare guide and the next turn's guide as one buffer, only
	 * when the next turn is under 100 away; otherwise it returns null.
	 */
	private byte[] getForcePlayNextBytes(Vector<RouteSegInfo> vRsis, int segIndex,int msgType, int turnType, ArrayList<Integer> disSounds) {
		byte[] nextPlayBytes = null;
		ArrayList<Integer> nextGuideSounds = new ArrayList<Integer>();
		int nextRoadDis = getNextRoadDis(vRsis, segIndex, nextGuideSounds, false);
		if(nextRoadDis < 100){
			ArrayList<Integer> guideSounds = new ArrayList<Integer>();
			if(msgType != 8) {
				setGuideSounds(guideSounds, turnType, false, false);
			} else {
				setGuideSounds(guideSounds, 7, false, false);
			}
			ArrayList<Integer> sounds = new ArrayList<Integer>();
			sounds.clear();
			sounds.addAll(disSounds);
			sounds.addAll(guideSounds);
			sounds.addAll(nextGuideSounds);
			nextPlayBytes = getSoundBuffer(sounds, null);
		}
		return nextPlayBytes;
	}

	/**
	 * Distance from this segment's manoeuvre to the next announced one: sums the following
	 * segments up to a redirect in mNextPlayIndex, less that segment's leaveDis. The last segment
	 * gives Integer.MAX_VALUE, and a null list skips building sounds.
	 */
	private int getNextRoadDis(Vector<RouteSegInfo> vRsis, int segIndex,ArrayList<Integer> nextGuideSounds, boolean addDisSound) {
		if (segIndex >= vRsis.size() - 1) {
			return Integer.MAX_VALUE;
		}
		int nextDisToTurn = 0;
		int startIndex = segIndex + 1;
		int endIndex = startIndex;
		RouteSegInfo rsi = vRsis.get(segIndex + 1);
		if (rsi.mNextPlayIndex != -1) {
			endIndex = rsi.mNextPlayIndex;
			rsi = vRsis.get(rsi.mNextPlayIndex);
		}
		for (int i = startIndex; i <= endIndex; i++) {
			RouteSegInfo tmpRsi = vRsis.get(i);
			nextDisToTurn += tmpRsi.getDistance();
		}
		nextDisToTurn -= rsi.leaveDis;
		if(nextGuideSounds == null) {
			return nextDisToTurn;
		}
		int turnType = rsi.getAction() - 6;
		int msgType = rsi.mMsgType;
		nextGuideSounds.add(154);
		// A distance clip is added only for 101 to 1000, e.g. 460 gives 400.
		if (addDisSound && nextDisToTurn > 100 && nextDisToTurn <= 1000) {
			int tmpDis = (nextDisToTurn / 100) * 100;
			nextGuideSounds.add(HT_SOUND_FOR_DIS.get(tmpDis));
		}
		if (msgType != 8) {
			setGuideSounds(nextGuideSounds, turnType, false, false);
		} else {
			// msgType 8 uses turn code 4 here, not 7 as for the current turn.
			setGuideSounds(nextGuideSounds, 4, false, false);
		}
		return nextDisToTurn;
	}

	/**
	 * Returns the follow-on prompt for the next announced turn, or null when that turn is
	 * unprompted, farther than 500, or not yet close enough.
	 */
	private byte[] getNextPlayBytes(Vector<RouteSegInfo> vRsis, int segIndex,int preMsgType, float speed, float disToTurn) {
		if (segIndex >= vRsis.size() - 1) {
			return null;
		}
		int nextDisToTurn = 0;
		int startIndex = segIndex + 1;
		int endIndex = startIndex;
		RouteSegInfo rsi = vRsis.get(segIndex + 1);
		if (rsi.mNextPlayIndex != -1) {
			endIndex = rsi.mNextPlayIndex;
			rsi = vRsis.get(rsi.mNextPlayIndex);
		}
		for (int i = startIndex; i <= endIndex; i++) {
			RouteSegInfo tmpRsi = vRsis.get(i);
			nextDisToTurn += tmpRsi.getDistance();
		}
		nextDisToTurn -= rsi.leaveDis;
		int turnType = rsi.getAction() - 6;
		int msgType = rsi.mMsgType;
		if(msgType == 0) {//如果下个转向点为未提示点，则不播放
			return null;
		}
		// After a msgType 7 turn, the next guide is given without distance or name.
		if(preMsgType == 7) {
			ArrayList<Integer> nextGuideSounds = new ArrayList<Integer>();
			setGuideSounds(nextGuideSounds, turnType, false, false);
			return getSoundBuffer(nextGuideSounds, null);
		}
		if (nextDisToTurn > 500) {
			return null;
		}

		// Speed derived from the next segment's distance over its time; the larger of it and the
		// current speed sets a five-second window.
		float tmpSpeed = (float) rsi.getDistance() / rsi.getTime();
		float playDis = (nextDisToTurn - 5 * Math.max(tmpSpeed, speed));
		boolean isForcePlay = false;
		// Forced under 100, or within five seconds at the current speed. E.g. 250 at speed 20 is
		// not forced, but being under 300 it plays only if a road name has audio.
		if(nextDisToTurn - 5 * speed < 0 || nextDisToTurn < 100) {
			isForcePlay = true;
		}
		if (playDis < 0 || (nextDisToTurn < 300) || isForcePlay) {
			String nextRoadName = rsi.getNextRoadName();
			String signRoadName = rsi.mSignRoad;
			byte[] nextRoadBytes = mOnlineNaviLogic.getRoadNameBuffer(nextRoadName);
			byte[] signRoadBytes = mOnlineNaviLogic.getRoadNameBuffer(signRoadName);
			if(!isForcePlay && (nextRoadBytes == null && signRoadBytes == null)) {
				return null;
			}
			byte[] roadBytes = null;
			ArrayList<Integer> nextGuideSounds = new ArrayList<Integer>();
			nextGuideSounds.add(154);
			if (nextDisToTurn > 100 && nextDisToTurn <= 1000) {
				int tmpDis = (nextDisToTurn / 100) * 100;
				nextGuideSounds.add(HT_SOUND_FOR_DIS.get(tmpDis));
			}
			if (msgType != 8) {
				if (signRoadBytes != null) {
					roadBytes = signRoadBytes;
				} else if (nextRoadBytes != null) {
					roadBytes = nextRoadBytes;
				}
				setGuideSounds(nextGuideSounds, turnType, nextRoadBytes == null ? false : true, signRoadBytes == null ? false: true);
				return getSoundBuffer(nextGuideSounds, roadBytes);
			} else {
				setGuideSounds(nextGuideSounds, 4, nextRoadBytes == null ? false : true, false);
				return getSoundBuffer(nextGuideSounds, nextRoadBytes);
			}
		}
		return null;
	}

	/**
	 * Appends the announcement clips for a waypoint type; types 1, 2 and 4 add a limit pair only
	 * when mSpeed has a clip. Unknown types return false and add nothing, and callers here ignore
	 * the result.
	 */
	private boolean setPlayPointSound(ArrayList<Integer> sounds, WayPointInfo wPi) {
		switch (wPi.mType) {
		case 1:
			sounds.add(148);
			if (HT_SOUND_FOR_SPEED.containsKey(wPi.mSpeed)) {
				sounds.add(150);//限速
				sounds.add(HT_SOUND_FOR_SPEED.get(wPi.mSpeed));
			}
			break;
		case 2:
			sounds.add(48);
			if (HT_SOUND_FOR_SPEED.containsKey(wPi.mSpeed)) {
				sounds.add(150);//限速
				sounds.add(HT_SOUND_FOR_SPEED.get(wPi.mSpeed));
			}
			break;
		case 3:
			sounds.add(146);
			sounds.add(81);
			break;
		case 4:
			sounds.add(78);
			if (HT_SOUND_FOR_SPEED.containsKey(wPi.mSpeed)) {
				sounds.add(150);//限速
				sounds.add(HT_SOUND_FOR_SPEED.get(wPi.mSpeed));
			}
			break;
		case 6:
			sounds.add(145);
			break;
		case 9:
			sounds.add(58);
			sounds.add(88);
			break;
		case 10:
			sounds.add(20);
			sounds.add(124);
			break;
		case 11:
			sounds.add(16);
			sounds.add(111);
			break;
		default:
			return false;
		}

		return true;
	}

	/**
	 * Concatenates the clip files in list order and appends roadNameBytes raw. Any exception, such
	 * as a missing resource making getResourceAsStream return null, yields null.
	 */
	private byte[] getSoundBuffer(ArrayList<Integer> indexs, byte[] roadNameBytes) {
		byte[] result = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			for (int i = 0, len = indexs.size(); i < len; i++) {
				InputStream is = getClass().getResourceAsStream(resPath + String.valueOf(indexs.get(i)) + ".mp3");
				byte[] tmpByte = new byte[1024];
				int readCount = 0;
				while ((readCount = is.read(tmpByte)) != -1) {
					baos.write(tmpByte, 0, readCount);
				}
				is.close();
			}
			if(roadNameBytes != null) {
				baos.write(roadNameBytes);
			}
			result = baos.toByteArray();
			baos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Appends guide clips for a turn code. Code 0 adds nothing; codes 12 to 20 add one clip, then
	 * 151 for a sign road or 144 for a road name. Other codes pick a clip by whether a sign or
	 * road name follows, with 151 appended for sign roads, and unlisted codes behave like 5.
	 */
	private void setGuideSounds(ArrayList<Integer> guideSounds, int turnType, boolean isPlayRoad, boolean isSignRoad) {
		if (turnType < 12 || turnType > 20) {
			switch(turnType) {
			case 0:
				break;
			case 1:
				guideSounds.add(28);
				break;
			case 2:
				if(isSignRoad) {
					guideSounds.add(122);
					guideSounds.add(151);
				} else if(isPlayRoad) {
					guideSounds.add(123);
				} else{
					guideSounds.add(122);
				}
				break;
			// Codes 3 and 6 add a second clip when no road name follows.
			case 3:
				if(isSignRoad){
					guideSounds.add(137);
					guideSounds.add(151);
				}else{
					guideSounds.add(138);
					if(!isPlayRoad) {
						guideSounds.add(13);
					}
				}
				break;
			// Code 4 never adds 151, even for a sign road.
			case 4:
				if(isPlayRoad){
					guideSounds.add(132);
				}else{
					guideSounds.add(134);
				}
				break;
			case 5:
				if(isSignRoad){
					guideSounds.add(126);
					guideSounds.add(151);
				}else if(isPlayRoad){
					guideSounds.add(129);
				}else{
					guideSounds.add(126);
				}
				break;
			case 6:
				if(isSignRoad){
					guideSounds.add(167);
					guideSounds.add(151);
				}else{
					guideSounds.add(136);
					if(!isPlayRoad) {
						guideSounds.add(143);
					}
				}
				break;
			case 7:
				guideSounds.add(130);
				if(isSignRoad){
					guideSounds.add(151);
				}else if(isPlayRoad){
					guideSounds.add(144);
				}
				break;
			case 8:
				if(isSignRoad){
					guideSounds.add(112);
					guideSounds.add(151);
				}else if(isPlayRoad){
					guideSounds.add(119);
				}else{
					guideSounds.add(112);
				}
				break;
			case 9:
				if(isSignRoad){
					guideSounds.add(89);
					guideSounds.add(151);
				}else if(isPlayRoad){
					guideSounds.add(96);
				}else{
					guideSounds.add(89);
				}
				break;
			case 10:
				if(isSignRoad){
					guideSounds.add(104);
					guideSounds.add(151);
				}else if(isPlayRoad){
					guideSounds.add(106);
				}else{
					guideSounds.add(105);
				}
				break;
			case 11:
				if(isSignRoad){
					guideSounds.add(97);
					guideSounds.add(151);
				}else if(isPlayRoad){
					guideSounds.add(100);
				}else{
					guideSounds.add(99);
				}
				break;
			case 21:
				if(isSignRoad){
					guideSounds.add(85);
					guideSounds.add(151);
				}else if(isPlayRoad){
					guideSounds.add(87);
				}else{
					guideSounds.add(86);
				}
				break;
			case 22:
				if(isSignRoad){
					guideSounds.add(82);
					guideSounds.add(151);
				}else if(isPlayRoad){
					guideSounds.add(84);
				}else{
					guideSounds.add(83);
				}
				break;
			case 23:
				if(isSignRoad){
					guideSounds.add(107);
					guideSounds.add(151);
				}else if(isPlayRoad){
					guideSounds.add(109);
				}else{
					guideSounds.add(108);
				}
				break;
			case 24:
				if(isSignRoad){
					guideSounds.add(101);
					guideSounds.add(151);
				}else if(isPlayRoad){
					guideSounds.add(103);
				}else{
					guideSounds.add(102);
				}
				break;
				default:
					if(isSignRoad){
						guideSounds.add(126);
						guideSounds.add(151);
					}else if(isPlayRoad){
						guideSounds.add(129);
					}else{
						guideSounds.add(126);
					}
					break;
			}
		} else {
			switch (turnType) {
				case 12:
					guideSounds.add(66);
					break;
				case 13:
					guideSounds.add(70);
					break;
				case 14:
					guideSounds.add(68);
					break;
				case 15:
					guideSounds.add(75);
					break;
				case 16:
					guideSounds.add(71);
					break;
				case 17:
					guideSounds.add(73);
					break;
				case 18:
					guideSounds.add(67);
					break;
				case 19:
					guideSounds.add(72);
					break;
				case 20:
					guideSounds.add(69);
					break;
			}
			// A sign road name wins over a plain road name.
			if(isSignRoad){
				guideSounds.add(151);
			}else if(isPlayRoad){
				guideSounds.add(144);
			}
		}
	}
	
	void doNotPlayCurrent(){
		isNotPlayCurrent=true;
	}
	
	boolean isNotPlayCurrent(){
		return isNotPlayCurrent;
	}
	
	/**
	 * Always returns false, so the camera state and mPrevPlayTime updates guarded by !isPlaying()
	 * always run.
	 */
	boolean isPlaying(){
		return false;
	}
}
