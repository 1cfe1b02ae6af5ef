/*
 * Mirrors contacts that have a postal address into the app's MapState. On create it registers
 * observers for the call log, contacts and SMS, then starts a thread whose looper hosts mHandler.
 * A contacts change posts message 98 a second later, while call log and SMS changes only cancel a
 * pending one. The handler reloads by querying the contacts data table and storing names and
 * TextBundles as two parallel lists. Destroy unregisters the observers and quits the looper.
 */
package com.zenlalio.android.coolmap.provider;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.provider.CallLog;
import android.provider.ContactsContract;
import android.util.Log;

import com.zenlalio.android.coolmap.CoolmapApplication;
import com.zenlalio.android.coolmap.data.MapState;
import com.zenlalio.android.coolmap.data.TextBundle;

import java.util.ArrayList;
import java.util.List;

public class ContacterSyncService extends Service {

	private final static String TAG = "CP_Coolmap";
	/**
	 * Fetched from the application singleton when the service object is constructed; loadContacts
	 * writes its results here.
	 */
	private MapState contactStore = CoolmapApplication.getInstance().getSettings();
	/**
	 * Set on the sync thread once its looper is ready and read by observers on the main thread, so
	 * it can still be null just after onCreate.
	 */
	Handler mHandler = null;
	private final static int MESSAGE_DELAY_MS = 1 * 1000;
	private Uri smsUri = Uri.parse("content://sms");
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true,callLogObserver);
		getContentResolver().registerContentObserver(ContactsContract.Contacts.CONTENT_URI, true,mObserver);
		getContentResolver().registerContentObserver(smsUri, true,smsObserver);
		// The observers are registered before this thread runs, so changes that arrive very early
		// can find mHandler still null.
		new Thread(new SyncThreadRunnable(this)).start();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public void onDestroy() {
		getContentResolver().unregisterContentObserver(callLogObserver);
		getContentResolver().unregisterContentObserver(mObserver);
		getContentResolver().unregisterContentObserver(smsObserver);
		if (mHandler != null) {
			// Quitting ends the sync thread's loop, and any message still queued, such as a
			// pending reload, is not processed.
			mHandler.getLooper().quit();
		}
		super.onDestroy();
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * Runs on the sync thread through SyncHandler. It reads every postal-address row whose data4
	 * is set and skips rows with a null or empty display name. It copies data4, data7, data8 and
	 * data10 into the quaternary, tertiary, secondary and primary texts, with empty strings for
	 * missing values. Names and bundles are added together, so index i of each list describes the
	 * same row.
	 */
	final void loadContacts() {

		List<TextBundle> contactList = new ArrayList<TextBundle>();
		List<String> nameList = new ArrayList<String>();

		ContentResolver mContactsContentResolver = getContentResolver();
		Uri mContactData = Uri.parse("content://com.android.contacts/data");		
		Cursor result = null;
		try {
			result = mContactsContentResolver
					.query(mContactData,
							null,
							"mimetype = 'vnd.android.cursor.item/postal-address_v2' and data4 is not null",
							null, null);
			int display_name_column = -1;
			int data10_column = -1;
			int data8_column = -1;
			int data7_column = -1;
			int data4_column = -1;
			if (result != null) {
				display_name_column = result.getColumnIndex("display_name");
				data10_column = result.getColumnIndex("data10");
				data8_column = result.getColumnIndex("data8");
				data7_column = result.getColumnIndex("data7");
				data4_column = result.getColumnIndex("data4");
				result.getColumnIndex("single_is_secret");

				if (result.getCount() > 0) {
					result.moveToFirst();
					boolean bContinue = true;
					while (bContinue) {

						TextBundle contact = new TextBundle();
						String display_name = result.getString(display_name_column);
						String data10 = result.getString(data10_column);
						String data8 = result.getString(data8_column);
						String data7 = result.getString(data7_column);
						String data4 = result.getString(data4_column);

						if (!"".equals(display_name) && display_name != null) {

							if (!"".equals(data4) && data4 != null) {
								contact.quaternaryText = data4;
							} else {
								contact.quaternaryText = "";
							}

							if (!"".equals(data7) && data7 != null) {
								contact.tertiaryText = data7;
							} else {
								contact.tertiaryText = "";
							}

							if (!"".equals(data8) && data8 != null) {
								contact.secondaryText = data8;
							} else {
								contact.secondaryText = "";
							}

							if (!"".equals(data10) && data10 != null) {
								contact.primaryText = data10;
							} else {
								contact.primaryText = "";
							}

							nameList.add(display_name);
							contactList.add(contact);

						}
						bContinue = result.moveToNext();
					}
				}
			}
		} catch (Exception e) {
			Log.e("CP_Coolmap",
					"ContacterSyncService.mContactsContentResolver.query() Exception");
			e.printStackTrace();
		} finally {
			if (result != null) {
				result.close();
			}
		}
		this.contactStore.setBusLineList(nameList);
		this.contactStore.setPoiList(contactList);
	}
	
	public  ContentObserver mObserver = new ContactsObserver(this,new Handler());//监听联系人数据库变化的内容观察者
    private ContentObserver callLogObserver = new CallLogObserver(this,new Handler());//监听通话记录变化的内容观察者
    private ContentObserver smsObserver = new SmsObserver(this,new Handler());//监听短信变化的内容观察者
    
}
