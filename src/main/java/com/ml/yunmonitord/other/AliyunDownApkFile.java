/*
 * Downloads an update package through DownLoadController into the app's external files folder.
 * Once the file is complete, it launches the system package installer on it through a FileProvider
 * URI. Progress, finish and failure are passed on to an optional listener, and the installer
 * starts before the listener hears onFinish.
 */
package com.ml.yunmonitord.other;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import com.ml.yunmonitord.controller.DownLoadController;
import com.ml.yunmonitord.model.VersionBean;

import java.io.File;

/**
 * Downloads the new app package named by a VersionBean and opens the installer for it.
 */
public class AliyunDownApkFile {
    /**
     * Created lazily on first use; getInstance is synchronized, so threads share one instance.
     */
    private static AliyunDownApkFile instance;

    public static synchronized AliyunDownApkFile getInstance() {
        if (instance == null) {
            instance = new AliyunDownApkFile();
        }
        return instance;
    }

    /**
     * 下载bean.getUri()的安装包，完成后打开安装界面；listener可为null
     */
    public void DownApk(VersionBean bean, final DownLoadController.DownLoadListener listener) {
        String uri = bean.getUri();
        // The file name is the text after the last slash, so ".../pkg/app-2.apk" gives app-2.apk.
        // With no slash, lastIndexOf is -1 and the whole uri is used. A uri ending in '/' gives an
        // empty name, which the next line replaces with update.apk.
        String name = uri.substring(uri.lastIndexOf('/') + 1);
        File target = new File(MyApplication.getInstance().getExternalFilesDir("apk"), name.isEmpty() ? "update.apk" : name);
        DownLoadController.getInstance().download(uri, target, new DownLoadController.DownLoadListener() {
            @Override
            public void onProgress(int percent) {
                if (listener != null) listener.onProgress(percent);
            }

            @Override
            public void onFinish(File file) {
                install(file);
                if (listener != null) listener.onFinish(file);
            }

            @Override
            public void onFail(String error) {
                if (listener != null) listener.onFail(error);
            }
        });
    }

    private void install(File apk) {
        // The authority must equal the provider authority declared in the manifest, the
        // application id plus ".fileprovider". If the file is outside the provider's configured
        // paths, getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(MyApplication.getInstance(), StringConstantResource.LOCAL_FILE_ADDRESS + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK is needed because the activity is started from the application context, not an
        // Activity. The read grant lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        MyApplication.getInstance().startActivity(intent);
    }
}
