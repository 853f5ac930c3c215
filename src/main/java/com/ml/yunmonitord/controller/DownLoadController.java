/*
 * Every download runs on one shared worker thread, so requests queue and finish in the order they
 * were given. Each download streams the HTTP body into the target file and hands progress,
 * completion or failure to the listener through a main-looper Handler. Callers reach the one
 * instance through getInstance, which also lends its OkHttpClient to other code through getClient.
 */
package com.ml.yunmonitord.controller;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads files over HTTP one after another on a background thread and reports progress and the
 * result on the main thread.
 */
public class DownLoadController {
    /**
     * Created lazily by getInstance under the class lock, so every caller shares one client, one
     * download queue and one handler.
     */
    private static DownLoadController instance;

    public interface DownLoadListener {
        void onProgress(int percent);

        void onFinish(File file);

        void onFail(String error);
    }

    /**
     * Connect and read each give up after 30 seconds; a stalled transfer then ends in the catch of
     * download as an ordinary failure.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Posting through the main looper lets listeners touch views; each callback runs later, after
     * the worker has already moved on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized DownLoadController getInstance() {
        if (instance == null) {
            instance = new DownLoadController();
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }

    /**
     * 下载url到target；listener可为null
     */
    public void download(final String url, final File target, final DownLoadListener listener) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // try-with-resources closes the response even when the status check below throws.
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    ResponseBody body = response.body();
                    // A non-2xx status or a missing body becomes an exception, so it takes the
                    // same path as an I/O error: the file is deleted and onFail gets text such as
                    // "HTTP 404".
                    if (!response.isSuccessful() || body == null) {
                        throw new Exception("HTTP " + response.code());
                    }
                    target.getParentFile().mkdirs();
                    // contentLength is -1 when the server sends no length; progress then stays at
                    // 0 until onFinish.
                    long total = body.contentLength(), done = 0;
                    int last = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                            done += n;
                            // Example: 3 000 000 of 12 000 000 bytes gives 300 000 000 / 12 000
                            // 000 = 25; done is a long, so done * 100 does not overflow on large
                            // files.
                            final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                            // last changes only when a callback is posted, so onProgress fires at
                            // most once per whole percent (about 101 times in all), not once per 8
                            // KB buffer.
                            if (percent != last && listener != null) {
                                last = percent;
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onProgress(percent);
                                    }
                                });
                            }
                        }
                    }
                    if (listener != null) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onFinish(target);
                            }
                        });
                    }
                } catch (final Exception e) {
                    // Runs for every exception, even one thrown before the file was opened, so a
                    // failed download does not leave a truncated file at target.
                    target.delete();
                    if (listener != null) {
                        post(new Runnable() {
                            @Override
                            public void run() {
                                // String.valueOf turns a null exception message into the text
                                // "null" instead of passing null to the listener.
                                listener.onFail(String.valueOf(e.getMessage()));
                            }
                        });
                    }
                }
            }
        });
    }

    private void post(Runnable r) {
        mainHandler.post(r);
    }
}
