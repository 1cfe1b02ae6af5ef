package com.zenlalio.android.coolmap;

import android.os.Message;

import java.io.File;

class CopyFallbackRunnable implements Runnable {
	final SecondDialogConfirmListener listener;
	
	CopyFallbackRunnable(SecondDialogConfirmListener seconddialogconfirmlistener)
	{
        listener = seconddialogconfirmlistener;
    }

	/**
	 * Mirror of CopyFromPathRunnable for the external path. If it exists, 225 is posted, and the
	 * handler copies it to internal storage, deletes it and switches. Otherwise storage switches
	 * to internal directly. Any failure posts 227.
	 */
	public void run()
	{
		try{
			Thread.sleep(1000L);
          	File file = new File(listener.activity.config.getPhoneNumber());
          	if (file.exists()) {
              		 listener.activity.controller.removeMessages(225);
                 	 Message message = listener.activity.controller.obtainMessage();
                 	 message.what = 225;
                 	listener.activity.controller.sendMessage(message);
          	} else {
          		listener.activity.storagePrefs.setMapPath(true);
          		listener.activity.config.setAddressText(listener.activity.config.getPostalCode());
          	}
		} catch(Exception exception)
        {
            Message message1 = listener.activity.controller.obtainMessage();
            message1.what = 227;
            listener.activity.controller.sendMessage(message1);
            exception.printStackTrace();  
        }
	}
}
