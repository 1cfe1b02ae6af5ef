// Stands in for the map SDK's native renderer side (com.ellaza.util.MapEnvironment).
package com.ellaza.util;

import android.os.Environment;

import java.io.File;

/**
 * Where the map renderer looks for its data (the mapbar folder). Until a folder is set, it is
 * Android's external storage directory.
 */
public class MapEnvironment {
    private static String directory;
    private static String state;

    public static File getExternalStorageDirectory() {
        return directory != null ? new File(directory) : Environment.getExternalStorageDirectory();
    }

    public static void setExternalStorageDirectory(String path) {
        directory = path;
    }

    /**
     * Kept for the renderer's data loader, e.g. Environment.MEDIA_MOUNTED.
     */
    public static void setExternalStorageState(String externalState) {
        state = externalState;
    }
}
