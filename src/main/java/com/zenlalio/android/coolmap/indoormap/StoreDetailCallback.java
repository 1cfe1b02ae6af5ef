/*
 * Receives the store detail response: a non-null document is parsed into the activity's storeInfo
 * and shown, and every failure path posts the activity's failRunnable to its handler. Only the
 * Document form of onSuccess acts; the stream and string forms are empty.
 */
package com.zenlalio.android.coolmap.indoormap;

import com.diandao.mbsmap.MBSConnectionAsycCallbackListener;
import com.diandao.mbsmap.StoreDetailParser;

import java.io.InputStream;

import org.w3c.dom.Document;

public class StoreDetailCallback implements MBSConnectionAsycCallbackListener{
	
    final StoreDetailActivity activity;
    public StoreDetailCallback(final StoreDetailActivity activity){
        this.activity = activity;
    }
    public void onSuccess(InputStream docStream, String arg1)
	{
		return;
	}

	public void onFailure(String errorCode) {
		activity.mHandler.post(activity.failRunnable);
	}
	public void onSuccess(final Document doc, final String cacheTime)
	{		
		if(doc != null)
		{
			StoreDetailParser parser = new StoreDetailParser();
			// Only the first usable document is parsed; once storeInfo is set, later calls do
			// nothing at all.
			if(activity.storeInfo == null)
			{
				// A failed parse posts a failure, so the spinner does not stay.
				if(parser.parse(doc))
				{
					
					activity.storeInfo = parser.getStoreInfo();
					if(activity.storeInfo != null)	
					{
						// showStoreInfo is called directly here, not posted through mHandler as
						// the failure case is.
						activity.showStoreInfo();
					}
					else{
						activity.mHandler.post(activity.failRunnable);
					}
					
				}
				else{
					activity.mHandler.post(activity.failRunnable);
				}
			}
		}
		else{
			activity.mHandler.post(activity.failRunnable);
		}
	}
	public void onSuccess(String response) {
	}
	@Override
	public void onSuccess(String arg0, String arg1) {
		
	}

}
