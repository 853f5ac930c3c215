/*
 * Measures, lists and deletes files under a directory tree, clears Glide's image caches and asks
 * the system media scanner to pick up a new file. The size, list and delete helpers all walk the
 * tree recursively through File.listFiles and pick files by substring tests on the file name: one
 * String, a list of Strings, or two values that must both appear. imageType, videoType and txtType
 * supply ready-made extension lists for those list filters. Sizes are summed in bytes, and
 * getFormatSize turns them into a megabyte string. The walkers catch their own exceptions, print
 * them, and return whatever was gathered so far.
 */
package com.ml.yunmonitord.util;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.text.TextUtils;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Description: 缓存工具类
 */
public class CacheUtil {

    /**
     * 清除图片磁盘缓存
     * @param context
     */
    public static void clearImageDiskCache(Context context) {
        try {
            // Glide requires clearDiskCache off the main thread. On the main thread the work moves
            // to a new thread, so this method returns before the cache is cleared; on any other
            // thread it runs inline.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(context).clearDiskCache();
                    }
                }).start();
            } else {
                Glide.get(context).clearDiskCache();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除图片内存缓存
     * @param context
     */
    public static void clearImageMemoryCache(Context context) {
        try {
            // Glide's clearMemory must run on the main thread, so when this is called from any
            // other thread nothing is cleared.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                Glide.get(context).clearMemory();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清除图片所有缓存
     * @param context
     */
    public static void clearImageAllCache(Context context) {
        clearImageDiskCache(context);
        clearImageMemoryCache(context);
        // Also deletes the image cache folder under the external cache dir, including the folder
        // itself. When called on the main thread, the disk clear above may still be running on its
        // own thread while this deletion happens.
        String ImageExternalCatchDir = context.getExternalCacheDir() + "/image_manager_disk_cache";
        deleteFolderFile(ImageExternalCatchDir, true);
    }

    /**
     * 获取缓存大小
     * @param context
     * @return
     */
    public static String getCacheSize(Context context) {
        try {
            // Measures the internal cache dir's Glide folder. getFolderSize swallows its own
            // errors, so a missing folder gives "0.00MB" rather than "".
            return getFormatSize(getFolderSize(new File(context.getCacheDir() + "/image_manager_disk_cache")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取缓存大小
     * @param filePath
     * @param startName
     * @return
     */
    public static String getCacheSize(String filePath, String startName) {
        try {
            // An empty startName counts every file in the tree.
            return getFormatSize(getFolderSize(new File(filePath), startName));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取缓存大小
     * @param filePath
     * @param startNameList
     * @return
     */
    public static String getCacheSize(String filePath, List<String> startNameList) {
        try {
            // A file counts if its name contains any entry, so an empty list gives "0.00MB".
            return getFormatSize(getFolderSize(new File(filePath), startNameList));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 获取文件大小
     * @param file
     * @return
     * @throws Exception
     */
    public static long getFolderSize(File file) throws Exception {
        long size = 0;
        try {
            // listFiles returns null when the path is not a readable directory. The loop then
            // throws and the catch returns the total so far, 0 at that level. Example: a.jpg of
            // 1000 bytes plus sub/b.jpg of 500 bytes gives 1500.
            File[] fileList = file.listFiles();
            for (File fileItem : fileList) {
                if (fileItem.isDirectory()) {
                    size = size + getFolderSize(fileItem);
                } else {
                    size = size + fileItem.length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 获取文件大小
     * @param file
     * @return
     * @throws Exception
     */
    public static long getFolderSize(File file, String startName) throws Exception {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (File fileItem : fileList) {
                if (fileItem.isDirectory()) {
                    size = size + getFolderSize(fileItem, startName);
                } else {
                    // The match is a substring anywhere in the name, not a prefix. For example,
                    // "log" matches "applog.txt".
                    if (TextUtils.isEmpty(startName)){
                        size = size + fileItem.length();
                    }else {
                        if (fileItem.getName().contains(startName)) {
                            size = size + fileItem.length();
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 获取文件大小
     * @param file
     * @return
     * @throws Exception
     */
    public static long getFolderSize(File file, List<String> startNameList) throws Exception {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (File fileItem : fileList) {
                if (fileItem.isDirectory()) {
                    size = size + getFolderSize(fileItem, startNameList);
                } else {
                    for (String startName : startNameList) {
                        if (fileItem.getName().contains(startName)) {
                            size = size + fileItem.length();
                            // Stop at the first matching entry so a file that matches several
                            // entries is added only once.
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 获取文件大小
     * @param file
     * @return
     * @throws Exception
     */
    public static long getFolderSizeHasName(File file, List<String> startNameList, String startName) {
        long size = 0;
        try {
            File[] fileList = file.listFiles();
            for (File fileItem : fileList) {
                if (fileItem.isDirectory()) {
                    size = size + getFolderSizeHasName(fileItem, startNameList, startName);
                } else {
                    for (String startNameTmp : startNameList) {
                        if (fileItem.getName().contains(startNameTmp)) {
                            // Both tests must pass. With imageType() as the list and "cam1" as
                            // startName, "cam1_001.jpg" is counted and "cam2_001.jpg" is not.
                            if (fileItem.getName().contains(startName)){
                                size = size + fileItem.length();
                                break;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 获取文件列表
     * @param file
     * @return
     * @throws Exception
     */
    public static List<String> getFolder(File file, String startName) throws Exception {
        List<String> fileNames = new ArrayList<>();
        try {
            File[] fileList = file.listFiles();
            for (File fileItem : fileList) {
                if (fileItem.isDirectory()) {
                    fileNames.addAll(getFolder(fileItem, startName));
                } else {
                    if (fileItem.getName().contains(startName)) {
                        // Only bare names are collected, with no paths, so files with the same
                        // name in two subfolders both appear.
                        fileNames.add(fileItem.getName());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileNames;
    }

    /**
     * 获取文件列表
     * @param file
     * @return
     * @throws Exception
     */
    public static List<String> getFolder(File file, String startName, String endName) throws Exception {
        List<String> fileNames = new ArrayList<>();
        try {
            File[] fileList = file.listFiles();
            for (File fileItem : fileList) {
                if (fileItem.isDirectory()) {
                    fileNames.addAll(getFolder(fileItem, startName, endName));
                } else {
                    if (fileItem.getName().contains(startName)) {
                        // Both substrings must appear in the name, in any order and at any
                        // position.
                        if (fileItem.getName().contains(endName)) {
                            fileNames.add(fileItem.getName());
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileNames;
    }
    /**
     * 获取文件列表
     * @param file
     * @return
     * @throws Exception
     */
    public static List<String> getFolder(File file, List<String> startNames) throws Exception {
        List<String> fileNames = new ArrayList<>();
        try {
            File[] fileList = file.listFiles();
            for (File fileItem : fileList) {
                if (fileItem.isDirectory()) {
                    fileNames.addAll(getFolder(fileItem, startNames));
                } else {
                    for (String startName : startNames) {
                        if (fileItem.getName().contains(startName)) {
                            fileNames.add(fileItem.getName());
                            // break keeps a file from being listed twice when it matches more than
                            // one entry.
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileNames;
    }

    /**
     * 删除文件夹下文件
     * @param filePath
     * @param isDeleteFolder : true:文件夹下文件和当前文件夹都会删除
     */
    public static void deleteFolderFile(String filePath, boolean isDeleteFolder) {
        // A null or empty path is ignored.
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    for (File value : files) {
                        // Children are always deleted with true, so nested folders go once they
                        // are empty. isDeleteFolder only decides whether the top-level path itself
                        // is removed.
                        deleteFolderFile(value.getAbsolutePath(), true);
                    }
                }

                if (isDeleteFolder) {
                    if (!file.isDirectory()) {
                        file.delete();
                    } else {
                        // A folder is removed only if every child went first, so one child that
                        // fails to delete keeps all its ancestor folders.
                        if (file.listFiles().length == 0) {
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除文件夹下文件
     * @param filePath
     * @param startName
     */
    public static void deleteFolderFile(String filePath, String startName) {
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    for (File value : files) {
                        deleteFolderFile(value.getAbsolutePath(), startName);
                    }
                }
                // Folders are never deleted here, only files. An empty startName deletes every
                // file in the tree.
                if (!file.isDirectory()) {
                    if (TextUtils.isEmpty(startName)){
                        file.delete();
                    }else {
                        if (file.getName().contains(startName)) {
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除文件夹下文件
     * @param filePath
     * @param startName
     */
    public static void deleteFolderFile(String filePath, String startName, String endName) {
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    for (File value : files) {
                        deleteFolderFile(value.getAbsolutePath(), startName, endName);
                    }
                }
                if (!file.isDirectory()) {
                    // With an empty startName, only endName is tested.
                    if (TextUtils.isEmpty(startName)){
                        if (file.getName().contains(endName)) {
                            file.delete();
                        }
                    }else {
                        if (file.getName().contains(startName)) {
                            if (file.getName().contains(endName)) {
                                file.delete();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each call builds a new list, so a caller may change it without affecting others. Entries are
     * matched as substrings anywhere in the name.
     */
    public static List<String> imageType() {
        List<String> imageTypes = new ArrayList<>();
        imageTypes.add(".jpg");
        imageTypes.add(".png");
        imageTypes.add(".jpeg");
        return imageTypes;
    }

    public static List<String> videoType() {
        List<String> videoTypes = new ArrayList<>();
        videoTypes.add(".mp4");
        return videoTypes;
    }

    public static List<String> txtType() {
        List<String> txtTypes = new ArrayList<>();
        txtTypes.add(".txt");
        return txtTypes;
    }

    /**
     * 删除文件夹下文件
     * @param filePath
     * @param startNameList
     */
    public static void deleteFolderFile(String filePath, List<String> startNameList) {
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    for (File value : files) {
                        deleteFolderFile(value.getAbsolutePath(), startNameList);
                    }
                }
                if (!file.isDirectory()) {
                    // There is no break, so the file is checked against every entry even after it
                    // has been deleted.
                    for (String startName : startNameList) {
                        if (file.getName().contains(startName)) {
                            file.delete();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除文件夹下文件
     * @param filePath
     * @param startNameList
     */
    public static void deleteFolderFile(String filePath, List<String> startNameList, String endName) {
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                if (file.isDirectory()) {
                    File[] files = file.listFiles();
                    for (File value : files) {
                        deleteFolderFile(value.getAbsolutePath(), startNameList, endName);
                    }
                }
                if (!file.isDirectory()) {
                    for (String startName : startNameList) {
                        // A file is deleted only if its name holds one list entry and also
                        // endName.
                        if (file.getName().contains(startName)) {
                            if (file.getName().contains(endName)) {
                                file.delete();
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除文件夹下指定文件
     * @param filePath
     */
    public static void deleteFile(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            try {
                File file = new File(filePath);
                // Directories are left alone, and a path that does not exist changes nothing.
                if (!file.isDirectory()) {
                    file.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * <p>Description: 更新系统相册 </>
     */
    public static void updateMediaStore(Context context, String filePath) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            String[] paths = new String[] { filePath };
            // On API 19 and above, the file is scanned directly through MediaScannerConnection.
            MediaScannerConnection.scanFile(context, paths, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                    // Once the scan finishes, the Uri the scanner returned is broadcast with
                    // ACTION_MEDIA_SCANNER_SCAN_FILE.
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent.setData(uri);
                    context.sendBroadcast(mediaScanIntent);
                }
            });
        } else {
            // On older versions the parent folder is announced with ACTION_MEDIA_MOUNTED instead
            // of the file.
            String relationDir = new File(filePath).getParent();
            File file = new File(relationDir);
            Intent intent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
            intent.setData(Uri.fromFile(file.getAbsoluteFile()));
            context.sendBroadcast(intent);
        }
    }

    public static String getFormatSize(double size) {
        // The value is bytes divided by 1024 twice. Double.toString keeps BigDecimal from carrying
        // the exact binary fraction, and toPlainString avoids exponent notation. Example: 1572864
        // gives "1.50MB", and 0 gives "0.00MB".
        double megaByte = size / 1024 / 1024;
        BigDecimal result = new BigDecimal(Double.toString(megaByte));
        return result.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
    }
}
