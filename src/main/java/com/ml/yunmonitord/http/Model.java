/*
 * Process-wide gateway for all server requests. Vendor requests go straight to HttpUtil2, which
 * also tracks and cancels them. Each Aliyun request is rebuilt from the AliyunIoTRequest
 * parcelable and registered as an AliyunTask, then sent. The Aliyun response callback writes the
 * result into the same Bundle and sets arg1, then deliver posts the task to the main thread. The
 * callback runs only if the task is still registered, which is how cancelHttp suppresses late
 * answers.
 */
package com.ml.yunmonitord.http;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.IoTRequestBuilder;
import com.aliyun.iot.aep.sdk.apiclient.IoTResponse;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.httproom.HttpUtil2;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunIoTRequest;
import com.ml.yunmonitord.model.AliyunIoTResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Entry point of every server request. request(msg) sends a numbered request of RequestApi to the
 * vendor servers; requestAliyun(msg) sends the AliyunIoTRequest in msg's Bundle to the Aliyun API
 * gateway. Either way the callback gets msg back on the main thread with arg1 0 (success,
 * "success_msg") or 1 (failure, "error_msg").
 */
public class Model {
    /**
     * Built eagerly when the class loads, so peekInstance never returns null.
     */
    private static final Model INSTANCE = new Model();

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Tasks are added on the requesting thread and removed on the main thread or in cancelHttp,
     * always under this list's lock.
     */
    private final List<AliyunTask> mAliyunTasks = new ArrayList<>();

    private static class AliyunTask {
        Message msg;
        HttpResultCallBack callBack;
    }

    public static Model peekInstance() {
        return INSTANCE;
    }

    /**
     * A fresh carrier each time: presenters hand the result Message on to their views, which read
     * its Bundle after the callback has returned, so a carrier is never handed out twice.
     */
    public ParcelablePoolObject getPoolObject() {
        return new ParcelablePoolObject();
    }

    /**
     * Nothing is kept for reuse (see getPoolObject).
     */
    public void freePoolObject(ParcelablePoolObject poolObject) {
    }

    public void request(Message msg, HttpResultCallBack callBack) {
        // Vendor requests are not recorded in mAliyunTasks; HttpUtil2 tracks them itself.
        HttpUtil2.getIntance().request(msg, callBack);
    }

    public void requestAliyun(Message msg, HttpResultCallBack callBack) {
        final Bundle data = ((ParcelablePoolObject) msg.obj).getData();
        // Callers must put the request under this key; without it the builder call below throws.
        AliyunIoTRequest aliyunIoTRequest = data.getParcelable("AliyunIoTRequest");
        IoTRequest request = new IoTRequestBuilder()
                .setPath(aliyunIoTRequest.getPath())
                .setApiVersion(aliyunIoTRequest.getAPIVersion())
                .setScheme(aliyunIoTRequest.getScheme())
                .setAuthType(aliyunIoTRequest.getAuthType())
                .setParams(aliyunIoTRequest.getParams())
                .build();
        final AliyunTask task = new AliyunTask();
        task.msg = msg;
        task.callBack = callBack;
        synchronized (mAliyunTasks) {
            // Registered before sending, so even an immediate answer finds its task.
            mAliyunTasks.add(task);
        }
        new IoTAPIClientFactory().getClient().send(request, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                // The message of the exception may be null, which then gets stored as the error
                // text.
                task.msg.arg1 = 1;
                data.putString("error_msg", e.getMessage());
                deliver(task);
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                Object result = ioTResponse.getData();
                // The data object is stored as its string form, and a null payload stays null.
                AliyunIoTResponse response = new AliyunIoTResponse(ioTResponse.getCode(), result == null ? null : result.toString(),
                        ioTResponse.getMessage(), ioTResponse.getLocalizedMsg());
                // Only code 200 counts as success; any other code becomes a failure, with both the
                // response and the numeric code in the Bundle.
                if (ioTResponse.getCode() == 200) {
                    task.msg.arg1 = 0;
                    data.putParcelable("success_msg", response);
                } else {
                    task.msg.arg1 = 1;
                    data.putParcelable("error_msg", response);
                    data.putInt("error_code", ioTResponse.getCode());
                }
                deliver(task);
            }
        });
    }

    private void deliver(final AliyunTask task) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (mAliyunTasks) {
                    // remove returns false when cancelHttp already dropped the task, so the answer
                    // is discarded; it also ensures a task is delivered at most once.
                    if (!mAliyunTasks.remove(task)) {
                        return;
                    }
                }
                if (task.callBack != null) {
                    task.callBack.CallBack(task.msg);
                }
            }
        });
    }

    /**
     * Drops every pending request of callBack, HTTP and Aliyun: no answer reaches it afterwards.
     */
    public void cancelHttp(HttpResultCallBack callBack) {
        synchronized (mAliyunTasks) {
            Iterator<AliyunTask> iterator = mAliyunTasks.iterator();
            while (iterator.hasNext()) {
                // Callbacks are matched by identity, so each one cancels only its own Aliyun
                // tasks.
                if (iterator.next().callBack == callBack) {
                    iterator.remove();
                }
            }
        }
        // HTTP requests of the same callback are dropped by HttpUtil2.
        HttpUtil2.getIntance().cancel(callBack);
    }
}
