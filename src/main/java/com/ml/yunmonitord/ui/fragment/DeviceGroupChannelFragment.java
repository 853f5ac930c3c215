/*
 * Lets the user pick device channels for a device group and sends the choice to the presenter,
 * either to create a group or to change an existing one, depending on the from field. initCreat
 * builds a two-level list from the device controller, with one row per device and one item per
 * channel. When editing, it pre-checks the channels already in the group and hands the list to an
 * adapter whose click callback toggles a channel's check flag, up to a cap. The Next/Complete
 * click collects and numbers the checked channels with getSelectChannel, then either asks for a
 * group name through a dialog, after which editChange2 submits, or submits directly. Presenter
 * replies arrive in handleMessage, which shows toasts, refreshes the home screen's group list and
 * leaves the screen; from, mDeviceGroupInfo and groupName must be set before the view is created.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DeviceGroup4ListViewAdapter;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.model.DeviceGroupGridInfo;
import com.ml.yunmonitord.model.DeviceGroupInfo;
import com.ml.yunmonitord.model.DeviceGroupListInfo;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.presenter.DeviceListFragmentPersenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DeviceGroupChannelFragment extends BasePresenterFragment<DeviceListFragmentPersenter> {

    public static final String TAG = DeviceGroupChannelFragment.class.getSimpleName();
    public String groupName;

    /**
     * Rows currently shown; the check flags on their channel items are the selection state that
     * getSelectChannel, isHasSubId and the Next click all read.
     */
    List<DeviceGroupListInfo> mList=new ArrayList<>();

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    /**
     * 1 means a new group: the button reads Next and a name dialog follows. 2 means editing
     * mDeviceGroupInfo: the button reads Complete, the member count is shown and existing members
     * start checked. Any other value leaves mList empty after initCreat.
     */
    public int from=1;

    public DeviceGroupInfo.BodyBean getDeviceGroupInfo() {
        return mDeviceGroupInfo;
    }

    public void setDeviceGroupInfo(DeviceGroupInfo.BodyBean deviceGroupInfo) {
        mDeviceGroupInfo = deviceGroupInfo;
    }

    /**
     * Group being edited; it is required when from is 2, since initCreat and the Complete path
     * dereference it without a null check.
     */
    DeviceGroupInfo.BodyBean mDeviceGroupInfo;

    @BindView(R.id.group_ch_lv)
    ListView mListView;
    @BindView(R.id.group_ch_back)
    ImageView mBackView;

    @BindView(R.id.group_ch_title_next)
    TextView mNextTextView;
    @BindView(R.id.group_ch_title_ch)
    TextView mChTextView;
    private DeviceGroup4ListViewAdapter mDeviceGroupAdapter;
    private SureCancleEditDialogFragment mSureCancleEditDialogFragment;


    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public DeviceListFragmentPersenter creatPersenter() {
        return new DeviceListFragmentPersenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_group_ch_layout;
    }

    @Override
    public void initCreat() {
        // Empties the previous rows before a branch replaces mList with a freshly built list.
        mList.clear();
        mNextTextView.setOnClickListener(this);
        mBackView.setOnClickListener(this);

        switch (from){

            case 1:
                mChTextView.setVisibility(View.GONE);
                mChTextView.setText("");
                mNextTextView.setText(getString(R.string.next));
                mList=getDefultList();


                break;
            case 2:
                mChTextView.setVisibility(View.VISIBLE);
                // Shows getTrueSize's count of members in brackets, so members with subId "1" are
                // not counted.
                mChTextView.setText("("+getTrueSize(mDeviceGroupInfo.getDeviceList())+")");
                mNextTextView.setText(getString(R.string.complete));

                List<DeviceGroupListInfo> defultList = getDefultList();

                for (int j = 0; j < defultList.size(); j++) {
                    DeviceGroupListInfo deviceGroupListInfo = defultList.get(j);
                    List<DeviceGroupGridInfo> deviceGroupGridInfoList = defultList.get(j).getGridInfoList();
                    for (int i = 0; i < deviceGroupGridInfoList.size(); i++) {
                        DeviceGroupGridInfo deviceGroupGridInfo = deviceGroupGridInfoList.get(i);
                        // The null check is repeated on every pass, so a group without a device
                        // list leaves every item unchecked. A subId match checks both the channel
                        // and its device row.
                        for (int k = 0; mDeviceGroupInfo.getDeviceList() != null && k < mDeviceGroupInfo.getDeviceList().size(); k++) {


                            if(mDeviceGroupInfo.getDeviceList().get(k).getSubId().equals(deviceGroupGridInfo.getSubId())){
                                deviceGroupGridInfo.setCheck(true);
                                deviceGroupListInfo.setCheck(true);
                            }
                        }
                        deviceGroupGridInfoList.set(i,deviceGroupGridInfo);
                    }
                    deviceGroupListInfo.setGridInfoList(deviceGroupGridInfoList);
                    defultList.set(j,deviceGroupListInfo);
                }
                mList=defultList;
                break;
        }


        mDeviceGroupAdapter = new DeviceGroup4ListViewAdapter(mActivity, mList);
        mListView.setAdapter(mDeviceGroupAdapter);

        mDeviceGroupAdapter.setClickListener(new DeviceGroup4ListViewAdapter.DeviceGroup4ListViewAdapterOnclick() {
            @Override
            public void deviceGroup4ListViewAdapterClick(DeviceGroupGridInfo deviceGroupGridInfo, View view, int channel) {
                // Checking is refused once 16 channels are already selected: with 16 selected,
                // getSelectChannel returns 16 items and 16 > 15, while with 15 selected the new
                // one is accepted. Unchecking is never limited. The size check also renumbers the
                // selected channels as a side effect.
                if (!deviceGroupGridInfo.isCheck()) {
                    List<DeviceGroupGridInfo> selectChannel = getSelectChannel();

                    if (selectChannel.size() > 15) {
                        ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.device_group_string18));
                    } else {
                        deviceGroupGridInfo.setCheck(true);
                    }

                } else {
                    deviceGroupGridInfo.setCheck(false);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.group_ch_back:
                // The activity's back handling runs only when flagLeftClick() returns false.
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.group_ch_title_next:

                // Scans every row; the submit is blocked with a toast unless at least one channel
                // is checked.
                boolean selectOne=false;
                if (mList != null && mList.size() > 0) {
                    for (DeviceGroupListInfo deviceGroupInfo : mList) {
                        List<DeviceGroupGridInfo> deviceGroupGridInfoList = deviceGroupInfo.getGridInfoList();
                        for (DeviceGroupGridInfo deviceGroupGridInfo : deviceGroupGridInfoList) {
                            if(deviceGroupGridInfo.isCheck()){
                                selectOne=true;
                            }
                        }
                    }
                }


                if(!selectOne){
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.device_group_string9));
                }else {

                    // In create mode the name is asked for first, and the dialog gets 3 as its
                    // limit argument. In edit mode the stored groupName and the group's id are
                    // sent at once with the freshly numbered selection.
                    if(from==1){
                        chooseEditFragment(getString(R.string.device_group_string8), "", 3);
                    }else{
                        if (mPersenter != null) {
                            mPersenter.modifyDeviceGroup(getSelectChannel(), groupName, mDeviceGroupInfo.getGroupId());
                        }
                    }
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
        // Replies are keyed by msg.what, arg1 of 0 means success in both branches, and the method
        // always returns false.
        switch (msg.what) {
            case 66816:
                if (msg.arg1 == 0) {
                    DeviceGroupInfo obj = (DeviceGroupInfo) msg.obj;
                    // A success reply carries a DeviceGroupInfo. When its body is present, the
                    // home activity's group list is refreshed and the group is cached in the
                    // device controller before leaving. mActivity must be a HomeAcitivty here, or
                    // the cast fails.
                    if (obj != null && obj.getBody() != null) {
                        ((HomeAcitivty) mActivity).refreshDeviceGroupList(obj);
                        DeviceListController.getInstance().addGroup2Map(obj.getBody());
                        // Create mode pops back to the previous screen; edit mode asks the home
                        // activity to remove its list fragment instead.
                        if(from==1){
                            if (!flagLeftClick()) {
                                mActivity.onBackPressed();
                            }
                        }else{
                            ((HomeAcitivty) mActivity).removeListFragment();
                        }
                    }
                } else {
                    int arg2 = msg.arg2;
                    // On failure, obj holds the message text to show rather than a
                    // DeviceGroupInfo.
                    ToastUtils.getToastUtils().showToast(mActivity,(String)msg.obj);

                }
                break;
            case 66817:
                String successInfo;
                String errorInfo;
                // Success and error wording depends on whether a group was being created or
                // edited.
                if(from==1){
                    successInfo = getString(R.string.device_group_string17);
                    errorInfo= getString(R.string.device_group_string16);
                }else{
                    successInfo = getString(R.string.device_group_string15);
                    errorInfo = getString(R.string.device_group_string14);
                }
                if (msg.arg1 == 0) {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), successInfo);
                    if (mPersenter != null) {
                        // After a successful change the groups are requested again with
                        // getDeviceGroup(true).
                        mPersenter.getDeviceGroup(true);
                    }
                } else {
                    // Error code 1039 in arg2 gets its own message; any other failure shows the
                    // generic errorInfo.
                    if (msg.arg2 == 1039) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), getString(R.string.device_group_string19));
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), errorInfo);
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }


    /**
     * Walks rows and their channels in list order and numbers each checked channel from 1 upward,
     * writing the number into the item itself. For example, row A with a1 checked and a2 not,
     * followed by row B with b1 checked, gives a1 channel 1 and b1 channel 2. Unchecked items keep
     * their old number, and a null or empty mList gives an empty result.
     */
    public List<DeviceGroupGridInfo> getSelectChannel() {
        List<DeviceGroupGridInfo> tempList = new ArrayList<>();
        if (mList != null && mList.size() > 0) {
            int channel = 1;
            for (DeviceGroupListInfo deviceGroupInfo : mList) {
                List<DeviceGroupGridInfo> deviceGroupGridInfoList = deviceGroupInfo.getGridInfoList();
                for (DeviceGroupGridInfo deviceGroupGridInfo : deviceGroupGridInfoList) {
                    if (deviceGroupGridInfo.isCheck()) {
                        deviceGroupGridInfo.setChannel(channel);
                        tempList.add(deviceGroupGridInfo);
                        channel++;
                    }
                }
            }
        }
        // The selection is logged as JSON on every call, including the call from the click cap
        // check.
        Gson gson = new Gson();
        Log.e("wy", "===templist===" + gson.toJson(tempList));
        return tempList;
    }
    
    /**
     * Returns true only if some channel with this subId is checked. An unchecked match does not
     * stop the scan, so a later checked duplicate still counts.
     */
    public boolean isHasSubId(String subId){
        if (mList != null && mList.size() > 0) {
            for (DeviceGroupListInfo deviceGroupInfo : mList) {
                List<DeviceGroupGridInfo> deviceGroupGridInfoList = deviceGroupInfo.getGridInfoList();
                for (DeviceGroupGridInfo deviceGroupGridInfo : deviceGroupGridInfoList) {
                    if(deviceGroupGridInfo.getSubId().equals(subId)){
                        if(deviceGroupGridInfo.isCheck()){
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }


    /**
     * Builds a new dialog on each call and initialises it with the title, hint and limit plus two
     * empty strings and 0. It is then shown through the child fragment manager, tagged with the
     * dialog's class name.
     */
    private void chooseEditFragment(String title, String hint, int limitNumb) {
        mSureCancleEditDialogFragment = null;
        mSureCancleEditDialogFragment = new SureCancleEditDialogFragment();
        if (!FragmentCheckUtil.dialogFragmentIsShow(mSureCancleEditDialogFragment)) {
            mSureCancleEditDialogFragment.initData(title, hint, limitNumb, "","",0);
            mSureCancleEditDialogFragment.show(getChildManager(),
                    SureCancleEditDialogFragment.class.getSimpleName());
        }
    }

    /**
     * Submits a new group under the entered name. A name of 21 or more characters, or one
     * containing emoji, is refused with a toast. Otherwise the current selection is sent with an
     * empty group id, unlike the edit path, which passes mDeviceGroupInfo's id. editText must not
     * be null.
     */
    public void editChange2(String editText, int type) {
        Log.e("wy","===groupname==="+editText);
        if(editText.length()>20){
            ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.device_group_string8)+getString(R.string.face_lib_string33));
        }else{
            if (Utils.isEmoji(editText)) {
                ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.device_group_string8)+getString(R.string.aliyun_model_16_error));
            }else{
                if (mPersenter != null) {
                    mPersenter.modifyDeviceGroup(getSelectChannel(), editText, "");
                }
            }
        }

    }



    /**
     * Builds one unchecked row per device in the controller's map, in the map's iteration order,
     * skipping entries whose deviceId4group is "group". A deviceType 1 device gets a single item
     * whose subId is its own map key and whose deviceChannel is 1. Any other device gets one item
     * per child left by Utils.filterChildList, with deviceChannel 1, 2, 3 and the child's device
     * id as subId. Channel starts at 0 everywhere, and a device with no children still yields a
     * row with an empty channel list.
     */
    public List<DeviceGroupListInfo> getDefultList() { // 获取默认数据，通过设备集合自己解析
        List<DeviceGroupListInfo> deviceGroupInfoList = new ArrayList<>();

        Map<String, DeviceInfoBean> deviceMap = DeviceListController.getInstance().getDeviceMap();
        for (Map.Entry<String, DeviceInfoBean> stringDeviceInfoBeanEntry : deviceMap.entrySet()) {
            String MainId = stringDeviceInfoBeanEntry.getKey();
            DeviceInfoBean value = stringDeviceInfoBeanEntry.getValue();
            if (!TextUtils.isEmpty(value.getDeviceId4group())&&value.getDeviceId4group().equals("group")) {
                continue;
            }
            List<DeviceGroupGridInfo> deviceGroupGridInfoList=new ArrayList<>();
            if (value.getDeviceType() == 1) {
                DeviceGroupGridInfo deviceGroupGridInfo=new DeviceGroupGridInfo();

                deviceGroupGridInfo.setChannel(0);
                deviceGroupGridInfo.setCheck(false);
                deviceGroupGridInfo.setDeviceChannel(1);
                deviceGroupGridInfo.setMainId(MainId);
                deviceGroupGridInfo.setSubId(MainId);
                deviceGroupGridInfo.setOwned(value.getOwned());
                // The name prefers the nickname and falls back to the device name when the
                // nickname is empty; child channels reuse the parent's name.
                deviceGroupGridInfo.setDeviceName(TextUtils.isEmpty(value.getDeviceNickName())?value.getDeviceName():value.getDeviceNickName());
                deviceGroupGridInfoList.add(deviceGroupGridInfo);
            } else {
                List<DeviceInfoBean> childDeviceInfoBean = DeviceListController.getInstance().getChildDeviceInfoBean(MainId);
                childDeviceInfoBean = Utils.filterChildList((ArrayList<DeviceInfoBean>) childDeviceInfoBean, value);
                if (childDeviceInfoBean != null) {
                    for (int i = 0; i < childDeviceInfoBean.size(); i++) {
                        DeviceGroupGridInfo deviceGroupGridInfo=new DeviceGroupGridInfo();
                        deviceGroupGridInfo.setChannel(0);
                        deviceGroupGridInfo.setCheck(false);
                        deviceGroupGridInfo.setDeviceChannel(i+1);
                        deviceGroupGridInfo.setMainId(MainId);
                        deviceGroupGridInfo.setSubId(childDeviceInfoBean.get(i).getDeviceId());
                        deviceGroupGridInfo.setOwned(value.getOwned());
                        deviceGroupGridInfo.setDeviceName(TextUtils.isEmpty(value.getDeviceNickName())?value.getDeviceName():value.getDeviceNickName());
                        deviceGroupGridInfoList.add(deviceGroupGridInfo);
                    }
                }
            }

            DeviceGroupListInfo deviceGroupListInfo=new DeviceGroupListInfo();
            deviceGroupListInfo.setGridInfoList(deviceGroupGridInfoList);
            deviceGroupListInfo.setName(TextUtils.isEmpty(value.getDeviceNickName())?value.getDeviceName():value.getDeviceNickName());
            deviceGroupListInfo.setCheck(false);

            deviceGroupInfoList.add(deviceGroupListInfo);
        }

        return deviceGroupInfoList;
    }


    /**
     * Counts entries whose subId is not "1", and null gives 0. For subIds "1", "x", "y" it returns
     * 2.
     */
    public int getTrueSize(List<DeviceGroupInfo.BodyBean.DeviceListBean> deviceGroupListBeanList){
        int size=0;
        if(deviceGroupListBeanList==null)return size;

        for (int i = 0; i < deviceGroupListBeanList.size(); i++) {
            if(!deviceGroupListBeanList.get(i).getSubId().equals("1")){
                size++;
            }
        }
        return size;
    }
}
