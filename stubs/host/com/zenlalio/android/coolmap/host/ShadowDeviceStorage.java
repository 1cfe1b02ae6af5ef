/*
 * Stand-in for the phone's two storage volumes: the internal card and the removable SD card are
 * folders under target/device. A Robolectric shadow of StorageManager that hands them out until a
 * test adds volumes of its own. Like the phones of the app's day, both cards are plain FAT
 * volumes that allow USB mass storage, mounted at /storage/sdcard0 and /storage/sdcard1.
 */
package com.zenlalio.android.coolmap.host;

import android.os.Environment;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.io.File;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowStorageManager;

@Implements(StorageManager.class)
public class ShadowDeviceStorage extends ShadowStorageManager {

    /** The internal card and the removable SD card. */
    public static final File INTERNAL = new File("target/device/sdcard0").getAbsoluteFile();
    public static final File REMOVABLE = new File("target/device/sdcard1").getAbsoluteFile();

    @Implementation
    @Override
    public StorageVolume[] getVolumeList() {
        StorageVolume[] added = super.getVolumeList();
        if (added.length > 0) {
            return added;
        }
        INTERNAL.mkdirs();
        REMOVABLE.mkdirs();
        return new StorageVolume[] {
            new StorageVolume("sdcard0", INTERNAL, INTERNAL, "内部存储", true, false, false, false, true, 0,
                    UserHandle.of(0), null, null, Environment.MEDIA_MOUNTED),
            new StorageVolume("sdcard1", REMOVABLE, REMOVABLE, "SD卡", false, true, false, false, true, 0,
                    UserHandle.of(0), null, "0000-0001", Environment.MEDIA_MOUNTED),
        };
    }

    /** The state of the volume that the phone mounts at this path, or "unknown". */
    @Implementation
    protected String getVolumeState(String mountPoint) {
        StorageVolume[] volumes = getVolumeList();
        if (mountPoint.equals("/storage/sdcard0") && volumes.length > 0) {
            return volumes[0].getState();
        }
        if (mountPoint.equals("/storage/sdcard1") && volumes.length > 1) {
            return volumes[1].getState();
        }
        return Environment.MEDIA_UNKNOWN;
    }
}
