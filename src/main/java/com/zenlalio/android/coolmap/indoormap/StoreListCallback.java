/*
 * Handles the asynchronous store list response for StoreListView. A Document tagged "store" is
 * parsed with a parser kept on the view and reused across responses. The resulting store list and
 * grouped labels go to showGroupedList. A null document, a failed parse, a null list or onFailure
 * all go through reportFailure, and documents with any other tag are ignored.
 */
package com.zenlalio.android.coolmap.indoormap;

import com.diandao.mbsmap.MBSConnectionAsycCallbackListener;
import com.diandao.mbsmap.StoreListXMLParser;

import java.io.InputStream;
import java.util.ArrayList;

import org.w3c.dom.Document;

public class StoreListCallback implements MBSConnectionAsycCallbackListener
{
	final StoreListView storeListView;

	public StoreListCallback(StoreListView aView)
	{
		this.storeListView = aView;
	}
	
	@Override
	public void onSuccess(InputStream inputStream, String szTag)
	{
		
	}


	@Override
	public void onFailure(String szTag)
	{
		reportFailure();
	}

	@Override
	public void onSuccess(Document doc, String szTag)
	{
		if(doc == null)
		{
			reportFailure();
			
			return;
		}
		
		if(szTag != null)
		{
			if(szTag.equals("store"))
			{
				if(storeListView.xmlParser == null)
				{
					storeListView.xmlParser = new StoreListXMLParser();
				}
				boolean success = storeListView.xmlParser.parseStore(doc, true);
				if(!success)
				{
					reportFailure();
					return;
				}
				
				storeListView.storeList = storeListView.xmlParser.getStoreList();
				if(storeListView.storeList != null)
				{
					ArrayList labelList = storeListView.xmlParser.getGroupedLabels();
					
					storeListView.showGroupedList(labelList);
				}
				else
				{
					reportFailure();
					return;
				}
				
			}
		}
	}

	@Override
	public void onSuccess(String JsonString, String szTag) {
		
		// Only this callback and reportFailure clear requested; the Document success path leaves
		// it unchanged.
		storeListView.requested = false;
		
	}
	
	/**
	 * Posts a ReloadRunnable so showFailView runs on the UI thread, then clears requested.
	 */
	private void reportFailure()
	{
		storeListView.post(new ReloadRunnable(this));
		storeListView.requested = false;
	}
	
	@Override
	public void onSuccess(String szXmlString) {
		
	}

}
