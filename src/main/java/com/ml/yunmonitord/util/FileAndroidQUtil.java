/*
 * Moves files from the folder named after the package on shared external storage into the app's
 * root folder, recursing into subfolders. The old folder is deleted only if every move succeeded.
 * sMoveFailed is shared by the recursion and reset at the start of each migration, so two
 * migrations must not run at once.
 */
package com.ml.yunmonitord.util;

import android.os.Environment;

import java.io.File;

/**
 * From Android 10 on, apps keep their files in their own folder: moves what older versions saved
 * in "<external storage>/<package name>" there.
 */
public class FileAndroidQUtil {

    private static boolean sMoveFailed;

    public static void migrationFile() {
        File old = new File(Environment.getExternalStorageDirectory(), ToastUtils.appContext().getPackageName());
        // Reset here, so a failure from an earlier run does not keep the old folder forever.
        sMoveFailed = false;
        move(old, new File(FileUtils.getFileStoragePath()));
        if (!sMoveFailed) {
            FileUtils.deleteFolderFile(old.getAbsolutePath());
        }
    }

    private static void move(File from, File to) {
        File[] children = from.listFiles();
        // listFiles returns null for a missing or unreadable folder, so migration does nothing
        // when there is no old folder.
        if (children == null) {
            return;
        }
        to.mkdirs();
        for (File child : children) {
            File target = new File(to, child.getName());
            if (child.isDirectory()) {
                move(child, target);
            } else if (!target.exists()) {
                // renameTo can fail, for example across file systems; a single failure keeps the
                // whole old folder.
                if (!child.renameTo(target)) {
                    sMoveFailed = true;
                }
            }
        }
    }
}
