/*
 * Turns route calculation events from the navigation engine into messages on the map activity's
 * bridge handler. Event 2 posts 94 and shows a toast chosen by the error code. Event 5 posts 57,
 * and other events are ignored.
 */
package com.zenlalio.android.coolmap;

import android.os.Message;
import android.widget.Toast;

import com.ellaza.android.naviengine.ProcessEvent;
import com.zenlalio.android.coolmap.stats.ProcessEventListener;

class NaviProcessListener2 implements ProcessEventListener {
	final MapViewActivity activity;
	NaviProcessListener2(MapViewActivity mapviewactivity)
    {
        activity = mapviewactivity;
    }

	@Override
	public void onProcessEvent(int i, ProcessEvent processevent) {
			switch(i)  {
				case 2:
					activity.bridge.removeMessages(94);
					android.os.Message message = activity.bridge.obtainMessage();
					message.what = 94;
					activity.bridge.sendMessage(message);
					// Only error codes 0, 1 and 3 show a toast; code 2 or any other code shows
					// nothing, although 94 has already been posted.
					switch(processevent.getErrorCode())	{
						case 0:
							Toast.makeText(activity, activity.getString(R.string.None), Toast.LENGTH_LONG).show();
							break;
						case 1://"算路完成，起终点距离太近"
							Toast.makeText(activity, activity.getString(R.string.too_nearly_navi), Toast.LENGTH_LONG).show();
							break;
						case 3://算路完成，起点与终点一样
							Toast.makeText(activity, activity.getString(R.string.same_point_navi), Toast.LENGTH_LONG).show();
							break;
					}
					break;
				case 5: //算路完成
					activity.bridge.removeMessages(57);
					Message message1 = activity.bridge.obtainMessage();
					message1.what = 57;
					activity.bridge.sendMessage(message1);
					break;
			}
	}
}
