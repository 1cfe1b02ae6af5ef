package com.zenlalio.android.coolmap;

import android.os.Handler;
import android.os.Message;

/**
 * Stores the received message type as the route type and starts the slide task with -distance.
 */
public class DistanceHandler extends Handler {

	final MainMapExActivity activity;
	
	public DistanceHandler(MainMapExActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Any message code is stored as routeType. The panel then always slides back by -distance.
		int type = msg.what;
		activity.routeType = type;
		new SlideAsyncTask(activity).execute(-activity.distance);
		super.handleMessage(msg);
	}
}
