/*
 * Forwards alarm list, read and delete requests to AlarmController with itself as the callback,
 * then, on each reply, updates the controller's kept messages and signals the view. Replies carry
 * a ParcelablePoolObject whose Bundle holds the echoed request, the response or the error.
 * CallBack first tells the view that the request ended, then shows errors as toasts, and only on
 * success changes the controller's state.
 */
package com.ml.yunmonitord.presenter;

import android.os.Bundle;
import android.os.Message;

import com.ml.yunmonitord.controller.AlarmController;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunIoTRequest;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The alarm tab's requests, through AlarmController: the list (first page on refresh, next page
 * at the end of the list), read and delete of the messages ticked. The view hears 69643 when the
 * messages kept have changed, 65595 when a refresh is over, and 65592/65593 around read and
 * delete.
 */
public class AlarmFragmentPersenter extends BaseFragmentPersenter implements HttpResultCallBack {

    @Override
    public void onCreat() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    public void getHistoryMessage() {
        // The boolean chooses the page: false here for a refresh, true in getMoreAlarmMessageData
        // for the next page.
        AlarmController.getInstance().queryMessage(false, this);
    }

    public void getMoreAlarmMessageData() {
        AlarmController.getInstance().queryMessage(true, this);
    }

    /** Marks the unread ones of ids read; false when all of them are read already (nothing is sent). */
    public boolean readMessage(List<String> ids) {
        // The ids are filtered through the controller, so ids already read are not sent again; for
        // [a, b] with b read, only [a] is sent.
        List<String> unread = AlarmController.getInstance().unread(ids);
        if (unread.isEmpty()) return false;
        // This is sent before the request. arg1 carries the operation code, and 65593 carries the
        // same code in arg1 when the reply arrives.
        MessageToView(Message.obtain(null, 65592, AlarmController.MESSAGE_READ, 0));
        AlarmController.getInstance().readMessage(unread, this);
        return true;
    }

    public void deletMessage(List<String> ids) {
        // There is no unread filter here, so every id given is sent for deletion.
        MessageToView(Message.obtain(null, 65592, AlarmController.MESSAGE_DELETE, 0));
        AlarmController.getInstance().deleteMessage(ids, this);
    }

    @Override
    public void CallBack(Message msg) {
        // This assumes obj is a ParcelablePoolObject; any other type makes the cast throw.
        Bundle b = ((ParcelablePoolObject) msg.obj).getData();
        // The end signal is sent before the result check, so the view hears it even when the
        // request failed.
        if (msg.what == AlarmController.MESSAGE_LIST || msg.what == AlarmController.MESSAGE_MORE) {
            MessageToView(Message.obtain(null, 65595));
        } else {
            MessageToView(Message.obtain(null, 65593, msg.what, 0));
        }
        // A non-zero arg1 means failure. error_msg may be a response object or text, and any other
        // type shows no toast.
        if (msg.arg1 != 0) {
            Object error = b.get("error_msg");
            if (error instanceof AliyunIoTResponse) {
                ToastUtils.getToastUtils().showToastAliyunError(MyApplication.getInstance(), (AliyunIoTResponse) error);
            } else if (error instanceof String) {
                ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), (String) error);
            }
            return;
        }
        // The ids come from the request echoed back, not from the response, so read and delete
        // change exactly the messages that were sent.
        AliyunIoTRequest request = b.getParcelable("AliyunIoTRequest");
        switch (msg.what) {
            case AlarmController.MESSAGE_LIST:
            case AlarmController.MESSAGE_MORE:
                AliyunIoTResponse response = b.getParcelable("success_msg");
                // The flag passed to addMessages is true only for MESSAGE_MORE, and the response's
                // data is handed over as is.
                AlarmController.getInstance().addMessages(msg.what == AlarmController.MESSAGE_MORE, response.getData());
                break;
            case AlarmController.MESSAGE_READ:
                AlarmController.getInstance().markRead(ids(request));
                break;
            case AlarmController.MESSAGE_DELETE:
                AlarmController.getInstance().remove(ids(request));
                break;
            // An unknown code changes nothing and sends no 69643.
            default:
                return;
        }
        MessageToView(Message.obtain(null, 69643));
    }

    @SuppressWarnings("unchecked")
    private static List<String> ids(AliyunIoTRequest request) {
        // A missing request or a missing "ids" key yields an empty list, so markRead and remove
        // never receive null.
        Object ids = request == null ? null : request.getParams().get("ids");
        // This cast is unchecked, so the elements are assumed to be Strings; a wrong element type
        // fails only when it is used.
        return ids instanceof List ? (List<String>) ids : new ArrayList<String>();
    }
}
