/*
 * Drives Model's two request paths under Robolectric: a numbered HTTP request that VendorServer
 * answers, and requestAliyun, which IoTPlatform answers. Each test takes a ParcelablePoolObject
 * from Model's pool and fills its Bundle. It wraps the object in a Message and hands it to Model
 * with an HttpResultCallBack, which keeps the reply in the result field. The tests idle the main
 * looper so posted work, including the callback, can run. The reply's arg1 marks the outcome: 0
 * with a success_msg entry, 1 with an error_code entry.
 */
package com.ml.yunmonitord.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.standin.IoTPlatform;
import com.ml.yunmonitord.http.httproom.HttpResultCallBack;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.AliyunIoTRequest;
import com.ml.yunmonitord.model.AliyunIoTResponse;
import com.ml.yunmonitord.model.VersionBean;
import com.ml.yunmonitord.other.StringConstantResource;
import com.ml.yunmonitord.standin.VendorServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The numbered version request (69638) to the vendor server replacement, as the version check
 * sends it, and an Aliyun API request (the bound-device list) to the platform stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ModelTest {
    /**
     * JUnit makes a new instance for each test method, so this field starts null in every test; a
     * non-null value means a callback has fired.
     */
    private Message result;

    @Before
    public void startServer() throws Exception {
        // The server is started and then reset before each test, so versions or codes registered
        // by an earlier test cannot leak into this one.
        VendorServer.start();
        VendorServer.reset();
    }

    private Bundle requestVersion() throws InterruptedException {
        // The request travels as a JSON string under the "httpRequest" key of the pooled object's
        // Bundle, naming the app's package and the CN language.
        ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
        poolObject.getData().putString("httpRequest",
                "{\"type\":\"android\",\"name\":\"" + StringConstantResource.PACKAGE_NAME + "\",\"language\":\"CN\"}");
        // Message code 69638 with arg1 1 and the pool object as obj; the reply is expected to come
        // back carrying the same code in what.
        Model.peekInstance().request(Message.obtain(null, 69638, 1, 0, poolObject), new HttpResultCallBack() {
            @Override
            public void CallBack(Message message) {
                result = message;
            }
        });
        // Polls for at most 1000 × 20 ms, about 20 seconds, idling the main looper each round so
        // queued work runs; if no reply comes, result stays null and the assertion below fails
        // with a NullPointerException.
        for (int i = 0; i < 1000 && result == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(69638, result.what);
        return ((ParcelablePoolObject) result.obj).getData();
    }

    @Test
    public void answerIsParsedIntoSuccessMsg() throws Exception {
        // Registers version "10080" for the app's package, so the server has an answer and the
        // success path is taken.
        JSONObject version = new JSONObject();
        version.put("version", "10080");
        version.put("appStore", 3);
        VendorServer.state().versions.put(StringConstantResource.PACKAGE_NAME, version);

        Bundle data = requestVersion();
        assertEquals(0, result.arg1);
        assertEquals("10080", ((VersionBean) data.getParcelable("success_msg")).getVersion());
    }

    @Test
    public void errorCodeGoesToTheFailurePath() throws Exception {
        // Nothing is registered after reset, so the server answers NO_NEW_VERSION and the reply
        // takes the failure path with arg1 1.
        Bundle data = requestVersion();
        assertEquals(1, result.arg1);
        assertEquals(VendorServer.NO_NEW_VERSION, data.getInt("error_code"));
    }

    /**
     * Builds a paged request (page 1, 20 per page) for the account's bindings. The request is put
     * in the Bundle as a Parcelable under "AliyunIoTRequest" and sent through requestAliyun with
     * message code 65542; the Message is returned so the test can compare it with the reply.
     */
    private Message aliyunList(HttpResultCallBack callBack) {
        ParcelablePoolObject poolObject = Model.peekInstance().getPoolObject();
        AliyunIoTRequest request = new AliyunIoTRequest();
        request.setPath("/uc/listBindingByAccount");
        request.setAPIVersion("1.0.8");
        request.setAuthType("iotAuth");
        request.getParams().put("pageNo", 1);
        request.getParams().put("pageSize", 20);
        poolObject.getData().putParcelable("AliyunIoTRequest", request);
        Message msg = Message.obtain(null, 65542, 1, 0, poolObject);
        Model.peekInstance().requestAliyun(msg, callBack);
        return msg;
    }

    @Test
    public void aliyunAnswerReachesItsCallBackUnlessCancelled() {
        // Resets the platform, then creates an account, logs in through an issued auth code and
        // binds camera1, so the list answer has something to contain.
        IoTPlatform.reset();
        IoTPlatform platform = IoTPlatform.get();
        platform.addAccount("identity1", "user1", "User");
        platform.login(platform.issueAuthCode("identity1"));
        platform.bind("identity1", "pk1", "camera1", "Door");
        // A one-element array lets the anonymous callback record a reply, because a local variable
        // it captures must be effectively final.
        final Message[] cancelled = new Message[1];
        HttpResultCallBack leaving = new HttpResultCallBack() {
            @Override
            public void CallBack(Message message) {
                cancelled[0] = message;
            }
        };
        aliyunList(leaving);
        // The first request is cancelled through its callback before the looper is idled, so its
        // answer must never reach that callback.
        Model.peekInstance().cancelHttp(leaving);
        Message msg = aliyunList(new HttpResultCallBack() {
            @Override
            public void CallBack(Message message) {
                result = message;
            }
        });
        // A single idle is enough here; unlike the version request, this test does no polling.
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(cancelled[0]);
        // assertEquals on Message falls back to identity, so this checks that the reply is the
        // very Message that was sent, not a copy.
        assertEquals(msg, result);
        assertEquals(0, result.arg1);
        AliyunIoTResponse response = ((ParcelablePoolObject) result.obj).getData().getParcelable("success_msg");
        assertTrue(response.getData().contains("camera1"));
    }
}
