/*
 * Starts and stops the SDK's LAN search, passing itself as the receiver of answers, and reports to
 * the screen registered on the bus as IPConnectionSearchFragment. Each answer arrives through
 * SearchCallBack as JSON bytes, which are parsed with Gson, filtered and normalised, then posted.
 * onDestory uninitialises the SDK, so searchDevice calls Init again on every round.
 */
package com.ml.yunmonitord.presenter;

import android.os.Message;

import com.google.gson.Gson;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.IPConnnectionSearchBean;
import com.p2p.cloudclientsdk.SearchAPI;

/**
 * Presenter of AddDeviceIpFragment: runs the LAN search for direct devices. The search screen
 * hears on the bus that the search started (20481, arg1 0) or stopped (20482), and gets each
 * device found as 65703 with its IPConnnectionSearchBean. Adding a found device goes through
 * IPDirectConnectionController.loginDevice from the screens.
 */
public class AddDeviceIpFragmentPersenter extends BaseFragmentPersenter {

    public static final String TAG = "AddDeviceIpFragmentPersenter";
    private static final String SEARCH_VIEW = "IPConnectionSearchFragment";
    private final Gson mGson = new Gson();

    @Override
    public void onCreat() {
    }

    /**
     * Starts a search round; false when it could not start.
     */
    public boolean searchDevice() {
        SearchAPI.Init();
        // The presenter itself is handed to SearchAPI, which calls SearchCallBack on it for each
        // answer.
        int result = SearchAPI.StartSearch(38001, this);
        // arg1 is 0 when the start succeeded and 1 otherwise; obj carries the SDK's raw return
        // code as an Integer.
        LiveDataBusController.getInstance().sendBusMessage(SEARCH_VIEW, Message.obtain(null, 20481, result == 0 ? 0 : 1, result));
        return result == 0;
    }

    public void searchDeviceStop() {
        int result = SearchAPI.StopSearch();
        // This follows the same pattern as the start message: arg1 is 0 or 1, and obj is the raw
        // SDK code.
        LiveDataBusController.getInstance().sendBusMessage(SEARCH_VIEW, Message.obtain(null, 20482, result == 0 ? 0 : 1, result));
    }

    /**
     * Called by SearchAPI for each device answering the search, with its JSON description.
     */
    public void SearchCallBack(byte[] data, int len, Object text) {
        IPConnnectionSearchBean bean;
        try {
            // Only the first len bytes are decoded, with the platform default charset, and text
            // that fails to parse is dropped silently.
            bean = mGson.fromJson(new String(data, 0, len), IPConnnectionSearchBean.class);
        } catch (Exception e) {
            return;
        }
        // Answers with no serial number are dropped, so the screen never sees them.
        if (bean == null || bean.getSerialNo() == null) return;
        // A numeric device type is the SDK's DVR type, of which 3 is a camera.
        String devType = bean.getDevType() == null ? "" : bean.getDevType();
        // Only all-digit types are rewritten: "3" becomes IPC and any other number, such as "5",
        // becomes NVR. A text type such as IPC passes through unchanged, and a missing type
        // becomes the empty string.
        if (devType.matches("\\d+")) {
            bean.setDevType(Integer.parseInt(devType) == 3 ? "IPC" : "NVR");
        }
        LiveDataBusController.getInstance().sendBusMessage(SEARCH_VIEW, Message.obtain(null, 65703, bean));
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestory() {
        // The SDK is released before the base class teardown; a later round works because
        // searchDevice calls Init again.
        SearchAPI.Uninit();
        super.onDestory();
    }
}
