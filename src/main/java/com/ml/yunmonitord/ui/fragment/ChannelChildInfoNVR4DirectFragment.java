/*
 * Shows information about one channel's child device on an NVR. initCreat numbers the channels
 * from the parent's I8H channel count and asks the parent for the current channel's data with code
 * 20597. handleMessage answers that code by filling the rows: channel, serial number, hardware and
 * software versions, and alarm input and output counts. On failure it shows only the channel row.
 * Tapping the channel row opens a dialog of channel names, and editChange turns a chosen name back
 * into a channel number and requests that channel again.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DeviceSetAdapter;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.NVRChildDeviceInfoBean;
import com.ml.yunmonitord.model.TitleItemBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ChannelChildInfoNVR4DirectFragment extends BaseFragment<ChannelSet4DirectFragment> implements DeviceSetAdapter.OnItemClick {
    public static final String TAG = ChannelChildInfoNVR4DirectFragment.class.getSimpleName();

    @BindView(R.id.channel_channel_encode_set_layout_title)
    TitleView channelChannelEncodeSetLayoutTitle;
    @BindView(R.id.channel_channel_encode_set_layout_rl)
    RecyclerView channelChannelEncodeSetLayoutRl;
    private DeviceSetAdapter deviceSetAdapter;
    private NVRChildDeviceInfoBean nvrChildDeviceInfo;
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;
    /**
     * Holds the 1-based channel being shown. It is taken from the parent in initCreat and changed
     * only by editChange.
     */
    int mCurChannel = 1;
    /**
     * Maps 1-based channel numbers to two-digit names, for example 1 to "CH01" and 12 to "CH12".
     * It is rebuilt in initCreat.
     */
    Map<Integer, String> mChMap = new HashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel_encode_set_layout;
    }

    @Override
    public void initCreat() {
        LiveDataBusController.getInstance().addRegister(TAG,this,null);
        mCurChannel = getMyParentFragment().getCurChannel();
        channelChannelEncodeSetLayoutTitle.setTitleColor(R.color.font_base_color);
        channelChannelEncodeSetLayoutTitle.setLayoutBg(R.color.white);
        channelChannelEncodeSetLayoutTitle.initTitleView(R.mipmap.arrow_left,mActivity.getResources().getString(R.string.child_info),this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mActivity);
        deviceSetAdapter = new DeviceSetAdapter();
        channelChannelEncodeSetLayoutRl.setLayoutManager(layoutManager);
        channelChannelEncodeSetLayoutRl.setAdapter(deviceSetAdapter);

        mChMap.clear();
        // Names pad single digits with a zero. i = 0 gives "CH01", i = 8 gives "CH09" and i = 9
        // gives "CH10". A channel count of zero leaves the map empty.
        for (int i = 0; i < getMyParentFragment().getI8HDeviceInfo().getChanNum(); i++) {
            String name;
            if (i + 1 < 10) {
                name = "CH0" + (i + 1);
            } else {
                name = "CH" + (i + 1);
            }
            mChMap.put(i + 1, name);
        }

        // Passes 20597, the same code that handleMessage answers to fill the list.
        getMyParentFragment().getNVRChildDeviceInfo(mCurChannel, 20597);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveDataBusController.getInstance().removeRegister(TAG,this,null);
    }

    /**
     * Builds one row per entry of child_device_info_array, in array order, and sets the click
     * listener along with the data.
     */
    private void initItemData(NVRChildDeviceInfoBean nvrChildDeviceInfo) {
        String[] deviceSetArray = mActivity.getResources().getStringArray(R.array.child_device_info_array);
        ArrayList<TitleItemBean> deviceSetBeanArrayList = new ArrayList<>();
        for (int i = 0; i < deviceSetArray.length; i++) {
            deviceSetBeanArrayList.add(creatTitleBean(deviceSetArray[i], i, nvrChildDeviceInfo));
        }
        deviceSetAdapter.setData(deviceSetBeanArrayList);
        deviceSetAdapter.setListener(this);
    }

    /**
     * Only the channel row is built here. That row reads mChMap and not the bean, so it does not
     * touch nvrChildDeviceInfo, which may still be null.
     */
    private void initItemDataFail() {
        String[] deviceSetArray = mActivity.getResources().getStringArray(R.array.child_device_info_array);
        ArrayList<TitleItemBean> deviceSetBeanArrayList = new ArrayList<>();
        deviceSetBeanArrayList.add(creatTitleBean(deviceSetArray[0], 0, nvrChildDeviceInfo));
        deviceSetAdapter.setData(deviceSetBeanArrayList);
        deviceSetAdapter.setListener(this);
    }

    /**
     * 创建一个列表的条目
     */
    private TitleItemBean creatTitleBean(String title, int i, NVRChildDeviceInfoBean nvrChildDeviceInfoBean) {
        TitleItemBean titleItemBean = new TitleItemBean();
        // Rows are chosen by comparing the title text with array entries 0 to 5. If two entries
        // share the same text, the earlier branch wins, and titles beyond index 5 get a blank
        // init. Only row 0 gets item type 550 and a right arrow, and it shows the name of
        // mCurChannel from mChMap.
        if (mActivity.getResources().getStringArray(R.array.child_device_info_array)[0].equals(title)) {
            titleItemBean.init(title, R.mipmap.arrow_right_gray,
                    mChMap.get(mCurChannel),
                    550);
        } else if (mActivity.getResources().getStringArray(R.array.child_device_info_array)[1].equals(title)) {
            titleItemBean.init(title, 0, nvrChildDeviceInfoBean.getSerialNumber(), 0);
        } else if (mActivity.getResources().getStringArray(R.array.child_device_info_array)[2].equals(title)) {
            titleItemBean.init(title, 0, nvrChildDeviceInfoBean.getHardwareVersion(), 0);
        } else if (mActivity.getResources().getStringArray(R.array.child_device_info_array)[3].equals(title)) {
            titleItemBean.init(title, 0, nvrChildDeviceInfoBean.getSoftwareVersion(), 0);
        } else if (mActivity.getResources().getStringArray(R.array.child_device_info_array)[4].equals(title)) {
            titleItemBean.init(title, 0, nvrChildDeviceInfoBean.getAlarmInPortNum() + "", 0);
        } else if (mActivity.getResources().getStringArray(R.array.child_device_info_array)[5].equals(title)) {
            titleItemBean.init(title, 0, nvrChildDeviceInfoBean.getAlarmOutPortNum() + "", 0);
        } else {
            titleItemBean.init();
        }
        return titleItemBean;
    }

    @Override
    public void leftClick() {
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public void rigthClick() {
        super.rigthClick();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 20597://刷新子设备信息列表
                // Calls its own handler with 65593 so the loading dialog tagged with arg1 20597 is
                // cancelled before the result is read.
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                // arg1 == 0 counts as success. Even then, the rows are built only if getResultData
                // returns a non-null bean.
                if (msg.arg1 == 0) {
                    nvrChildDeviceInfo = (NVRChildDeviceInfoBean) ((I8HReplayRequsetBean) msg.obj).getResultData();
                    if (nvrChildDeviceInfo != null) {
                        initItemData(nvrChildDeviceInfo);
                    }
                } else {
                    initItemDataFail();
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.please_check_whether_channel_device_connected_properly));
                }
                break;
            case 65592://显示菊花进度框
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593://取消菊花进度框
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            default:
                break;
        }

        return false;
    }

    @Override
    public void OnItemViewClick(TitleItemBean titleItemBean, int position) {
        // Only the channel row (type 550) responds. Its list holds every name in mChMap in HashMap
        // iteration order, which the map does not define.
        if (titleItemBean.getItemType() == 550) {
            ArrayList<String> mChList = new ArrayList<String>();
            Iterator<Map.Entry<Integer, String>> iterator = mChMap.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<Integer, String> entry = iterator.next();
                mChList.add(entry.getValue());
            }
            chooseChannelFragment(titleItemBean.getItemType(),
                    mActivity.getResources().getStringArray(R.array.child_device_info_array)[0],
                    mChList);
        }
    }

    private void chooseChannelFragment(int type, String title, List<String> mChList) {
        // Reuses one dialog instance. It is shown only when it is not already showing and no
        // fragment with its tag is in the child manager, so repeated taps do not stack dialogs.
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            if (getChildManager().findFragmentByTag("ChannelEncodeSetDialogFragment") == null) {
                mChannelEncodeSetDialogFragment.initData(type, title, mChList);
                mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
            }
        }
    }

    @Override
    public void onSingleClick(View view) {

    }

    @Override
    public void onFastClick(View view) {

    }

    public void editChange(String string, int select) {
        // Finds the channel number whose name equals the given string. If no name matches, ch
        // stays 0 and channel 0 is requested unless it is already current.
        int ch = 0;
        Iterator<Map.Entry<Integer, String>> iterator = mChMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Integer, String> entry = iterator.next();
            if (entry.getValue().equals(string)) {
                ch = entry.getKey();
                break;
            }
        }
        // Choosing the channel already shown skips a repeat request.
        if (mCurChannel == ch) return;
        mCurChannel = ch;
        getMyParentFragment().getNVRChildDeviceInfo(mCurChannel, 20597);
    }

    /**
     * Turns a 0-based index into a name: 0 gives "CH01" and 10 gives "CH11".
     */
    String selectToName(int select) {
        select++;
        if (select < 10) {
            return "CH0" + select;
        } else {
            return "CH" + select;
        }
    }

    /**
     * Reverses selectToName: "CH11" gives 10. Integer.parseInt throws NumberFormatException if the
     * text left after removing "CH" is not a number.
     */
    int nameToselect(String s) {
        String dst = s.replace("CH", "");
        int select = Integer.parseInt(dst);
        select--;
        return select;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
