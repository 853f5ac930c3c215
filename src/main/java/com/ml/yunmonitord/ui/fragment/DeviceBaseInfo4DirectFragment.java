/*
 * Shows a read-only list of basic properties for a device reached over a direct connection, filled
 * from data fetched through the parent DeviceSet4DirectFragment. initCreat registers with
 * LiveDataBusController, sets up the title and list, then asks the parent for message 20503; the
 * list stays empty until handleMessage receives that reply. A successful reply stores the returned
 * string array in tempString and rebuilds the rows. Each row's value comes either from tempString
 * or from the parent's I8H device info. The registration is undone in onDestroyView.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DeviceSetAdapter;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.TitleItemBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;

public class DeviceBaseInfo4DirectFragment extends BaseFragment<DeviceSet4DirectFragment> {
    public static final String TAG = "DeviceBaseInfo4DirectFragment";
    @BindView(R.id.device_set_layout_title)
    TitleView deviceSetLayoutTitle;
    @BindView(R.id.device_set_layout_rl)
    RecyclerView deviceSetLayoutRl;
    @BindView(R.id.device_set_layout_delet_device)
    TextView deviceSetLayoutDeletDevice;
    @BindView(R.id.device_set_layout_fl)
    FrameLayout deviceSetLayoutFl;
    private DeviceSetAdapter deviceSetAdapter;
    /**
     * Holds the result array from the 20503 reply. Index 1 feeds the first row and index 0 the
     * seventh, so it must hold at least two entries before any rows are built.
     */
    String[] tempString;
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_set_layout;
    }

    @Override
    public void initCreat() {
        // Registered under TAG here and removed under the same TAG in onDestroyView, so both calls
        // must keep matching arguments.
        LiveDataBusController.getInstance().addRegister(TAG,this,null);
        // The shared set-page layout also holds a frame and a delete-device button that this page
        // does not use.
        deviceSetLayoutFl.setVisibility(View.GONE);
        deviceSetLayoutDeletDevice.setVisibility(View.GONE);
        deviceSetLayoutTitle.setTitleColor(R.color.font_base_color);
        deviceSetLayoutTitle.setLayoutBg(R.color.white);
        deviceSetLayoutTitle.initTitleView(R.mipmap.arrow_left,mActivity.getResources().getString(R.string.base_info),this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        deviceSetAdapter = new DeviceSetAdapter();
        deviceSetLayoutRl.setLayoutManager(linearLayoutManager);
        deviceSetLayoutRl.setAdapter(deviceSetAdapter);
        //获取设备基本信息
        getMyParentFragment().getDeviceBaseInfo(20503);
    }

    @Override
    public void onSingleClick(View view) {

    }

    @Override
    public void onFastClick(View view) {

    }

    /**
     * Builds one row per entry of the device_base_info string array, in array order, and hands the
     * whole list to the adapter. It is only called after tempString has been set.
     */
    private void initItemData(){
        String []stringArray = mActivity.getResources().getStringArray(R.array.device_base_info);
        ArrayList<TitleItemBean> arrayList = new ArrayList<>();
        for (int i = 0; i < stringArray.length ; i++) {
            arrayList.add(creatTitleBean(stringArray[i],i));
        }
        deviceSetAdapter.setData(arrayList);
    }

    /**
     * Picks the row's value by matching its label against the entries of device_base_info, so
     * those labels must stay distinct; a label that matches none gets the no-argument init(). The
     * trailing number passed to init is the row's item type for the adapter.
     */
    private TitleItemBean creatTitleBean(String s,int position) {
        TitleItemBean titleItemBean = new TitleItemBean();
        String nullString =  mActivity.getResources().getString(R.string.no_information);
        if (s.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[0])){
            titleItemBean.init(s,0,tempString[1],522);
        }else if (s.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[1])){
            String deviceTypeString =  mActivity.getResources().getString(R.string.no_information);
            int type =  getMyParentFragment().getI8HDeviceInfo().getDVRType();
            // Maps the DVR type code to a label: 1 gives DVR, 2 and 5 give NVR, 3 IPCAM, 4 DEC and
            // 8 HVR. Any other code, such as 6, keeps the no-information text.
            switch (type){
                case 1:
                    deviceTypeString = "DVR";
                    break;
                case 2:
                    deviceTypeString = "NVR";
                    break;
                case 3:
                    deviceTypeString = "IPCAM";
                    break;
                case 4:
                    deviceTypeString = "DEC";
                    break;
                case 5:
                    deviceTypeString = "NVR";
                    break;
                case 8:
                    deviceTypeString = "HVR";
                    break;
                default:
                    break;
            }
            titleItemBean.init(s,0,deviceTypeString,523);
        }else if (s.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[2])) {
                String serialNoString = nullString;
                // Serial number, channel count and alarm in/out counts fall back to the
                // no-information text when the parent has no I8H device info.
                if (getMyParentFragment().getI8HDeviceInfo() != null) {
                    serialNoString = "" + getMyParentFragment().getI8HDeviceInfo().getSerialNo();
                }
                titleItemBean.init(s, 0, serialNoString, 524);
        }else if (s.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[3])) {
                String chanNumCountString = nullString;
                if (getMyParentFragment().getI8HDeviceInfo() != null) {
                    chanNumCountString = "" + getMyParentFragment().getI8HDeviceInfo().getChanNum();
                }
                titleItemBean.init(s, 0, chanNumCountString, 525);
        }
        else if (s.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[4])) {
                String AlarmInCountString = nullString;
                if (getMyParentFragment().getI8HDeviceInfo() != null) {
                    AlarmInCountString = "" + getMyParentFragment().getI8HDeviceInfo().getAlarmInNum();
                }
                titleItemBean.init(s, 0, AlarmInCountString, 526);
        }
        else if (s.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[5])) {
                String AlarmOutCountString = nullString;
                if (getMyParentFragment().getI8HDeviceInfo() != null) {
                    AlarmOutCountString = "" + getMyParentFragment().getI8HDeviceInfo().getAlarmOutNum();
                }
                titleItemBean.init(s, 0, AlarmOutCountString, 527);
        }
        else if (s.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[6])) {
            // Label 6 shows the first string of the reply. Labels 7 to 12 have no source here and
            // always show the no-information text.
            titleItemBean.init(s, 0,tempString[0], 524);
        }
        else if (s.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[7])) {
            titleItemBean.init(s,0,nullString,524);
        }
        else if (s.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[8])) {
            titleItemBean.init(s,0,nullString,524);
        }
        else if (s.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[9])) {
            titleItemBean.init(s,0,nullString,524);
        }
        else if (s.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[10])) {
            titleItemBean.init(s,0,nullString,528);
        }
        else if (s.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[11])) {
            titleItemBean.init(s,0,nullString,529);
        }
        else if (s.equals(mActivity.getResources().getStringArray(R.array.device_base_info)[12])) {
            titleItemBean.init(s,0,nullString,529);
        } else {
            titleItemBean.init();
        }
        return titleItemBean;
    }

    @Override
    public void leftClick() {
        // Activity back navigation happens only when flagLeftClick returns false; the base
        // leftClick runs in both cases.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            case 20503:
                // Closes the loading dialog first by re-entering this method with what 65593 and
                // arg1 20503. That reaches cancleLoadDialog(20503) whatever the result.
                handleMessage(Message.obtain(null,65593,msg.what,0));
                // An arg1 of 0 means success. The obj is then an I8HReplayRequsetBean whose result
                // data must be a String[], otherwise the cast throws.
                if (msg.arg1 == 0){
                    I8HReplayRequsetBean i8HReplayRequsetBean = (I8HReplayRequsetBean)msg.obj;
                    tempString = (String[])i8HReplayRequsetBean.getResultData();

                    initItemData();
                }else {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),MyApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
            // The loading-dialog cases cast mActivity to HomeAcitivty, so this fragment needs that
            // activity as its host. arg1 identifies which dialog to show or cancel.
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data),msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            default:
                break;
        }
        // Returns false for handled and unhandled codes alike.
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveDataBusController.getInstance().removeRegister(TAG,this,null);
    }
}
