package com.zenlalio.android.coolmap;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.File;
import java.util.Timer;

public class MapDownloadHandler2 extends Handler {
	final MapDownloadInfoActivity activity;
	
	public MapDownloadHandler2(MapDownloadInfoActivity mapdownloadinfoactivity)
    {
        activity = mapdownloadinfoactivity;
    }

	@SuppressLint("SdCardPath")
	public void handleMessage(Message message) {
		String s = null;
		switch(message.what) {
			case 214:
				if(!Thread.currentThread().isInterrupted())
		        {
					// A daemon timer, so the polling thread cannot keep the process alive.
					Timer timer = new Timer(true);
		            timer.schedule(new MapVersionProgressTask2(this, timer), 500L, 1000L);
		        }
				break;
			case 224: 
			  try{
				Thread.sleep(500L);
			  }catch(Exception exception) {
				exception.printStackTrace();
			  }
			Timer timer2 = new Timer(true);
			activity.progressDialog.setMessage("");
			activity.progressDialog.show();
    		Log.w("CP_Coolmap", (new StringBuilder("befor copy: CopyDirFinished = ")).append(activity.pendingCount).toString());
			// The checker is scheduled before copying starts and stops only when getCopyStatus
			// returns -1. It then points the map path at external storage.
			timer2.schedule(new CopyFinishChecker(this, timer2), 500L, 1000L);
            s = activity.config.getPostalCode();
            // The status is reset before the copy, which ends by setting it to -1 for the checker.
            activity.sdCardHelper.setCopyStatus(1);
            final String internal = s;
            // The copy and the delete run on a thread of their own, so the screen is not held.
            new Thread() {
                public void run() {
                    // The internal source is deleted once every file is copied, so the maps then
                    // exist only at the external path.
                    if(activity.sdCardHelper.copyDirectory(internal, activity.config.getPhoneNumber()))
                        activity.sdCardHelper.deleteRecursively(new File(internal));
                }
            }.start();
            activity.pendingCount = 0;
            break;
            
			case 225:
                try
                {
                    Thread.sleep(500L);
                }
                catch(Exception exception1)
                {
                    exception1.printStackTrace();
                }
                Timer timer1 = new Timer(true);
                activity.progressDialog.setMessage("");
                activity.progressDialog.show();
                // Reverse of 224: the external data is copied to internal, the external source is
                // deleted once every file is copied, and the checker switches to internal storage.
                timer1.schedule(new CopyToInternalChecker(this, timer1), 500L, 1000L);
                final String s1 = activity.config.getPhoneNumber();
                activity.sdCardHelper.setCopyStatus(1);
                new Thread() {
                    public void run() {
                        if(activity.sdCardHelper.copyDirectory(s1, activity.config.getPostalCode()))
                            activity.sdCardHelper.deleteRecursively(new File(s1));
                    }
                }.start();
                activity.pendingCount = 0;
                break;
            case 228:
                Timer timer3 = new Timer(true);
                activity.progressDialog.setMessage("");
                activity.progressDialog.show();
                try
                {
                    Thread.sleep(1000L);
                }
                catch(Exception exception3)
                {
                    exception3.printStackTrace();
                }
                // 228 and 229 only show the dialog and poll getDeleteStatus. The deletion itself
                // runs on the thread that posted the message.
                timer3.schedule(new InternalStorageChecker(this, timer3), 500L, 1000L);
                break;
            case 229:
                Timer timer4 = new Timer(true);
                activity.progressDialog.setMessage("");
                activity.progressDialog.show();
                try
                {
                    Thread.sleep(1000L);
                }
                catch(Exception exception4)
                {
                    exception4.printStackTrace();
                }
                timer4.schedule(new ExternalStorageChecker(this, timer4), 500L, 1000L);
                break;
                
		}
		super.handleMessage(message);
	}
}
