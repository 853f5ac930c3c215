/*
 * Singleton that queries 4G card data and traffic packages over Model.request and receives every
 * reply itself in CallBack. A card query tries the 4G card host first; on failure CallBack asks
 * our server, and either success is stored per iotId with the device's own traffic threshold
 * copied in. Package lists are cached for the pay screen, an order's prepay id is passed to
 * PayController, and pay results are relayed to the card screen. mQuerying keeps one card query
 * per device in flight across both hops.
 */
package com.ml.yunmonitord.controller;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.http.Model;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.Card4GInfoBean2;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.ParameterVerifyBean;
import com.ml.yunmonitord.model.PrepayIdBean;
import com.ml.yunmonitord.model.TrafficPackageBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.util.EncryptionUtil;
import com.ml.yunmonitord.util.MD5Util;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * The 4G cards of the cloud devices: card data by device, the traffic packages of the card
 * platform, and the orders that buy them. A card is asked for on the 4G card host by its CCID
 * (65694); a card that host does not know is asked for on our server (65670). Results go out on
 * the bus: card data as 65671 (obj the device's iotId), packages as 65676 to the pay screen, pay
 * results as 65680 to the card screen.
 */
public class Card4GController implements HttpResultCallBack {
    /** The app's account on the 4G card platform; requests carry sign = MD5(appId + timeStamp + key). */
    private static final String APP_ID = "YOUR_4G_APP_ID";
    private static final String APP_KEY = "YOUR_4G_APP_KEY";
    /**
     * Both screens that show card data are told when new data arrives.
     */
    private static final String[] CARD_TAGS = {"MediaPlayFragment", "Card4GDetailsFragment"};

    private static Card4GController instance;

    /**
     * iotId to the last card data; a failed query leaves an older answer in place.
     */
    private Map<String, Card4GInfoBean2> mCardInfoMap = new HashMap<>();
    /**
     * iotIds with a card query in flight; a false from add makes queryCardInfo return at once, and
     * the id is removed when the query ends or its body cannot be built.
     */
    private Set<String> mQuerying = new HashSet<>();
    /**
     * Null until the first successful package reply; a failed reply keeps the previous list.
     */
    private ArrayList<TrafficPackageBean> mTrafficPackageList;

    public static synchronized Card4GController getInstance() {
        if (instance == null) {
            instance = new Card4GController();
        }
        return instance;
    }

    /**
     * Clears card data, in-flight marks and packages together, so the next account starts with
     * none.
     */
    public void clean() {
        mCardInfoMap.clear();
        mQuerying.clear();
        mTrafficPackageList = null;
    }

    /** The card data known for the device, or null until queryCardInfo brings it. */
    public Card4GInfoBean2 getCardInfo(String iotId) {
        return mCardInfoMap.get(iotId);
    }

    /** Asks for the card data of the device's card (answered as 65671), once at a time per device. */
    public void queryCardInfo(String ccid, String iotId) {
        // Empty ids send nothing, and a device already being queried is not asked again until its
        // reply clears its mark.
        if (TextUtils.isEmpty(ccid) || TextUtils.isEmpty(iotId) || !mQuerying.add(iotId)) return;
        try {
            JSONObject json = signed4G(ccid);
            request(65694, json, iotId, ccid);
        } catch (JSONException e) {
            // A body that could not be built must clear the mark, or the device could never be
            // queried again.
            mQuerying.remove(iotId);
        }
    }

    /** Keeps the device's new traffic alarm threshold (MB) on its card data. */
    public void updataThreshold(String iotId, int value) {
        Card4GInfoBean2 info = mCardInfoMap.get(iotId);
        // Does nothing until card data has arrived for the device.
        if (info != null) info.setThreshold(value);
    }

    /** Asks for the packages the card can buy (65684); false when no request was sent. */
    public boolean getCardTrafficPackage(String ccid) {
        if (TextUtils.isEmpty(ccid)) return false;
        try {
            request(65684, signed4G(ccid), null, ccid);
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    /** The packages of the last answer, or null before one came. */
    public ArrayList<TrafficPackageBean> getTrafficPackageList() {
        return mTrafficPackageList;
    }

    /** Opens an order for one package for the card (65677); its prepay id goes to PayController. */
    public void creatPrepayid(String ccid, TrafficPackageBean bean) {
        try {
            JSONObject json = signed4G(ccid);
            // The order is for one unit of the chosen package, named with the app's name.
            json.put("pkgId", bean.getPkgId());
            json.put("appName", MyApplication.getInstance().getString(R.string.app_name));
            json.put("num", "1");
            json.put("isnm", "0");
            request(65677, json, null, ccid);
        } catch (JSONException e) {
            // A body that cannot be built is shown on the card screen as a failed payment, arg1 1.
            LiveDataBusController.getInstance().sendBusMessage("Card4GDetailsFragment", Message.obtain(null, 65680, 1, 0));
        }
    }

    /** Asks whether the order was paid (65680); the card screen gets 65680 with arg1 0 when it was. */
    public void queryPayResult(String otno) {
        try {
            // No simId here: the order number alone identifies the order.
            JSONObject json = signed4G(null);
            json.put("otno", otno);
            request(65680, json, null, null);
        } catch (JSONException e) {
            // Same failure report as creatPrepayid when the body cannot be built.
            LiveDataBusController.getInstance().sendBusMessage("Card4GDetailsFragment", Message.obtain(null, 65680, 1, 0));
        }
    }

    private static JSONObject signed4G(String simId) throws JSONException {
        // Seconds since the epoch; the sign hashes appId, this time and the key joined in that
        // order as lower-case MD5, e.g. appId "a", time "100" and key "k" hash "a100k".
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000L);
        JSONObject json = new JSONObject();
        json.put("appId", APP_ID);
        json.put("timeStamp", timeStamp);
        json.put("sign", MD5Util.getStringMD5Lower(APP_ID + timeStamp + APP_KEY));
        if (simId != null) json.put("simId", simId);
        return json;
    }

    /**
     * iotId and ccid ride in the Bundle so CallBack can tell which device and card a reply belongs
     * to; either may be null.
     */
    private void request(int what, JSONObject json, String iotId, String ccid) {
        ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
        Bundle bundle = poolObject.getData();
        bundle.putString("httpRequest", json.toString());
        bundle.putString("iotId", iotId);
        bundle.putString("ccid", ccid);
        Model.peekInstance().request(Message.obtain(null, what, 1, 0, poolObject), this);
    }

    /** Our server's card query (65670), for cards the 4G card host does not know. */
    private void queryCardInfoOurServer(String ccid, String iotId) {
        try {
            String queryTime = String.valueOf(System.currentTimeMillis() / 1000L);
            // Signed values in order: id, key, vendor, query time, iccid; state and encode carry
            // the result for our server to check.
            ParameterVerifyBean verify = EncryptionUtil.httParameterMd5(new ArrayList<>(Arrays.asList(APP_ID, APP_KEY,
                    StringConstantResource.APP_VENDOR, queryTime, ccid)));
            JSONObject json = new JSONObject();
            json.put("appKey", APP_ID);
            json.put("appSecret", APP_KEY);
            json.put("vendor", StringConstantResource.APP_VENDOR);
            json.put("queryTime", queryTime);
            json.put("iccid", ccid);
            json.put("state", verify.randomIndexString);
            json.put("encode", verify.md5VerifyString);
            request(65670, json, iotId, ccid);
        } catch (JSONException e) {
            mQuerying.remove(iotId);
        }
    }

    @Override
    public void CallBack(Message msg) {
        // Every reply carries back the Bundle built in request, with its iotId and ccid.
        Bundle bundle = ((ParcelablePoolObject) msg.obj).getData();
        String iotId = bundle.getString("iotId");
        switch (msg.what) {
            case 65694:
                // Any failure from the card host falls back to our server with the same card and
                // device; mQuerying stays set during this second hop.
                if (msg.arg1 != 0) {
                    queryCardInfoOurServer(bundle.getString("ccid"), iotId);
                    break;
                }
                // a card the 4G card host knows: kept as our server's answer is
            case 65670:
                // The query is over either way, so the device can be asked again.
                mQuerying.remove(iotId);
                if (msg.arg1 == 0) {
                    Card4GInfoBean2 info = bundle.getParcelable("success_msg");
                    DeviceInfoBean device = DeviceListController.getInstance().getDeviceInfoBean(iotId);
                    if (device != null && device.getmDevicePropertyBean() != null) {
                        // The threshold is taken from the device's own TrafficThreshold property
                        // when that has been loaded, so the card screen shows what the device
                        // holds.
                        info.setThreshold(device.getmDevicePropertyBean().getTrafficThreshold());
                    }
                    mCardInfoMap.put(iotId, info);
                    for (String tag : CARD_TAGS) {
                        LiveDataBusController.getInstance().sendBusMessage(tag, Message.obtain(null, 65671, iotId));
                    }
                }
                break;
            case 65684: {
                ArrayList<TrafficPackageBean> list = null;
                if (msg.arg1 == 0) {
                    list = bundle.getParcelableArrayList("success_msg");
                    // On failure list stays null and the pay screen gets null as obj.
                    mTrafficPackageList = list;
                }
                LiveDataBusController.getInstance().sendBusMessage("Card4GPayFragment", Message.obtain(null, 65676, list));
                break;
            }
            case 65677:
                if (msg.arg1 == 0) {
                    // Success hands the prepay id to PayController; only a failed order reports to
                    // the card screen here, with the server's error text.
                    PayController.getInstance().pay((PrepayIdBean) bundle.getParcelable("success_msg"));
                } else {
                    LiveDataBusController.getInstance().sendBusMessage("Card4GDetailsFragment", Message.obtain(null, 65680, 1, 0, bundle.getString("error_msg")));
                }
                break;
            case 65680:
                // arg1 passes through unchanged, 0 meaning paid, and error_msg goes along as obj.
                LiveDataBusController.getInstance().sendBusMessage("Card4GDetailsFragment", Message.obtain(null, 65680, msg.arg1, 0, bundle.getString("error_msg")));
                break;
            default:
                break;
        }
    }
}
