/*
 * Copies the device's logcat output into timestamped text files in the app's private files
 * directory on a background thread, then bundles those files into one zip and hands it to
 * AliyunUploadFile for upload. One shared instance is obtained through getInstance.
 * startLogCatCollect sets threadFlag and the reader thread checks it after every line, while
 * setLogcatFlag(false) and the all-files uploadLogCat clear it so collection stops. A separate
 * persisted "logcat" preference records whether logging is enabled. Upload lists the text files,
 * zips them, deletes the sources and only then starts the upload.
 */
package com.ml.yunmonitord.util;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.other.AliyunUploadFile;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.other.StringConstantResource;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * 文件名： LogCatCollectUtil<br>
 * 包名：com.ml.yunmonitord.util<br>
 * 功能描述：<br>
 * 日志收集
 */

public class LogCatCollectUtil
{
    private static String LOGCAT_TITLE = "log";
    private static String LOGCAT_TYPE = ".txt";
    private static String ZIP_TYPE = ".zip";
    /**
     * Shared between callers and the reader thread: set by startLogCatCollect, cleared by
     * setLogcatFlag(false) and the all-files uploadLogCat, and read by the loop after each line.
     */
    private boolean threadFlag = true;
    private static LogCatCollectUtil mLogCatCollectUtil;
    /**
     * Reads only the persisted preference, not whether a collector thread is actually running.
     */
    public boolean getLogcatFlag()
    {
        return SharedPreferencesUtils.getSharedPreferencesDataBool(StringConstantResource.SHAREDPREFERENCES_NAME,"logcat");
    }

    public void setLogcatFlag(Boolean ylogcatFlag)
    {
        // Only false is copied into threadFlag, so turning logging off stops a running collector,
        // while true is only persisted and collection starts again only through
        // startLogCatCollect.
        if (!ylogcatFlag)
        {
            threadFlag = ylogcatFlag;
        }
        SharedPreferencesUtils.setSharedPreferencesDataBool(StringConstantResource.SHAREDPREFERENCES_NAME,"logcat",ylogcatFlag);
    }

    public static LogCatCollectUtil getInstance()
    {
        if (mLogCatCollectUtil == null)
        {
            synchronized (LogCatCollectUtil.class)
            {
                if (mLogCatCollectUtil == null)
                {
                    mLogCatCollectUtil = new LogCatCollectUtil();
                }
            }
        }
        return mLogCatCollectUtil;
    }

    public void startLogCatCollect()
    {
        threadFlag = true;
        new Thread(new Runnable() {  // 启动一个线程来读取logcat log
        public void run() {
            Process process = null;
            BufferedReader reader = null;
            BufferedWriter bufferedWriter = null;
            FileOutputStream fileOutputStream = null;

            try {
                String[] cmd = { "logcat", "adb logcat" };
                process = Runtime.getRuntime().exec(cmd);
                InputStream is = process.getInputStream();
                reader = new BufferedReader(new InputStreamReader(is));
                // Each run opens a new file named "log" + millis + ".txt", e.g. log<millis>.txt,
                // which getLogcatTxt later finds by its "log" and ".txt" parts.
                fileOutputStream = MyApplication.getInstance().openFileOutput(
                        LOGCAT_TITLE + System.currentTimeMillis() + LOGCAT_TYPE
                        , Context.MODE_APPEND);
                bufferedWriter = new BufferedWriter(new OutputStreamWriter(fileOutputStream));
                String line = null;
                // threadFlag is tested only after readLine returns, so after it is cleared the
                // thread still waits for one more logcat line before leaving; end of the stream
                // also ends the loop.
                while ((line = reader.readLine()) != null && threadFlag) 	// 循环读取logcat log 输出到文本内
                {
                    bufferedWriter.write(line);
                    bufferedWriter.write("\r\n");
                    // Flushing every line keeps the file complete up to the last line read, so it
                    // can be zipped while the thread is still running.
                    bufferedWriter.flush();
                }
            } catch (Exception e) {
                Log.e("writelog", "read logcat process failed. message: " + e.getMessage());
            } finally {
                if (bufferedWriter != null) {
                    try {
                        bufferedWriter.close();
                    } catch (IOException e) {
                    }
                }
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        }).start();
    }

    /**
     * 清除log文本
     */
    public void clearLogcatFile()
    {
        try
        {
            // Text files go first, then the FileUtils.getFileLogcat() location where zips are
            // built; any exception is swallowed, so a partial deletion can remain.
            ArrayList<String> filePathArray = getLogcatTxt();
            for (String path : filePathArray)
            {
                FileUtils.deleteFolderFile(path);
            }
            FileUtils.deleteFolderFile(FileUtils.getFileLogcat());
        } catch (Exception e) {}
    }

    /**
     * 清除log文本
     */
    public void clearLogcatFile(ArrayList<String> filePathArray)
    {
        try
        {
            for (String path : filePathArray)
            {
                FileUtils.deleteFolderFile(path);
            }
        } catch (Exception e) {}
    }

    /**
     * 获取全部的Log文本
     */
    private ArrayList getLogcatTxt()
    {
        File file = MyApplication.getMyApplication().getFilesDir();
        ArrayList<String> filePathArray = new ArrayList<>();
        File[] files = file.listFiles();
        if (files .length > 0)
        {
            for (File f : files )
            {
                // Both parts may appear anywhere in the name, so "log42.txt" matches and so does
                // "catalog.txt".
                if(f.getName().contains(LOGCAT_TITLE) && f.getName().contains(LOGCAT_TYPE))
                {
                    filePathArray.add(f.getAbsolutePath());
                }
            }
        }
        return filePathArray;
    }

    /**
     * 上传所有的Log 文本到阿里云
     */
    public int uploadLogCat(HttpResultCallBack actionResultCallback)
    {
        // Cleared before listing so the collector stops appending. Returns -3 when there are no
        // text files, -1 when zipping fails, -2 on IOException and 0 once the upload has been
        // started; the upload's own outcome arrives through the callback.
        threadFlag = false;
        int result = 0;
        try
        {
            ArrayList<String> filePathArray = getLogcatTxt();
            if(filePathArray.size() ==0)
            {
                return -3;
            }
            String fileUpName = LOGCAT_TITLE + System.currentTimeMillis() + ZIP_TYPE;
            String zipPath = FileUtils.getFileLogcat() + fileUpName;
            FileUtils.creatFile(zipPath);
            String path = createZipFile(filePathArray,zipPath);
            if(path != null)
            {
            	// The source texts are deleted as soon as the zip exists, before the upload result
            	// is known.
            	clearLogcatFile(filePathArray);
                AliyunUploadFile.getInstance().uploadLogFile(zipPath ,fileUpName, actionResultCallback);
            }else
            {
                result = -1;
            }
        }catch (IOException e)
        {
            e.printStackTrace();
            result = -2;
        }
        return result;
    }

    /**
     * 上传单个的Log 文本到阿里云
     */
    public int uploadLogCat(String filePath,HttpResultCallBack actionResultCallback)
    {
        int result =0;
        try
        {
            // The upload name is everything after the last '/', e.g. "/data/x/log5.zip" gives
            // "log5.zip"; with no '/' the index is -1 + 1 = 0 and the whole string is used.
            String fileUpName = filePath.substring(filePath.lastIndexOf("/")+1);
            AliyunUploadFile.getInstance().uploadLogFile(filePath ,fileUpName, actionResultCallback);
        }catch (Exception e)
        {
            e.printStackTrace();
            result = -2;
        }
        return result;
    }

    /**创建.zip文件
     * @param list zip的原文件列表
     * @param zipFileString zip压缩包文件名
     * （其中包括路径，如D:\\, 也可以是其它文件目录）
     */
    public static String createZipFile(ArrayList<String> list, String zipFileString) {
        // An empty list or path yields null, which the all-files uploadLogCat turns into -1.
        if (list == null || list.size() == 0) {
            return null;
        }
        if (TextUtils.isEmpty(zipFileString)) {
            return null;
        }
        File file = new File(zipFileString);
        ZipOutputStream outZip = null;
        try {
            // 创建Zip包
            outZip = new ZipOutputStream(new FileOutputStream(file));
            // 打开Zip输出流
            for (int i = 0; i < list.size(); i++) {
                File model = new File(list.get(i));
                // Missing sources are skipped, so the zip can hold fewer entries than the list.
                if (!model.exists()) {
                    continue;
                }
                // Entries are named by file name only; two sources with the same name in different
                // folders make putNextEntry throw a ZipException, which is an IOException, so the
                // method returns null.
                ZipEntry zipEntry = new ZipEntry(model.getName());
                outZip.putNextEntry(zipEntry);
                // 打开一个压缩文件并读取内容
                byte[] buf = new byte[1024];
                FileInputStream tempIn;
                int size;
                tempIn = new FileInputStream(model);
                while ((size = tempIn.read(buf)) > 0) {
                    outZip.write(buf, 0, size);
                    outZip.flush();
                }
                outZip.closeEntry(); //一个压缩实体输入完毕
                tempIn.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // 关闭流
            if (outZip != null) {
                try {
                    outZip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // The path is returned only when zipping finished without an IOException; otherwise the
        // result is null.
        return zipFileString;
    }
}
