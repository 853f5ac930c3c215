/*
 * Shows the device-information menu for a device handled by DeviceSetFragment2 and opens the
 * chosen sub-screen through that parent. initCreat hides unused parts of the shared layout and
 * builds rows from device_base_info_option, with creatTitleBean deciding by device type which rows
 * exist. It then asks the parent for the base-info ability. OnItemViewClick checks each tap
 * against the parent's device status and, for most rows, that ability; a row whose ability is not
 * yet present shows "equipment not supported". Unlike the direct variant, this fragment registers
 * with no bus and ignores every message.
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
import com.ml.yunmonitord.model.TitleItemBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;

public class DeviceBaseInfoOptionFragment extends BaseFragment<DeviceSetFragment2> implements DeviceSetAdapter.OnItemClick {
    public static final String TAG = "DeviceBaseInfoOptionFragment";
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
        // The rows are already shown when this is requested, so they can be tapped before
        // getBaseInfoAbility returns anything.
        getMyParentFragment().getDeviceBaseInfoAbility();
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onFastClick(View v) {

    }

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
     * Starts from null so that any case which creates no bean leaves its row out. The mapping is
     * 0→519, 1→520, 2→521, 3→529 only for an NVR, 4→597 for every type except MINIONS, and 5 and
     * up→a default bean.
     */
    private TitleItemBean creatTitleBean(String name, int index) {
        TitleItemBean bean = null;
        switch (index) {
            case 0:
                bean = new TitleItemBean();
                bean.init(name, R.mipmap.arrow_right_gray, 519);
                break;
            case 1:
                bean = new TitleItemBean();
                bean.init(name, R.mipmap.arrow_right_gray, 520);
                break;
            case 2:
                bean = new TitleItemBean();
                bean.init(name, R.mipmap.arrow_right_gray, 521);
                break;
            case 3:
                // For any device type other than NVR, index 3 returns null and loses its row; with
                // five entries such a device shows four rows.
                if (DeviceUtils.getDeviceTypeForPk(getMyParentFragment().getDeviceInfoBean()) == DeviceUtils.DeviceTypeForPK.NVR) {
                    bean = new TitleItemBean();
                    bean.init(name, R.mipmap.arrow_right_gray, 529);
                }

                break;

            case 4:
                // This break leaves bean null, so MINIONS devices get no disk row.
                if (DeviceUtils.getDeviceTypeForPk(getMyParentFragment().getDeviceInfoBean()) == DeviceUtils.DeviceTypeForPK.MINIONS) {
                    break;
                }
                bean = new TitleItemBean();
                bean.init(name, R.mipmap.arrow_right_gray, 597);
                break;
            default:
                bean = new TitleItemBean();
                bean.init();
                break;
        }
        return bean;
    }


    @Override
    public void leftClick() {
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
    public void OnItemViewClick(TitleItemBean bean, int position) {
        // When getDeviceStatus returns 3, every row except 519 shows the device_offline toast and
        // stops; the 519 row opens regardless.
        if (bean.getItemType() != 519) {
            if (getMyParentFragment().getDeviceStatus() == 3) {
                ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.device_offline));
                return;
            }
        }
        switch (bean.getItemType()) {
            case 519:
                getMyParentFragment().creatDeviceBaseInfoFragment();
                break;
            case 520:
                // Both the null check and isHasDevInfo must pass; a missing ability object is
                // handled like an unsupported feature.
                if (getMyParentFragment().getBaseInfoAbility() != null && getMyParentFragment().getBaseInfoAbility().isHasDevInfo()) {
                    getMyParentFragment().creatNetworkInfoFragment();
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                }

                break;
            case 521:
                if (getMyParentFragment().getBaseInfoAbility() != null && getMyParentFragment().getBaseInfoAbility().isHasDevInfo()) {
                    getMyParentFragment().creatChannelInfoFragment();
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                }


                break;
            // Only NVR devices get the 529 row, so only they reach this branch, and it has no
            // ability check.
            case 529:
                getMyParentFragment().creatChildFragment();
                break;
            case 597:
                // Needs the disk-manage ability and a device type other than HVR; an HVR device
                // still has the disk row but always gets the toast.
                if (getMyParentFragment().getBaseInfoAbility() != null && getMyParentFragment().getBaseInfoAbility().isHasDiskManage() && DeviceUtils.DeviceType.HVR != DeviceUtils.getDeviceType(getMyParentFragment().getDeviceInfoBean())) {
                    getMyParentFragment().creatDiskInfoFragment();
                } else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.equipment_not_supported));
                }


                break;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Ignores every message and returns false.
        return false;
    }
}
