/*
 * Shows the device-information menu for a directly connected device and opens the chosen
 * sub-screen through the parent DeviceSet4DirectFragment. initCreat registers with
 * LiveDataBusController under TAG, builds the rows from the device_base_info_option string array,
 * and asks the parent for disk info with code 20514. handleMessage treats a message with that code
 * as the reply: it closes the loading dialog and, when arg1 is 0, caches the disk list in
 * mDiskList. The disk row reads that cache, so it shows "not supported" until a successful reply
 * arrives, and onDestroyView removes the registration made in initCreat.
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
import com.ml.yunmonitord.model.DiskParam;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.TitleItemBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.I8HPermissionUtils;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class DeviceBaseInfoOption4DirectFragment extends BaseFragment<DeviceSet4DirectFragment> implements DeviceSetAdapter.OnItemClick {
    public static final String TAG = "DeviceBaseInfoOption4DirectFragment";
    @BindView(R.id.device_set_layout_title)
    TitleView deviceSetLayoutTitle;
    @BindView(R.id.device_set_layout_rl)
    RecyclerView deviceSetLayoutRl;
    @BindView(R.id.device_set_layout_delet_device)
    TextView deviceSetLayoutDeletDevice;
    @BindView(R.id.device_set_layout_fl)
    FrameLayout deviceSetLayoutFl;
    private DeviceSetAdapter deviceSetAdapter;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_set_layout;
    }

    @Override
    public void initCreat() {
        // Paired with removeRegister in onDestroyView, keyed by the same TAG.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        // The frame and delete-device button of the shared layout are hidden, so only the title
        // and the list show here.
        deviceSetLayoutFl.setVisibility(View.GONE);
        deviceSetLayoutDeletDevice.setVisibility(View.GONE);
        deviceSetLayoutTitle.setTitleColor(R.color.font_base_color);
        deviceSetLayoutTitle.setLayoutBg(R.color.white);
        deviceSetLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.device_info), this);
        LinearLayoutManager llm = new LinearLayoutManager(mActivity);
        deviceSetAdapter = new DeviceSetAdapter();
        deviceSetLayoutRl.setLayoutManager(llm);
        deviceSetLayoutRl.setAdapter(deviceSetAdapter);
        deviceSetAdapter.setListener(this);
        initItemData();
        // handleMessage treats a message whose what is 20514 as the reply to this request and
        // fills mDiskList from it.
        getMyParentFragment().getDiskInfo(20514);


    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onFastClick(View v) {

    }

    /**
     * Builds one row per array entry, in array order, and drops any entry for which creatTitleBean
     * returns null; with five entries the adapter gets four rows, because index 2 is dropped.
     */
    private void initItemData() {
        String[] titleName = mActivity.getResources().getStringArray(R.array.device_base_info_option);
        ArrayList<TitleItemBean> list = new ArrayList<>();
        for (int i = 0; i < titleName.length; i++) {
            TitleItemBean titleItemBean = creatTitleBean(titleName[i], i);
            if (titleItemBean != null) {
                list.add(titleItemBean);
            }
        }
        deviceSetAdapter.setData(list);
    }

    /**
     * Maps an array index to a row whose item type drives OnItemViewClick: 0→519, 1→520, 3→521,
     * 4→597; index 2 yields null, and indexes from 5 up get a bean initialised with no arguments.
     */
    private TitleItemBean creatTitleBean(String name, int index) {
        TitleItemBean bean = new TitleItemBean();
        switch (index) {
            case 0:
                bean.init(name, R.mipmap.arrow_right_gray, 519);
                break;
            case 1:
                bean.init(name, R.mipmap.arrow_right_gray, 520);
                break;
            case 2:
                // This screen has no row for index 2; initItemData filters out the null.
                bean = null;
                break;
            case 3:
                bean.init(name, R.mipmap.arrow_right_gray, 521);
                break;
            case 4:

                bean.init(name, R.mipmap.arrow_right_gray, 597);

                break;
            default:
                bean.init();
                break;
        }
        return bean;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);

    }

    @Override
    public void leftClick() {
        // Only when flagLeftClick returns false does the activity's back handling run;
        // super.leftClick is called either way.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();

    }


    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 20514:
                // Before the result is read, this method handles a 65593 message with arg1 =
                // 20514, which calls cancleLoadDialog(20514); the dialog therefore closes whether
                // or not the request succeeded.
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                // An arg1 of 0 counts as success, and the result data is cast to a list of
                // HDInfoListBean; for any other arg1, mDiskList keeps its earlier value.
                if (msg.arg1 == 0) {

                    mDiskList = (List<DiskParam.DataBean.HDInfoListBean>) ((I8HReplayRequsetBean) msg.obj).getResultData();
                }
                break;
            // The dialog is keyed by arg1, so a later 65593 with the same arg1 closes it.
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;

        }
        // Returns false for every message.
        return false;
    }

    /**
     * Disk list from the last successful 20514 reply; it stays null until one arrives.
     */
    List<DiskParam.DataBean.HDInfoListBean> mDiskList = null;

    @Override
    public void OnItemViewClick(TitleItemBean bean, int position) {
        switch (bean.getItemType()) {
            case 519:
                getMyParentFragment().creatDeviceBaseInfoFragment();
                break;
            case 520:
                // The network row opens only when checkPermissionHasSet passes for the parent's
                // device info; otherwise the tap does nothing and shows no message.
                if(I8HPermissionUtils.checkPermissionHasSet(getMyParentFragment().getI8HDeviceInfo()))
                {
                    getMyParentFragment().creatNetworkInfoFragment();
                }
                break;
            case 521:
                getMyParentFragment().creatChannelInfoFragment();
                break;
            case 597:

                 // Opens the disk screen only with a non-empty cache; when the list is null (no
                 // reply yet, or only failed replies) or empty, the user gets the "equipment not
                 // supported" toast.
                 if(mDiskList!=null&&mDiskList.size()!=0)
                 {
                     getMyParentFragment().creatDiskInfoFragment(mDiskList);

                 }else
                 {
                     ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.equipment_not_supported));
                 }


                break;
        }
    }
}
