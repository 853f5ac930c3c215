/*
 * Checks the free space on the file system holding the app's root folder against a threshold in
 * megabytes.
 */
package com.ml.yunmonitord.util;

import android.os.StatFs;

/**
 * Free space where the app saves its pictures and recordings.
 */
public class MemorySizeUtil {

    /** True when at least minFreeMb megabytes are free. */
    public static boolean checkFreeSpace(long minFreeMb) {
        StatFs stat = new StatFs(FileUtils.getFileStoragePath());
        // Integer division rounds down, so 1.9 MB free fails a 2 MB minimum.
        return stat.getAvailableBytes() / (1024 * 1024) >= minFreeMb;
    }
}
