/*
 * Builds the AI item list in initCreat: two fixed entries from device_ai_array, plus one more for
 * e-bike devices, each tagged with a numeric item type. A tap checks that type against the
 * device's smart abilities through hasAbility; when allowed, it asks HomeAcitivty to open the
 * device settings. The save button is hidden because nothing is edited on this page. Call
 * setDeviceInfoBean before the view is created.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DeviceAIAdapter;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.TitleItemBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The AI page of a cloud device from the device list, as DeviceAI4DirectFragment is for a direct
 * one: person, e-bike (and on e-bike cameras video-hide) detection. The cloud AI settings live in
 * the device settings, so a supported item opens them; an item the device's smart abilities do
 * not list is refused.
 */
public class DeviceAIFragment extends BaseFragment implements DeviceAIAdapter.OnItemClick {
    public static final String TAG = "DeviceAIFragment";
    @BindView(R.id.device_ai_layout_back)
    ImageView deviceAiLayoutBack;
    @BindView(R.id.device_ai_layout_save)
    TextView deviceAiLayoutSave;
    @BindView(R.id.device_ai_layout_rl)
    RecyclerView deviceAiLayoutRl;

    private DeviceInfoBean deviceInfoBean;

    public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
        this.deviceInfoBean = deviceInfoBean;
    }

    public DeviceInfoBean getDeviceInfoBean() {
        return deviceInfoBean;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_ai_layout;
    }

    @Override
    public void initCreat() {
        deviceAiLayoutBack.setOnClickListener(this);
        deviceAiLayoutSave.setVisibility(View.GONE);
        deviceAiLayoutRl.setLayoutManager(new LinearLayoutManager(mActivity));
        DeviceAIAdapter adapter = new DeviceAIAdapter();
        deviceAiLayoutRl.setAdapter(adapter);
        adapter.setListener(this);
        // The array needs at least three entries, and index 1 is not used here.
        String[] names = getResources().getStringArray(R.array.device_ai_array);
        List<TitleItemBean> items = new ArrayList<>();
        // These numbers are the item types that OnItemViewClick matches on, so the two places must
        // stay in step.
        items.add(item(names[0], 592));
        items.add(item(names[2], 596));
        if (DeviceUtils.getDeviceTypeForPk(deviceInfoBean) == DeviceUtils.DeviceTypeForPK.EBIKE) {
            items.add(item(getString(R.string.videohide_string1), 560));
        }
        adapter.setData(items);
    }

    /**
     * Every row gets the same right-arrow icon; only the title and type differ.
     */
    private static TitleItemBean item(String title, int type) {
        TitleItemBean bean = new TitleItemBean();
        bean.init(title, R.mipmap.arrow_right_gray, type);
        return bean;
    }

    /** True when the device lists one of the abilities (unknown abilities count as supported). */
    private boolean hasAbility(String... abilities) {
        if (deviceInfoBean == null || deviceInfoBean.getmDevicePropertyBean() == null
                || deviceInfoBean.getmDevicePropertyBean().getSmartAbilityList() == null) {
            return true;
        }
        // A single matching name is enough. Called with no names, this returns false once a list
        // exists.
        for (String ability : abilities) {
            if (deviceInfoBean.getmDevicePropertyBean().getSmartAbilityList().contains(ability)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void OnItemViewClick(TitleItemBean titleItemBean, int position) {
        // Type 592 needs DetectPerson or Humanoid, type 596 needs EBike, and any other type, such
        // as the e-bike row's 560, is always allowed. For example, a device listing only Humanoid
        // can open 592 but gets the toast for 596.
        boolean supported = titleItemBean.getItemType() == 592 ? hasAbility("DetectPerson", "Humanoid")
                : titleItemBean.getItemType() != 596 || hasAbility("EBike");
        if (!supported) {
            ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.not_support_this_feature));
            return;
        }
        ((HomeAcitivty) mActivity).creatDeviceSetFragment2(deviceInfoBean, 1);
    }

    @Override
    public void onSingleClick(View v) {
        // The back image goes back unless flagLeftClick() returns true.
        if (v.getId() == R.id.device_ai_layout_back && !flagLeftClick()) {
            mActivity.onBackPressed();
        }
    }

    @Override
    public void onFastClick(View v) {
    }
}
