/*
 * Posts a file as a raw octet-stream body to the upload path on the main vendor host. It uses
 * DownLoadController's HTTP client on one background thread, so uploads run one at a time, in
 * order. The result is packed into a Message: what is the caller's code, arg1 is 0 on success and
 * 1 otherwise, and obj is a ParcelablePoolObject borrowed from Model whose Bundle holds the url or
 * error text. The callback runs on the main thread, and the pool object is returned right after
 * it, so callers must copy what they need before returning.
 */
package com.ml.yunmonitord.other;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.ml.yunmonitord.controller.DownLoadController;
import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * Uploads files (the user's avatar, zipped logs) to the vendor's file server and reports the
 * result to the caller on the main thread.
 */
public class AliyunUploadFile {
    private static AliyunUploadFile instance;

    /**
     * With a single thread, a second upload waits until the first finishes.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Every callback, for progress and for the result, is posted through this handler, so callers
     * receive it on the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized AliyunUploadFile getInstance() {
        if (instance == null) {
            instance = new AliyunUploadFile();
        }
        return instance;
    }

    /**
     * 上传头像；结果65605，成功时picture为图片地址
     */
    public void uploadFileUserImage(String endPoint, String uploadFilePath, HttpResultCallBack callBack) {
        File file = new File(uploadFilePath);
        // The server-side name is the prefix, the current millis and the local name, for example
        // avatar_123_me.jpg, so repeated uploads of the same file get distinct names.
        upload(file, "avatar_" + System.currentTimeMillis() + "_" + file.getName(), 65605, "picture", callBack);
    }

    /**
     * 上传日志压缩包；结果65718，logcat_url为本地文件路径（失败后可重传）
     */
    public void uploadLogFile(String filePath, String fileUpName, HttpResultCallBack callBack) {
        // With no url key, upload takes the streaming body with progress messages and stores the
        // local path instead of the returned url.
        upload(new File(filePath), fileUpName, 65718, null, callBack);
    }

    /** The file as a request body that reports 65719 (arg2 the percent sent) while it is written. */
    private RequestBody progressBody(final File file, final HttpResultCallBack callBack) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/octet-stream");
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long done = 0;
                try (Source source = Okio.source(file)) {
                    // Each pass reads at most 8192 bytes into the sink's buffer and flushes that
                    // chunk, so progress follows the bytes actually handed to the connection.
                    for (long n; (n = source.read(sink.buffer(), 8192)) != -1; ) {
                        sink.flush();
                        done += n;
                        // This is the percent sent. For a 20000-byte file, the passes give 40,
                        // then 81, then 100. Math.max(1, ...) avoids division by zero on an empty
                        // file, and the multiplication is done in long before the cast.
                        final Message message = Message.obtain(null, 65719, 0, (int) (done * 100 / Math.max(1, file.length())));
                        // The Message is built before posting so it keeps this chunk's value,
                        // since the runnable may run after later chunks have been written.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (callBack != null) {
                                    callBack.CallBack(message);
                                }
                            }
                        });
                    }
                }
            }
        };
    }

    private void upload(final File file, final String name, final int what, final String urlKey, final HttpResultCallBack callBack) {
        // The pool object is borrowed here and goes back to the pool only in the final posted
        // runnable, after the callback.
        final ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
        if (urlKey == null) {
            // The path is stored before the request so it is present even when the upload fails,
            // which lets the caller retry with it.
            poolObject.getData().putString("logcat_url", file.getPath());
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // This stays 1 unless a successful reply with a body is parsed. A non-2xx reply
                // therefore gives 1 with no error_msg.
                int result = 1;
                try {
                    Request request = new Request.Builder()
                            .url(StringConstantResource.getHttpBaseUrl1() + "upload/" + name)
                            .post(urlKey == null ? progressBody(file, callBack) : RequestBody.create(MediaType.parse("application/octet-stream"), file))
                            .build();
                    try (Response response = DownLoadController.getInstance().getClient().newCall(request).execute()) {
                        if (response.isSuccessful() && response.body() != null) {
                            // The reply is expected to be a JSON object with body.url. A missing
                            // body makes getJSONObject return null, so the next call throws, and
                            // the catch turns that into an error.
                            String url = JSON.parseObject(response.body().string()).getJSONObject("body").getString("url");
                            if (urlKey != null) {
                                poolObject.getData().putString(urlKey, url);
                            }
                            result = 0;
                        }
                    }
                } catch (Exception e) {
                    // String.valueOf turns a null message into the text "null" instead of failing.
                    poolObject.getData().putString("error_msg", String.valueOf(e.getMessage()));
                }
                final Message message = Message.obtain(null, what, result, 0, poolObject);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.CallBack(message);
                        }
                        // The pool object is freed right after the callback, so its Bundle must
                        // not be read later.
                        Model.peekInstance().freePoolObject(poolObject);
                    }
                });
            }
        });
    }
}
