/*
 * Edits an existing device group's name and either saves it directly or continues to channel
 * selection. The group is supplied through setDeviceGroupInfo before the view is created, and its
 * name fills the text field on creation and again after view state is restored. The Complete
 * button and the channel row validate the trimmed name the same way. Complete resends the group's
 * current members under the new name, while the channel row hands the group and name to the home
 * activity with mode 2. Presenter replies come back through handleMessage, which refreshes the
 * group list and goes back on success.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.model.DeviceGroupGridInfo;
import com.ml.yunmonitord.model.DeviceGroupInfo;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.presenter.DeviceListFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class DeviceGroupModifyFragment extends BasePresenterFragment<DeviceListFragmentPersenter> {

    public static final String TAG = DeviceGroupModifyFragment.class.getSimpleName();
    @BindView(R.id.group_modify_complete)
    TextView mCompleteTextView;
    @BindView(R.id.group_modify_back)
    ImageView mBackView;
    @BindView(R.id.group_modify_et)
    EditText mEditText;
    @BindView(R.id.group_modify_ly)
    LinearLayout mChLinearLayout;

    public DeviceGroupInfo.BodyBean getDeviceGroupInfo() {
        return mDeviceGroupInfo;
    }

    public void setDeviceGroupInfo(DeviceGroupInfo.BodyBean deviceGroupInfo) {
        mDeviceGroupInfo = deviceGroupInfo;
    }

    DeviceGroupInfo.BodyBean mDeviceGroupInfo;

    @Override
    public DeviceListFragmentPersenter creatPersenter() {
        return new DeviceListFragmentPersenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_group_modify_layout;
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs after the system restores view state, so clearing and refilling here makes the
        // field show the group's stored name rather than any restored text.
        mEditText.getText().clear();
        if (mDeviceGroupInfo != null) {
            mEditText.setText(mDeviceGroupInfo.getGroupName());
        }
    }

    @Override
    public void initCreat() {
        mCompleteTextView.setOnClickListener(this);
        mBackView.setOnClickListener(this);
        mChLinearLayout.setOnClickListener(this);
        if (mDeviceGroupInfo != null) {
            mEditText.setText(mDeviceGroupInfo.getGroupName());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.group_modify_complete:
                // Checks run in order: empty after trim, longer than 20 characters, contains
                // emoji, then no group info. Each failure stops the save, and all but the last
                // show a toast.
                String editString = mEditText.getText().toString().trim();
                if (TextUtils.isEmpty(editString)) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.device_group_string8)+getString(R.string.can_not_empty));
                    return;
                }
                if(editString.length()>20){
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.device_group_string8)+getString(R.string.face_lib_string33));
                    return;
                }
                if (Utils.isEmoji(editString)) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.device_group_string8)+getString(R.string.aliyun_model_16_error));
                    return;
                }
                if (mDeviceGroupInfo == null) {
                    return;
                }
                // Rebuilds the member list as unchecked channel items, copying channel numbers and
                // ids from the group's existing device list so only the name changes. Entries with
                // subId "1" are left out, as in the channel picker's count. getDeviceList() must
                // not be null here.
                List<DeviceGroupGridInfo >selectList=new ArrayList<>();
                List<DeviceGroupInfo.BodyBean.DeviceListBean> deviceList = mDeviceGroupInfo.getDeviceList();
                for (int i = 0; i <deviceList.size() ; i++) {
                    DeviceGroupInfo.BodyBean.DeviceListBean deviceListBean = deviceList.get(i);
                    if (!deviceListBean.getSubId().equals("1")){
                        DeviceGroupGridInfo deviceGroupGridInfo = new DeviceGroupGridInfo();
                        deviceGroupGridInfo.setCheck(false);
                        deviceGroupGridInfo.setChannel(deviceListBean.getChannel());
                        deviceGroupGridInfo.setDeviceChannel(deviceListBean.getDeviceChannel());
                        deviceGroupGridInfo.setDeviceName(deviceListBean.getDeviceName());
                        deviceGroupGridInfo.setSubId(deviceListBean.getSubId());
                        deviceGroupGridInfo.setMainId(deviceListBean.getMainId());
                        deviceGroupGridInfo.setOwned(deviceListBean.getOwned());
                        selectList.add(deviceGroupGridInfo);
                    }
                }





                if (mPersenter != null) {
                    mPersenter.modifyDeviceGroup(selectList, editString, mDeviceGroupInfo.getGroupId());
                }


                break;
            case R.id.group_modify_ly:
                // Same validation as Complete, after which the group and the typed name go to the
                // home activity's enterGroupChannelFragment with 2 as the mode.
                String editString2 = mEditText.getText().toString().trim();
                if (TextUtils.isEmpty(editString2)) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.device_group_string8)+getString(R.string.can_not_empty));
                    return;
                }
                if(editString2.length()>20){
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.device_group_string8)+getString(R.string.face_lib_string33));
                    return;
                }
                if (Utils.isEmoji(editString2)) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.device_group_string8)+getString(R.string.aliyun_model_16_error));
                    return;
                }
                if (mDeviceGroupInfo == null) {
                    return;
                }
                ((HomeAcitivty)mActivity).enterGroupChannelFragment(2, mDeviceGroupInfo,editString2);
                break;
            case R.id.group_modify_back:
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }


                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 66816:
                if (msg.arg1 == 0) {
                    DeviceGroupInfo obj = (DeviceGroupInfo) msg.obj;
                    // On success the group list is refreshed and cached, and the screen is left
                    // through the back path with no mode-dependent exit. mActivity must be a
                    // HomeAcitivty.
                    if (obj != null && obj.getBody() != null) {
                        ((HomeAcitivty) mActivity).refreshDeviceGroupList(obj);
                        DeviceListController.getInstance().addGroup2Map(obj.getBody());

                        if (!flagLeftClick()) {
                            mActivity.onBackPressed();
                        }
                    }
                } else {
                    int arg2 = msg.arg2;
                    // A failure reply carries its message text in obj.
                    ToastUtils.getToastUtils().showToast(mActivity,(String)msg.obj);
                }
                break;
            case 66817:
                // Both strings come from the application context, so reading them does not depend
                // on this fragment still being attached.
                String successInfo = MyApplication.getInstance().getString(R.string.device_group_string15);
                String errorInfo = MyApplication.getInstance().getString(R.string.device_group_string14);
                if (msg.arg1 == 0) {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), successInfo);
                    if (mPersenter != null) {
                        // A successful save triggers getDeviceGroup(true). Unlike the channel
                        // picker, error code 1039 gets no special message here.
                        mPersenter.getDeviceGroup(true);
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), errorInfo);
                }
                break;
            default:
                break;
        }
        return false;
    }
}
