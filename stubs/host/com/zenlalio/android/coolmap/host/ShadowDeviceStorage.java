/*
 * Stand-in for the phone's two storage volumes: the internal card and the removable SD card are
 * folders under target/device. A Robolectric shadow of StorageManager that hands them out until a
 * test adds volumes of its own.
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
            new StorageVolume("emulated", INTERNAL, INTERNAL, "内部存储", true, false, true, false, false, 0,
                    UserHandle.of(0), null, null, Environment.MEDIA_MOUNTED),
            new StorageVolume("sdcard1", REMOVABLE, REMOVABLE, "SD卡", false, true, false, false, true, 0,
                    UserHandle.of(0), null, "0000-0001", Environment.MEDIA_MOUNTED),
        };
    }
}
