/*
 * Handler for the voice control screen that turns posted messages into UI and navigation actions.
 * A recognised phrase arrives as MSG_VOICE_RESULT and is matched by its leading characters. It
 * either jumps straight to the map or starts a POI search. Search completion arrives as
 * MSG_SCH_NAME_DONE and fills the result list. Route messages show or hide the loading dialog, and
 * MSG_ROUTE_DONE centers on the route, starts real guidance and closes the screen. resultCount,
 * set here, tells VoicePoiItemClickListener what a tapped result should do.
 */
package com.zenlalio.android.coolmap;

import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.ellaza.android.api.search.object.CityInfo;
import com.ellaza.android.naviengine.MRouteInfo;
import com.zenlalio.android.coolmap.net.DeviceUtils;

/**
 * 语音输入的处理类
 */
public class VoiceControlHandler extends Handler {

    /**
     * Message codes shared with the recognition, search and route listeners, which post them to
     * activity.handler.
     */
    static final int MSG_VOICE_RESULT = 52;
    static final int MSG_SCH_NAME_DONE = 35;

    static final int MSG_SHOW_ROUTE_DIALOG = 195;
    static final int MSG_HIDE_ROUTE_DIALOG = 196;
    static final int MSG_ROUTE_DONE = 95;
    static final int MSG_ROUTE_FAILED = 94;

	final VoiceControlActivity activity;
	public VoiceControlHandler(VoiceControlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what) {

		    case MSG_SCH_NAME_DONE:
		    {
		    	// The progress animation stops and the voice button is re-enabled whether or not
		    	// the search found anything.
		    	if (activity.isAnimating()) {
		    		activity.hideVoiceProgress();
		    	}
		    	activity.voiceInputButton.setClickable(true);
		    	// An empty result keeps the list hidden. Otherwise the ListView is looked up again
		    	// and given the shared adapter and a new VoicePoiItemClickListener.
		    	if (activity.resultList.size() > 0) {
		    		Log.e("CP_Coolmap", "VoiceControlActivity.MSG_SCH_NAME_DONE: mPoiList.size() > 0");
		    		activity.listLayout.setVisibility(View.VISIBLE);
		    		activity.resultListView = (ListView) activity.findViewById(R.id.list_voice_poi);
		    		if (activity.resultListView != null) {
		    			activity.resultListView.setAdapter(activity.resultHelper);
		    			activity.resultListView.setOnItemClickListener(
		    					new VoicePoiItemClickListener(activity));
		    		}
		    	}
		    	break;
		    }

		    case MSG_VOICE_RESULT:
		    {
		    	// msg.obj must be the recognised String. A phrase shorter than three characters is
		    	// only echoed in resultText and starts nothing.
		    	String voiceResult = (String)msg.obj;
		    	Log.e("CP_Coolmap", "Voice result: " + voiceResult);
		    	activity.resultText.setText("您想说的是不是：" + voiceResult);
		    	if (voiceResult.length() >= 3) {
		    		String subResult0to2 = voiceResult.substring(0, 2);		    		
		    		Log.e("CP_Coolmap", "Voice subResult0~2: " +
		    		    subResult0to2);
		    		// Commands are matched by the first two characters; for example "我要去X" gives
		    		// the prefix "我要", and substring(3) then yields "X".
		    		if ("我的".equals(subResult0to2)) {
		    			// Only the exact phrase "我的位置" acts, and only while a map activity
		    			// instance exists. The car point's integer coordinates are converted to
		    			// degrees and sent as a local_geo:lat,lon view intent, and then this
		    			// screen finishes.
		    			if ("我的位置".equals(voiceResult) && MainMapExActivity.getInstance() != null) {
		    				activity.resultCount = 0;
		    				//回跳地图界面并定位我的坐标
		    				Point pt = MainMapExActivity.getInstance()
		    						.getNaviController().getCarPoint();
		    				double lat = DeviceUtils.fromCoordinate5(pt.y);
		    				double lon = DeviceUtils.fromCoordinate5(pt.x);
		    				activity.startActivity(new Intent(Intent.ACTION_VIEW,
		    						Uri.parse("local_geo:"
		    								+ lat + "," + lon)));
		    				activity.finish();
		    			}
		    		}else {
		    			//路线相关
		    			if ("我要".equals(subResult0to2)) {
		    				// The length check of at least three keeps substring(3) valid. The
		    				// value is only used by the "我要去" branch.
		    				String voiceSubStartPt = voiceResult.substring(3);
		    				// resultCount 1 makes a tapped result start a route search. The voice
		    				// button stays disabled until MSG_SCH_NAME_DONE re-enables it.
		    				if ("我要去".equals(voiceResult.substring(0, 3))) {
		    					activity.voiceInputButton.setClickable(false);
		    	    			activity.showVoiceProgress();
		    	    			activity.resultCount = 1;
		    	    			activity.voiceInput.searchPoi(5000, 200, 
		    	    					voiceSubStartPt, activity.title, 1, 20);
		    					
		    				}else if (voiceResult.length() >= 4
		    						&& "我要搜索".equals(voiceResult.substring(0, 4))) {
		    					activity.voiceInputButton.setClickable(false);
		    	    			activity.showVoiceProgress();
		    	    			// resultCount 2 makes a tapped result open the map at that POI;
		    	    			// the four-character prefix is stripped, so "我要搜索X" searches for
		    	    			// "X".
		    	    			activity.resultCount = 2;
		    	    			activity.voiceInput.searchPoi(5000, 200, 
		    	    					voiceResult.substring(4), activity.title, 1, 20);
		    				}
		    			}else {
		    				if ("打开".equals(subResult0to2)) {
		    					// For "打开X", the text after two characters is the city name; the
		    					// earlier length check guarantees at least one character.
		    					String voiceCityName = voiceResult.substring(2);
		    					if (voiceCityName != null && !"".equals(voiceCityName)) {
		    						CityInfo[] cityInfos = activity.voiceInput.getCitiesByName(voiceCityName);
		    						// With no matching city nothing happens. Otherwise the first
		    						// match is used: its name becomes the current city, and its
		    						// location string is split on a comma as lat,lon and opened
		    						// through a nopoint_geo: intent.
		    						if (cityInfos.length >= 1) {
		    							activity.resultCount = 0;
		    							String name = cityInfos[0].getName();
                                        activity.dataStore.setCityName(name);
                                        String cityLoc = cityInfos[0].getLocation();
                                        String[] cityLocations = cityLoc.split(",");
                                        Log.d("CP_Coolmap", "Voice: City Location: " +name +
                                        		cityInfos[0].getLocation());
                                        double lat = Double.parseDouble(cityLocations[0]);
                                        double lon = Double.parseDouble(cityLocations[1]);
                                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
    		    								Uri.parse("nopoint_geo:" 
    		    								+ lat  + "," + lon)));
    		    						activity.finish();
		    						}
		    					}
		    				}else {
		    					if ("我周".equals(subResult0to2)) {
		    						
		    					}else {
		    						// "搜索X" works like "我要搜索X", but with a two-character prefix.
		    						if ("搜索".equals(subResult0to2)) {
		    							activity.voiceInputButton.setClickable(false);
		    							activity.showVoiceProgress();
		    							activity.resultCount = 2;
		    							String voiceSubTargetPt = voiceResult.substring(2);
		    							activity.voiceInput.searchPoi(5000, 200, 
		    									voiceSubTargetPt, activity.title, 1, 20);
		    						}
		    					}
		    				}
		    			}
		    		}
		    		
		    	}
		    	break;
		    }
		    case MSG_SHOW_ROUTE_DIALOG:
		    {
		    	Log.d("CP_Coolmap", "VoiceControlActivity mCoolProgress.show()");
		    	// Both dialog cases check isShowing, so repeated messages neither reopen nor
		    	// cancel the dialog a second time.
		    	if (!activity.loadingDialog.isShowing()) {
		    		activity.loadingDialog.setMessage(R.string.waiting);
		        	activity.loadingDialog.show();
	        	}		    	
		    	break;
		    }
		    case MSG_HIDE_ROUTE_DIALOG:
		    {
		    	Log.d("CP_Coolmap", "VoiceControlActivity mCoolProgress.cancel()");
		    	if (activity.loadingDialog.isShowing()) {
        	    	activity.loadingDialog.cancel();	
	        	}
		    	break;
		    }

		    case MSG_ROUTE_DONE:
		    {
		    	// The route info is read first. The hide message is queued with sendMessage rather
		    	// than run inline, so the dialog closes on a later pass of the handler.
		    	MRouteInfo routeInfo = activity.routeSearcher.getRouteInfo2();
				activity.handler.removeMessages(VoiceControlHandler.MSG_HIDE_ROUTE_DIALOG);
				Message msg1 = activity.handler.obtainMessage();
				msg1.what = VoiceControlHandler.MSG_HIDE_ROUTE_DIALOG;
				activity.handler.sendMessage(msg1);
				activity.routeSearcher.centerOnRoute(routeInfo);
				
				if (MainMapExActivity.getInstance() != null) {
					// Guidance starts only when a map activity instance exists. If the data store
					// still reports not navigating afterwards, a realguide_fail toast is shown,
					// and the screen finishes in both cases.
					MainMapExActivity.getInstance().getMapController().startRealGuide();
				}
				
				if(!activity.dataStore.getNavigating()) {
					Toast.makeText(activity.mContext, R.string.realguide_fail, Toast.LENGTH_LONG).show();
		    	}
				activity.finish();
		    	break;
		    }

		}
		// Every code, handled or not, is also passed to the base Handler.
		super.handleMessage(msg);
	}
	
}
