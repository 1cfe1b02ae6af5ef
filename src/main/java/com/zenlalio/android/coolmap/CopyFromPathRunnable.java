package com.zenlalio.android.coolmap;

import android.os.Message;

import java.io.File;

class CopyFromPathRunnable implements Runnable {
	final FirstDialogConfirmListener listener;
	
	CopyFromPathRunnable(FirstDialogConfirmListener firstdialogconfirmlistener)
	{
        listener = firstdialogconfirmlistener;
    }

	/**
	 * If the internal map directory exists, 224 is posted, and the handler copies it to external
	 * storage, deletes it and switches. Otherwise storage switches to external directly. Any
	 * failure posts 226.
	 */
	public void run()
	{
		try{
			Thread.sleep(1000L);
			File file = null;
			file = new File(listener.activity.config.getPostalCode());
			if(file.exists()) {			    	
				listener.activity.controller.removeMessages(224);
				Message message = listener.activity.controller.obtainMessage();
				message.what = 224;
				listener.activity.controller.sendMessage(message);
			} else {             		
				listener.activity.storagePrefs.setMapPath(false);
				listener.activity.config.setAddressText(listener.activity.config.getPhoneNumber());
			}
		}catch(Exception e) {
			Message message = listener.activity.controller.obtainMessage();
			message.what = 226;
			listener.activity.controller.sendMessage(message);
			e.printStackTrace();	
		}
	}
}
