/*
 * Refreshes the device list by asking IPDirectConnectionController to query stored device info for
 * the current user ID.
 */
package com.ml.yunmonitord.presenter;

import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.controller.UserInfoController;

public class I8HDeviceFragmentPresenter extends BaseFragmentPersenter {

    public static final String TAG = "I8HDeviceFragmentPresenter" ;

    @Override
    public void onCreat() {

    }

    /***
     * 刷新设备列表
     */
    public void onRefresh() {
        // When no user info is loaded, the query uses the ID "0".
        IPDirectConnectionController.getInstance().querySqlI8HDeviceInfo(UserInfoController.getInstance().getUserInfoBean() == null ? "0" :
                UserInfoController.getInstance().getUserInfoBean().getUserId());
    }


    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }
    @Override
    public void onDestory() {
    }
}
