/*
 * Base RxJava observer that turns one HTTP result into an Android Message whose obj is a
 * ParcelablePoolObject. Format methods set arg1 to 0 for success or 1 for error and write
 * "success_msg", "error_msg" or "error_code" into that object's bundle. onSubscribe collects
 * disposables, and onNext or onError clears them. onError maps the throwable through ApiException,
 * sends a crash report, formats the error and calls callBack. callBack removes this observer from
 * HttpUtil2, hands the message to the optional callback, then frees the pool object.
 */
package com.ml.yunmonitord.http.httproom;

import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.ml.yunmonitord.controller.UserInfoController;
import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.UserInfoBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.util.CrashReportBuglyUtil;
import com.ml.yunmonitord.util.HttpErrorCodeUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.ParseException;
import java.util.ArrayList;

import org.json.JSONException;

import retrofit2.HttpException;

public abstract class MyObservable<T> implements HttpResultFailed, Observer<T> {

    final String TAG = "MyObservable";

    /**
     * obj must be a ParcelablePoolObject, because every format method casts it and writes into its
     * bundle without a check.
     */
    public Message msg;
    public HttpResultCallBack callBack;

    /**
     * clear() disposes everything held, so the first onNext or onError ends the subscription.
     */
    public CompositeDisposable mComDis = new CompositeDisposable();

    public MyObservable(Message msg) {
        this.msg = msg;
    }


    public MyObservable(Message msg, HttpResultCallBack callBack) {
        this.msg = msg;
        this.callBack = callBack;
    }

    @Override
    public void onSubscribe(Disposable d) {
        mComDis.add(d);

    }

    @Override
    public void onNext(T result) {
        // The base onNext only drops the subscription; it formats nothing and does not call
        // callBack.
        mComDis.clear();
    }

    @Override
    public void onError(Throwable e) {
        mComDis.clear();
        String str = ApiException.whatException(e);
        //处理异常
        formatReportExeption(e);
        // arg2 = 2 lets receivers tell a reset apart from other failures; arg2 is left as it was
        // otherwise.
        if (ApiException.isReset(e)) {
            msg.arg2 = 2;
        }
        formatErrorMsg(msg, str);
        callBack(msg);
    }

    private void formatReportExeption(Throwable e) {
        try {
            UserInfoBean userInfoBean = UserInfoController.getInstance().getUserInfoBean();
            // For example, a SocketTimeoutException with what 5 gives " http exeption:
            // SocketTimeoutException", the message, then 5, the user id, the version name and the
            // device model, each on its own line.
            String exceString = " http exeption";
            if (e instanceof HttpException) {
                exceString = exceString + ": httpException code=" + ((HttpException) e).code() + "\n" + e.getMessage();
            } else if (e instanceof JsonParseException ||
                    e instanceof JSONException ||
                    e instanceof ParseException) {
            } else if (e instanceof ConnectException) {
                exceString = exceString + ": ConnectException \n" + e.getMessage();
            } else if (e instanceof SocketTimeoutException) {
                exceString = exceString + ": SocketTimeoutException \n" + e.getMessage();
            } else {
                exceString = exceString + ": Exception " + "\n" + e.getMessage();
            }
            // A missing user leaves the id line empty instead of failing.
            String type = "\n" + msg.what + "\n" + (userInfoBean == null ? "" : userInfoBean.getUserId());
            String versioncode = "";
            try {
                PackageInfo packageInfo = MyApplication.getMyApplication().getPackageManager().getPackageInfo(StringConstantResource.LOCAL_FILE_ADDRESS, 0);
                versioncode = "\n" + packageInfo.versionName + "\n" + Build.MODEL;
            } catch (Exception z) {
            }
            exceString = exceString + type + versioncode;
            CrashReportBuglyUtil.exceptionReport(exceString);
        } catch (Exception z) {
        }
    }


    public void callBack(Message message) {
        HttpUtil2.getIntance().removeMsg(this);
        if (callBack != null) {
            callBack.CallBack(message);
        }
        // The pool object is freed only after the callback returns, so the callback has to read
        // the bundle first; a failed cast or free is ignored.
        try {
            Model.peekInstance().freePoolObject((ParcelablePoolObject) message.obj);
        } catch (Exception e) {

        }
    }

    @Override
    public void onComplete() {

    }


    public void formatErrorMsg(Message message, String errorMsg) {
        // 1 marks failure; the success formatters set 0.
        message.arg1 = 1;
        ParcelablePoolObject parcelablePoolObject = (ParcelablePoolObject) message.obj;
        Bundle bundle = parcelablePoolObject.getData();
        bundle.putString("error_msg", errorMsg);
    }

    public void formatErrorMsg(Message message, int errorCode, String errorMsg) {
        message.arg1 = 1;
        ParcelablePoolObject parcelablePoolObject = (ParcelablePoolObject) message.obj;
        Bundle bundle = parcelablePoolObject.getData();
        String errMsg = HttpErrorCodeUtils.errorCodeToString(errorCode);
        // Text mapped from the code wins over the given message; for a code with no mapping,
        // errorMsg is stored.
        if (TextUtils.isEmpty(errMsg)) {
            bundle.putString("error_msg", errorMsg);
        } else {
            String errMsg2 = HttpErrorCodeUtils.errorCodeToString(errorCode);
            if (TextUtils.isEmpty(errMsg2)) {
                bundle.putString("error_msg", errMsg);
            } else {
                bundle.putString("error_msg", errMsg2);
            }

        }
        // The code is stored in every case, mapped or not.
        bundle.putInt("error_code", errorCode);
    }

    public <T extends Parcelable> void formatSuccessMsg(Message message, T t) {
        message.arg1 = 0;
        ParcelablePoolObject parcelablePoolObject = (ParcelablePoolObject) message.obj;
        parcelablePoolObject.getData().putParcelable("success_msg", t);
    }

    /**
     * The list is stored with putParcelableArrayList, so its items need to be Parcelable.
     */
    public <T extends ArrayList> void formatSuccessMsg(Message message, T t) {
        message.arg1 = 0;
        ParcelablePoolObject parcelablePoolObject = (ParcelablePoolObject) message.obj;
        parcelablePoolObject.getData().putParcelableArrayList("success_msg", t);
    }

    public void formatSuccessMsg(Message message, JsonElement jsonElement) {
        message.arg1 = 0;
        ParcelablePoolObject parcelablePoolObject = (ParcelablePoolObject) message.obj;

        // A null element becomes an empty string, so receivers never get a missing key.
        parcelablePoolObject.getData().putString("success_msg", jsonElement == null ? "" : jsonElement.toString());
    }

    public void formatSuccessMsg(Message message, String s) {
        message.arg1 = 0;
        ParcelablePoolObject parcelablePoolObject = (ParcelablePoolObject) message.obj;
        // Null also becomes an empty string here.
        parcelablePoolObject.getData().putString("success_msg", s == null ? "" : s);
    }

}
