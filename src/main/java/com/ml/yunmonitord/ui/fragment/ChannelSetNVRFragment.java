/*
 * Shows the channel settings menu for a device that has child devices, and opens encode, video or
 * child-info pages in the container R.id.channel_set_layout_fl. setDeviceBean must run first: it
 * loads the child device list from DeviceListController and indexes it by device id, and both the
 * click guard and the request methods rely on that list. Encode configurations and recording plans
 * that arrive in handleMessage are cached by iotid and forwarded to the matching page when it is
 * attached. Later requests are answered from these caches when the page is attached, instead of
 * asking the presenter again. The encode caches are cleared in onDestroyView and the plan cache in
 * initCreat.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.model.ChannelAbilityBean;
import com.ml.yunmonitord.model.ChannelEcondeAbilityBean;
import com.ml.yunmonitord.model.ChannelEncodeBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.NVRChildDeviceInfoBean;
import com.ml.yunmonitord.model.RecordPlanBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.presenter.ChannelSetNVRFragmentPresenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.TitleView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ChannelSetNVRFragment extends BasePresenterFragment<ChannelSetNVRFragmentPresenter> {
    public static final String TAG = "ChannelSetNVRFragment";
    @BindView(R.id.channel_set_layout_title)
    TitleView                                     channelSetLayoutTitle;
    @BindView(R.id.channel_set_layout_encode_cl)
    ConstraintLayout                              channelSetLayoutEncodeCl;
    @BindView(R.id.channel_set_layout_video_cl)
    ConstraintLayout                              channelSetLayoutVideoCl;
    @BindView(R.id.channel_set_layout_child_cl)
    ConstraintLayout                              channelSetLayoutChildCl;
    /**
     * Filled by setDeviceBean from DeviceListController and may be null; the click guard blocks
     * every menu action while it is null or empty.
     */
    private   List<DeviceInfoBean>                mDeviceChildList;
    /**
     * Child devices keyed by device id, rebuilt by each setDeviceBean call; handleMessage looks up
     * a child's display name here by an encode bean's iotid.
     */
    private   Map<String, DeviceInfoBean>         mDeviceChildMap;
    /**
     * Encode configurations keyed by iotid: stream type 0 is stored in map and every other stream
     * type in childMap.
     */
    private   Map<String, ChannelEncodeBean>      map      = new HashMap<String, ChannelEncodeBean>();
    private   Map<String, ChannelEncodeBean>      childMap = new HashMap<String, ChannelEncodeBean>();
    /**
     * Recording plans keyed by iotid, used by deviceRecordingPlan only for channel 1 requests with
     * isSpread true.
     */
    private   Map<String, RecordPlanBean>         recordPlanBeanMap = new HashMap<String, RecordPlanBean>();
    private   ChannelEncodeSetNVRFragment         channelEncodeSetFragment;
    private   ChannelVideoSetNVRFragment          channelVideoSetFragment;
    private   ChannelChildInfoNVRFragment         channelChildInfoNVRFragment;
    private   DeviceInfoBean                      deviceInfoBean;

    public List<DeviceInfoBean> getDeviceChildList() {
        return mDeviceChildList;
    }

    public Map<String, ChannelEncodeBean> getMap() {
        return map;
    }

    public Map<String, ChannelEncodeBean> getChildMap() {
        return childMap;
    }

    public DeviceInfoBean getDeviceInfoBean() {
        return deviceInfoBean;
    }

    @Override
    public ChannelSetNVRFragmentPresenter creatPersenter() {
        return new ChannelSetNVRFragmentPresenter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (map != null)
            map.clear();
        if (childMap != null)
            childMap.clear();
    }

    /**
     * 初始化view
     */
    @Override
    public void initCreat() {
        channelSetLayoutTitle.setTitleColor(R.color.font_base_color);
        channelSetLayoutTitle.setLayoutBg(R.color.white);
        channelSetLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources()
                                                                          .getString(R.string.channel_setting),
                                            this);
        channelSetLayoutVideoCl.setOnClickListener(this);
        channelSetLayoutEncodeCl.setOnClickListener(this);
        channelSetLayoutChildCl.setOnClickListener(this);
        // An HVR device hides the child info row; every other device shows it.
        if (DeviceUtils.isHVR(deviceInfoBean))
            channelSetLayoutChildCl.setVisibility(View.GONE);
        else
            channelSetLayoutChildCl.setVisibility(View.VISIBLE);
        // Emptied each time the view is created, so plans cached during an earlier view are
        // requested again.
        recordPlanBeanMap.clear();
    }

    @Override
    public boolean onBackPressed() {
        return removeFragment(R.id.channel_set_layout_fl);
    }

    @Override
    public void leftClick() {
        if (!flagLeftClick())
            mActivity.onBackPressed();
        super.leftClick();
    }

    @Override
    public void onSingleClick(View v) {
        // 3: device offline
        if (deviceInfoBean.getStatus() == 3) {
            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.device_offline));
            return;
        }
        // The menu needs at least one child device, because getChannelEncodeBean(boolean) reads
        // the first entry of this list.
        if (mDeviceChildList == null || mDeviceChildList.size() == 0) {
            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.device_nvr_child_error));
            return;
        }
        switch (v.getId()) {
        case R.id.channel_set_layout_encode_cl:
            creatEncodeFragment();
            break;
        case R.id.channel_set_layout_video_cl:
            creatVideoFragment();
            break;
        case R.id.channel_set_layout_child_cl:
            creatChildFragment();
            break;
        }
    }

    @Override
    public void onFastClick(View v) {
    }

    private void creatChildFragment() {
        if (channelChildInfoNVRFragment == null)
            channelChildInfoNVRFragment = new ChannelChildInfoNVRFragment();
        if (!FragmentCheckUtil.fragmentIsAdd(channelChildInfoNVRFragment)) {
            replaceFragment(channelChildInfoNVRFragment, R.id.channel_set_layout_fl,
                            "ChannelChildInfoNVRFragment");
        }
    }

    private void creatVideoFragment() {
        if (channelVideoSetFragment == null)
            channelVideoSetFragment = new ChannelVideoSetNVRFragment();
        if (!FragmentCheckUtil.fragmentIsAdd(channelVideoSetFragment)) {
            replaceFragment(channelVideoSetFragment, R.id.channel_set_layout_fl,
                            "ChannelVideoSetNVRFragment");
        }
    }

    private void creatEncodeFragment() {
        if (channelEncodeSetFragment == null)
            channelEncodeSetFragment = new ChannelEncodeSetNVRFragment();
        if (!FragmentCheckUtil.fragmentIsAdd(channelEncodeSetFragment)) {
            replaceFragment(channelEncodeSetFragment, R.id.channel_set_layout_fl,
                            "ChannelEncodeSet");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel_set_nvr_layout;
    }

    @Override
    public boolean handleMessage(Message msg) {
        ChannelEncodeBean channelEncodeBean;
        RecordPlanBean recordPlanBean;
        switch (msg.what) {
        case 65592://正在请求状态
            ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources()
                                                                .getString(R.string.loading_data), msg.arg1);
            break;
        case 65575:
        case 65578://编码配置结果
            // For both reply codes, a successful reply is named after its child device and cached.
            // The bean's iotid must be a key in mDeviceChildMap, because the result of that lookup
            // is dereferenced.
            if (msg.arg1 == 0) {
                channelEncodeBean = (ChannelEncodeBean) msg.obj;
                if (channelEncodeBean != null)
                    channelEncodeBean.setChannelName(Utils.childDeviceInfoBeanName(mDeviceChildMap.get(channelEncodeBean.getIotid())
                                                                                                   .getDeviceName()));
                if (channelEncodeBean != null) {
                    // For example, a bean whose stream type is 1 goes into childMap and one with
                    // stream type 0 goes into map.
                    if (channelEncodeBean.getAliyunChannelEncodeBean()
                                         .getStreamType() == 0) {
                        map.put(channelEncodeBean.getIotid(), channelEncodeBean);
                    } else {
                        childMap.put(channelEncodeBean.getIotid(), channelEncodeBean);
                    }
                }
                // Forwarded with code 65576 whenever the encode page is attached, even if the bean
                // is null. Failed replies, where arg1 is not 0, are neither cached nor forwarded.
                if (FragmentCheckUtil.fragmentIsAdd(channelEncodeSetFragment))
                    channelEncodeSetFragment.handleMessage(Message.obtain(null, 65576, channelEncodeBean));
            }
            break;
        case 65593://请求结束状态
            // An arg1 of -1 closes the dialog through the overload without a key; any other value
            // is passed as the key.
            if (msg.arg1 == -1) {
                ((HomeAcitivty) mActivity).cancleLoadDialog();
                break;
            }
            ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
            break;
        case 65580://获取录像计划
            if (msg.arg1 == 0) {
                recordPlanBean = (RecordPlanBean) msg.obj;
                // A null plan is not cached but is still forwarded to an attached video page with
                // code 65581.
                if (recordPlanBean != null)
                    recordPlanBeanMap.put(recordPlanBean.getIotid(), recordPlanBean);
                if (FragmentCheckUtil.fragmentIsAdd(channelVideoSetFragment))
                    channelVideoSetFragment.handleMessage(Message.obtain(null, 65581, recordPlanBean));
            }
            break;
        case 65655:
            if (FragmentCheckUtil.fragmentIsAdd(channelVideoSetFragment))
                channelVideoSetFragment.handleMessage(Message.obtain(null, 65655));
            break;
        case 65686://子设备信息
            // Forwarded as code 65687, with this message's arg1 as the new arg1.
            if (FragmentCheckUtil.fragmentIsAdd(channelChildInfoNVRFragment))
                channelChildInfoNVRFragment.handleMessage(Message.obtain(null, 65687, msg.arg1, 0));
            break;
        }

        return false;
    }

    /**
     * Returns null while the presenter is null.
     */
    public ChannelAbilityBean getChannelAbilityBean(String chn) {
        if (mPersenter != null)
            return mPersenter.getChannelAbilityBean(chn);
        return null;
    }

    public void setDeviceBean(DeviceInfoBean deviceInfoBean) {
        this.deviceInfoBean = deviceInfoBean;
        mDeviceChildList = DeviceListController.getInstance()
                                               .getDeviceChild(this.deviceInfoBean.getDeviceId());
        // The existing map is cleared before it is refilled, so children of a previously set
        // device do not stay in it.
        if (mDeviceChildMap == null) {
            mDeviceChildMap = new HashMap<String, DeviceInfoBean>();
        } else {
            mDeviceChildMap.clear();
        }
        if (mDeviceChildList != null) {
            for (DeviceInfoBean childDeviceInfoBean : mDeviceChildList) {
                mDeviceChildMap.put(childDeviceInfoBean.getDeviceId(), childDeviceInfoBean);
            }
        }
    }

    public void getChannelEncodeBean() {
        getChannelEncodeBean(true);
    }

    /**
     * 获取主码流编码配置接口
     */
    public void getChannelEncodeBean(boolean isSpread) {
        if (mPersenter != null) {
            // Always asks for stream type 0 of the first child. It needs a non-null, non-empty
            // child list, which onSingleClick checks before any page is opened.
            mPersenter.getDeviceEcode(mDeviceChildList.get(0)
                                                      .getDeviceId(), 0, isSpread);
        }
    }

    /**
     * 获取编码配置接口
     */
    public void getChannelEncodeBean(String iotId, int isSpread) {
        // An isSpread of 0 reads the main-stream cache and any other value reads childMap. The
        // cached bean is used only if the encode page is attached; otherwise the presenter is
        // asked, even when a bean is cached. For example, iotId "a" with isSpread 1, a cached bean
        // and the page attached goes straight to the page with code 65576.
        if (isSpread == 0) {
            ChannelEncodeBean channelEncodeBean = map.get(iotId);
            if (channelEncodeBean != null && FragmentCheckUtil.fragmentIsAdd(channelEncodeSetFragment)) {
                channelEncodeSetFragment.handleMessage(Message.obtain(null, 65576, channelEncodeBean));
            } else {
                if (mPersenter != null)
                    mPersenter.getDeviceEcode(iotId, isSpread);
            }
        } else {
            ChannelEncodeBean channelEncodeBean = childMap.get(iotId);
            if (channelEncodeBean != null && FragmentCheckUtil.fragmentIsAdd(channelEncodeSetFragment)) {
                channelEncodeSetFragment.handleMessage(Message.obtain(null, 65576, channelEncodeBean));
            } else {
                if (mPersenter != null)
                    mPersenter.getDeviceEcode(iotId, isSpread);
            }
        }
    }

    public ChannelEcondeAbilityBean getEcodeAbility(String iotId, int isSpread) {
        // Uses mPersenter without a null check, unlike the request methods above, so it may only
        // be called while the presenter exists.
        if (isSpread == 0)
            return mPersenter.getChannelEcondeAbilityBeanMain(iotId);
        else
            return mPersenter.getChannelEcondeAbilityBeanChild(iotId);
    }

    /**
     * 获取录像计划接口
     */
    public void deviceRecordingPlan(String iotId, int chn) {
        deviceRecordingPlan(iotId, chn, true);
    }

    public void deviceRecordingPlan(String iotId, int chn, boolean isSpread) {
        // The cache is consulted only for channel 1 with isSpread true. For example, a call with
        // chn 2 always goes to the presenter, and so does a cache hit while the video page is not
        // attached.
        if (chn == 1 && isSpread) {
            RecordPlanBean recordPlanBean = recordPlanBeanMap.get(iotId);
            if (recordPlanBean != null && FragmentCheckUtil.fragmentIsAdd(channelVideoSetFragment)) {
                channelVideoSetFragment.handleMessage(Message.obtain(null, 65581, recordPlanBean));
                return;
            }
        }
        if (mPersenter != null) {
            mPersenter.deviceRecordingPlan(iotId, chn, isSpread);
        }
    }

    public void setDeviceRecordingPlan(String iotId, JSONObject recordPlan) {
        mPersenter.setDeviceRecordingPlan(iotId, recordPlan);
    }

    public void getChannelAbility(String iotId) {
        // Uses 65650 as the default ability code; the overload below takes the code from the
        // caller.
        mPersenter.getDeviceSetAbility(iotId, 65650);
    }

    public void getChannelAbility(String iotId, int abilityCode) {
        mPersenter.getDeviceSetAbility(iotId, abilityCode);
    }

    public void getDeviceEcodeAbility(String iotId, int abilityCode) {
        mPersenter.getDeviceEcodeAbility(iotId, abilityCode);
    }

    public NVRChildDeviceInfoBean getNVRChildDeviceInfo(int i) {
        // The index i is zero-based, while the presenter is given i + 1. When nothing is cached
        // yet, a fetch is started for child i and this call still returns null, so the fetched
        // value is not available through this call.
        NVRChildDeviceInfoBean nvrChildDeviceInfoBean = mPersenter.getNVRChildDeviceInfo(i + 1);
        if (nvrChildDeviceInfoBean == null) {
            mPersenter.getNVRChildDeviceInfo(getDeviceChildList().get(i), i + 1);
        }
        return nvrChildDeviceInfoBean;
    }
}
