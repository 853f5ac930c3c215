/*
 * HttpUtil2 passes the filled-in Message to this listener once the result or error has been
 * written into it.
 */
package com.ml.yunmonitord.http.httproom;

import android.os.Message;

/**
 * Receives the result of a request on the main thread: what is the request code, arg1 0 success
 * and 1 failure, obj the request's ParcelablePoolObject holding "success_msg" or "error_msg".
 */
public interface HttpResultCallBack {
    void CallBack(Message message);
}
