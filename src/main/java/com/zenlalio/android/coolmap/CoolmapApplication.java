/*
 * Sets up process-wide shared objects when the application starts and works out the internal and
 * external storage paths. onCreate publishes this object through a static field, then creates the
 * MapState and fills in both storage paths before building the LocationCenter, AppSettings and
 * VoiceManager, each of which is given this application. Other code reaches these objects through
 * getInstance and the getters. getInstance returns null until onCreate has run.
 */
package com.zenlalio.android.coolmap;

import android.app.Application;
import android.content.Context;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.util.Log;

import com.zenlalio.android.coolmap.data.MapState;
import com.zenlalio.android.coolmap.location.LocationCenter;
import com.zenlalio.android.coolmap.stats.AppSettings;
import com.zenlalio.android.coolmap.stats.VoiceManager;

public class CoolmapApplication extends Application {
	
	private final String TAG = "CP_Coolmap";

	/**
	 * Set once in onCreate and never cleared, so it holds the single live application object for
	 * the rest of the process.
	 */
	private static CoolmapApplication instance = null;
	
	private MapState settings = null; 
    private LocationCenter coolmapManager = null;  
    private AppSettings dataManager = null;
    private VoiceManager applicationHelper = null;
	
	@Override
    public void onCreate() {
        super.onCreate(); 
        // Published before the helpers below are built, so from this point getInstance returns
        // this object instead of null.
        setInstance(this);  
        settings = new MapState();
        // Must come after settings is created, because initVolumePaths writes both resolved paths
        // into it.
        initVolumePaths(this);//input is "this"
        dataManager = new AppSettings(this);
        coolmapManager = new LocationCenter(this);
        applicationHelper = new VoiceManager(this);
        Log.d(TAG,"3.0 Coolmap Application onCreate()");
    }

	private void setInstance(CoolmapApplication ins) {
         instance = ins;
     }

	public static CoolmapApplication getInstance() {
         return instance;
     }

	public MapState getSettings(){
		return settings;
	}
	
	public LocationCenter getCoolmapManager(){
		return coolmapManager;
	}
		
	public AppSettings getDataManager(){
		return dataManager;
	}
	
	public VoiceManager getApplicationHelper(){
		return applicationHelper;
	}
	
	/**
	 * Picks internal and external storage paths from the mounted volume list and stores them in
	 * settings. If the context or the StorageManager is null, nothing is stored.
	 */
	private void initVolumePaths(Context context) {
		// These defaults stay in use when no branch below replaces them.
		String externalSdPath = "/storage/sdcard1";
		String internalSdPath = "/storage/emulated/0";
        if (context != null) {
        	StorageManager storageManager = (StorageManager) context
                    .getSystemService(Context.STORAGE_SERVICE);
        	if (storageManager != null) {
            StorageVolume[] list = (StorageVolume[]) storageManager
                    .getVolumeList();
            if ((list == null) || (list.length == 0)) {
                Log.e(TAG, "list of paths for all mountable volumes is null");
                // An empty or null volume list aborts onCreate with this exception.
                throw new RuntimeException("getVolumeList() = 0");
            } else {

                Log.i(TAG, "volume list length" + list.length);
                switch (list.length) {
                case 2: {
                	// With two volumes, the removable one is taken as external and the other as
                	// internal. For example, if list[1] is not removable, list[0] becomes
                	// external.
                	if(list[1].isRemovable()){//if sdcard1 is removable
                    internalSdPath = list[0].getPath();
                    externalSdPath = list[1].getPath();
                	}
                	else{
                		internalSdPath = list[1].getPath();
                		externalSdPath = list[0].getPath();
                	}
                }
                    break;
                case 1: {
                    // With one volume, only the internal path changes and the external default
                    // stays.
                    internalSdPath = list[0].getPath();
                }
                    break;
                default: {
                	// With three or more volumes, a later matching volume overwrites an earlier
                	// one, so the last match wins for each path.
                	for (int i = 0; i < list.length; i++) {
                   	 if (list[i].isRemovable()) {//judge if removale then get its path directly
                   	 String myDescription = ((StorageVolume)list[i]).getDescription(context);
                	 // Removable volumes whose description lacks "SD" are ignored.
                	 if(myDescription.contains("SD"))
                	 externalSdPath = ((StorageVolume)list[i]).getPath();
                } else {//if inside storage
                              final int userId = UserHandle.myUserId();
                              final UserHandle owner = list[i].getOwner();
                    	  // Skips internal volumes owned by another user. A volume with no owner
                    	  // is treated as belonging to this user.
                    	  if (owner != null && owner.getIdentifier() != userId) {

                                  continue;
                              }
                        internalSdPath = ((StorageVolume)list[i]).getPath();            	  
                        }
                    }
                }
                }
            } 
            
            Log.d(TAG, "CoolmapApplication.initVolumnMountedPath.internalSdPath: " + internalSdPath);
            Log.d(TAG, "CoolmapApplication.initVolumnMountedPath.externalSdPath: " + externalSdPath);
            
            try {
            	// Strips a leading "/mnt" and keeps the slash: "/mnt/sdcard" becomes "/sdcard".
            	// substring(0, 5) throws on paths shorter than five characters. The catch below
            	// logs that, skips any remaining strip, and the paths are stored as they stand.
            	if ("/mnt/".equals(internalSdPath.substring(0, 5))){
            		internalSdPath = internalSdPath.substring(4);
            	}
            	
            	if("/mnt/".equals(externalSdPath.substring(0, 5))){
            		externalSdPath = externalSdPath.substring(4);
            	}
            } catch (Exception e) {
            	Log.e(TAG, "initVolumnMountedPath internalSdPath filter exception: " 
            + e.getMessage());
            	e.printStackTrace();
            }      
            settings.setPrimaryStorage(internalSdPath);
            settings.setSecondaryStorage(externalSdPath);
        }
        }
    }
}
