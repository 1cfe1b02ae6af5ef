/*
 * Keeps the app in the foreground while the service is started. Each start command builds a
 * notification whose tap opens the main map screen and passes it to startForeground, and destroy
 * takes that notification down.
 */
package com.zenlalio.android.coolmap.provider;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.zenlalio.android.coolmap.MainMapExActivity;
import com.zenlalio.android.coolmap.R;

/**
 * 
 * 实现前台服务
 *
 */
public class BlankService extends Service {
	private static final String TAG = "CP_Coolmap";
	
	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service cannot be bound; it works only through start requests.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Intent intentActivity = new Intent(this,MainMapExActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intentActivity, 0);
		Notification notification = new Notification.Builder(this).setSmallIcon(R.drawable.naviicon).setTicker(getText(R.string.coolmap))
				.setContentTitle(getText(R.string.coolmap)).setContentText("").setContentIntent(pendingIntent).build();
		Log.e(TAG, "startForeground BlankService");
		// The string resource id doubles as the notification id, so repeated starts replace the
		// same notification instead of adding more.
		startForeground(R.string.coolmap, notification);
		
		return super.onStartCommand(intent, flags, startId);
	}
	@Override
	public void onDestroy() {
		Log.e(TAG, "stopForeground BlankService");
		stopForeground(true);
		super.onDestroy();
	}
	
}
