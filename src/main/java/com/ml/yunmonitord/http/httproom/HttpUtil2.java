/*
 * A singleton that starts each numbered request on the io scheduler, delivers the reply on the
 * main thread, and keeps every pending observer in a shared list so it can be cancelled by its
 * callback. request asks RequestApi for the Observable and wraps it in a MyObservable that parses
 * the reply and reports it. It then registers that observer and subscribes. removeMsg and cancel
 * take entries out of the list under the same lock.
 */
package com.ml.yunmonitord.http.httproom;

import android.os.Message;
import android.os.Parcelable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ml.yunmonitord.util.JSONModelingUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Runs the numbered HTTP requests: RequestApi turns the Message into its call, the answer is read
 * on the main thread. An answer with resultCode 0 is parsed by JSONModelingUtil into
 * "success_msg"; any other code, or a failed call, goes to the failure path.
 */
public class HttpUtil2 {
    /**
     * Created along with the class, so getIntance never returns null.
     */
    private static final HttpUtil2 INSTANCE = new HttpUtil2();

    private final RequestApi mRequestApi = new RequestApi();
    /**
     * Every read and write of this list holds its monitor.
     */
    private final List<MyObservable> mRequests = new ArrayList<>();

    public static HttpUtil2 getIntance() {
        return INSTANCE;
    }

    public void request(final Message msg, HttpResultCallBack callBack) {
        Observable<JsonObject> observable = mRequestApi.getObservable(msg);
        // An unknown what code becomes an error Observable instead of a null, so the subscribe
        // below still has a source and the observer still sees the request.
        if (observable == null) {
            observable = Observable.error(new IllegalArgumentException("no request for " + msg.what));
        }
        MyObservable<JsonObject> observer = new MyObservable<JsonObject>(msg, callBack) {
            @Override
            public void onNext(JsonObject json) {
                super.onNext(json);
                try {
                    // If resultCode is missing, get returns null and getAsInt throws; the catch
                    // reports that as a failure, e.g. a NullPointerException becomes "Request
                    // failed".
                    int code = json.get("resultCode").getAsInt();
                    if (code == 0) {
                        formatResult(this, msg, JSONModelingUtil.jsonToMpdel(msg.what, json), json);
                    } else {
                        // Non-zero codes keep the server's number; errorString is optional and
                        // falls back to an empty string.
                        formatErrorMsg(msg, code, json.has("errorString") ? json.get("errorString").getAsString() : "");
                    }
                } catch (Exception e) {
                    formatErrorMsg(msg, ApiException.whatException(e));
                }
                // Reached on both the success and the error path, so each reply reaches callBack
                // once.
                callBack(msg);
            }
        };
        synchronized (mRequests) {
            // Added before subscribe so the observer can already be found by cancel when the call
            // starts.
            mRequests.add(observer);
        }
        observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Stores a parsed answer by its type; a code JSONModelingUtil doesn't parse keeps the whole
     * answer as text.
     */
    private static void formatResult(MyObservable observer, Message msg, Object result, JsonObject json) {
        // A null result fails every instanceof and ends in the last branch, which stores the whole
        // JSON answer.
        if (result instanceof Parcelable) {
            observer.formatSuccessMsg(msg, (Parcelable) result);
        } else if (result instanceof ArrayList) {
            observer.formatSuccessMsg(msg, (ArrayList) result);
        } else if (result instanceof String) {
            observer.formatSuccessMsg(msg, (String) result);
        } else if (result instanceof JsonElement) {
            observer.formatSuccessMsg(msg, (JsonElement) result);
        } else {
            observer.formatSuccessMsg(msg, (JsonElement) json);
        }
    }

    public void removeMsg(MyObservable observer) {
        synchronized (mRequests) {
            // Removing an observer that is not in the list does nothing.
            mRequests.remove(observer);
        }
    }

    /**
     * Drops every pending request of callBack: its answer will not be delivered.
     */
    public void cancel(HttpResultCallBack callBack) {
        synchronized (mRequests) {
            Iterator<MyObservable> iterator = mRequests.iterator();
            while (iterator.hasNext()) {
                MyObservable observer = iterator.next();
                // Matched by identity, so only the exact callback object passed in counts.
                if (observer.callBack == callBack) {
                    // Clearing mComDis stops delivery, and removing through the iterator avoids a
                    // ConcurrentModificationException while looping.
                    observer.mComDis.clear();
                    iterator.remove();
                }
            }
        }
    }
}
