/*
 * Sends a signed request to our server for the payment merchants and caches the list. The pay
 * screen is told over the bus when it arrives; on failure the error text goes to the details
 * screen instead. The singleton is its own HttpResultCallBack, so every reply for these requests
 * comes back through CallBack.
 */
package com.ml.yunmonitord.controller;

import android.os.Bundle;
import android.os.Message;

import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.ParameterVerifyBean;
import com.ml.yunmonitord.model.PayMerchantInfoBean;
import com.ml.yunmonitord.model.PrepayIdBean;
import com.ml.yunmonitord.model.UserInfoBean;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.util.EncryptionUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Payments of 4G traffic packages. The merchants the app takes payments to come from our server
 * (65678, told to the pay screen as 65678 when they arrive). An order is paid in the payment app,
 * which this build does not have; the order's state is then asked of the 4G card host, which
 * answers unpaid until the payment provider reports the order paid.
 */
public class PayController implements HttpResultCallBack {
    /**
     * Created lazily under the class lock.
     */
    private static PayController instance;

    /**
     * Replaced whole on each successful reply, and never null after one. A failed reply leaves the
     * previous list in place.
     */
    private ArrayList<PayMerchantInfoBean> mPayMerchantInfo;

    public static synchronized PayController getInstance() {
        if (instance == null) {
            instance = new PayController();
        }
        return instance;
    }

    /** The merchants of the last answer, or null before one came. */
    public ArrayList<PayMerchantInfoBean> getPayMerchantInfo() {
        return mPayMerchantInfo;
    }

    /** Asks our server for the merchants; false when no account is signed in. */
    public boolean queryPayMerchantInfo() {
        UserInfoBean user = UserInfoController.getInstance().getUserInfoBean();
        if (user == null) return false;
        try {
            // The signature covers userId, token and vendor in that order, the same values put
            // into the JSON below. Its state and encode fields go along with them.
            ParameterVerifyBean verify = EncryptionUtil.httParameterMd5(new ArrayList<>(Arrays.asList(user.getUserId(),
                    user.getToken(), StringConstantResource.APP_VENDOR)));
            JSONObject json = new JSONObject();
            json.put("userId", user.getUserId());
            json.put("token", user.getToken());
            json.put("vendor", StringConstantResource.APP_VENDOR);
            json.put("state", verify.randomIndexString);
            json.put("encode", verify.md5VerifyString);
            // The pooled object from Model carries the request JSON in its Bundle under
            // "httpRequest".
            ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
            Bundle bundle = poolObject.getData();
            bundle.putString("httpRequest", json.toString());
            Model.peekInstance().request(Message.obtain(null, 65678, 1, 0, poolObject), this);
            return true;
        } catch (JSONException e) {
            // A JSON failure gives the same false as having no account, so the caller cannot tell
            // the two apart.
            return false;
        }
    }

    /** Pays the order: with no payment app here, its state is asked for straight away. */
    public void pay(PrepayIdBean order) {
        // Only the order's otno is passed on; the result reaches the screens through
        // Card4GController, not through this class.
        Card4GController.getInstance().queryPayResult(order.getOtno());
    }

    @Override
    public void CallBack(Message msg) {
        // Replies with any other what are ignored.
        if (msg.what != 65678) return;
        Bundle bundle = ((ParcelablePoolObject) msg.obj).getData();
        if (msg.arg1 == 0) {
            ArrayList<PayMerchantInfoBean> list = bundle.getParcelableArrayList("success_msg");
            // A successful reply without a list still leaves an empty list, not null.
            mPayMerchantInfo = list == null ? new ArrayList<PayMerchantInfoBean>() : list;
            LiveDataBusController.getInstance().sendBusMessage("Card4GPayFragment", Message.obtain(null, 65678));
        } else {
            // The error text rides as obj, with arg1 1.
            LiveDataBusController.getInstance().sendBusMessage("Card4GDetailsFragment", Message.obtain(null, 65680, 1, 0, bundle.getString("error_msg")));
        }
    }
}
