/*
 * Keeps two copies of the settings. nowChannelEncodeBean is edited in place as choices come back
 * through editChange and customBite, while copyChannelEncodeBean is the snapshot taken when
 * settings arrive and is compared in rigthClick. The parent supplies both the settings and, for
 * each stream type, the ability that lists the allowed values and converts between text and
 * numbers. initItemData rebuilds the rows from nowChannelEncodeBean after every arrival and edit,
 * and a row's type (550 plus its index) decides what OnItemViewClick offers and how editChange
 * applies the pick. Until settings arrive the bean is null, and clicks or submit bring up a reopen
 * prompt instead.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DeviceSetAdapter;
import com.ml.yunmonitord.model.AliyunChannelEncodeBean;
import com.ml.yunmonitord.model.ChannelEcondeAbilityBean;
import com.ml.yunmonitord.model.ChannelEncodeBean;
import com.ml.yunmonitord.model.TitleItemBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.DataPropertyComparUtil;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Video encoding of a single-channel cloud device (the IPC twin of ChannelEncodeSetNVRFragment):
 * one row per encode_set_array entry (types 550 to 559), each choice picked in the list dialog from
 * the ability of the shown stream; "complete" sends the edited settings when they differ from the
 * loaded ones. The settings arrive from the parent DeviceSetHighFragment as 65576.
 */
public class ChannelEncodeSetFragment extends BaseFragment<DeviceSetHighFragment> implements DeviceSetAdapter.OnItemClick {

    public static final String TAG = "ChannelEncodeSet";
    /**
     * Created in onViewCreated; null before that, which handleMessage checks.
     */
    private DeviceSetAdapter deviceSetAdapter;
    /**
     * Null until the parent's 65576 answer arrives; editing, submit and row clicks all check it.
     */
    private ChannelEncodeBean nowChannelEncodeBean;
    /**
     * Baseline taken with each arrival, so edits are measured against the settings last loaded.
     */
    private ChannelEncodeBean copyChannelEncodeBean;
    /**
     * Picker dialog created on first use and reused.
     */
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;
    private CustomBiteDialogFragment customBiteDialogFragment;

    public void setChannelEncodeBean(ChannelEncodeBean channelEncodeBean) {
        nowChannelEncodeBean = channelEncodeBean;
        // Each new bean resets the baseline, including after a stream type switch.
        copyChannelEncodeBean = DataPropertyComparUtil.copyData(nowChannelEncodeBean, ChannelEncodeBean.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel_encode_set_layout;
    }

    /**
     * Setup happens in onViewCreated, which has the view at hand.
     */
    @Override
    public void initCreat() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TitleView title = view.findViewById(R.id.channel_channel_encode_set_layout_title);
        title.setTitleColor(R.color.font_base_color);
        title.setLayoutBg(R.color.white);
        title.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.encode_set),
                mActivity.getResources().getString(R.string.complete), this);
        RecyclerView recyclerView = view.findViewById(R.id.channel_channel_encode_set_layout_rl);
        deviceSetAdapter = new DeviceSetAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setAdapter(deviceSetAdapter);
        deviceSetAdapter.setListener(this);
        // Dropping any bean from an earlier showing makes clicks wait for fresh data instead of
        // editing stale settings.
        nowChannelEncodeBean = null;
        // The parent is asked for the settings; the rows stay empty until handleMessage gets
        // 65576.
        getMyParentFragment().getChannelEncodeBean();
    }

    private ChannelEcondeAbilityBean ability() {
        // Needs nowChannelEncodeBean to be set; the ability follows the stream type currently
        // shown, so switching streams changes the allowed values.
        return getMyParentFragment().getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType());
    }

    private void initItemData() {
        String[] names = mActivity.getResources().getStringArray(R.array.encode_set_array);
        AliyunChannelEncodeBean bean = nowChannelEncodeBean.getAliyunChannelEncodeBean();
        ChannelEcondeAbilityBean ability = ability();
        // values[i] is shown under names[i], so this order and the string array's order must
        // agree; e.g. values[5], the bit rate text, ends up in the row of type 555.
        String[] values = {nowChannelEncodeBean.getChannelName(), bean.streamTypeToString(), bean.avTypeToString(ability),
                bean.resolutionToString(ability), bean.bitTypeToString(ability), bean.bitRateToString(ability),
                bean.frameRateToString(ability), bean.picQualityToString(), bean.videoEncTypeToString(ability), bean.iFrameIntervalToString()};
        List<TitleItemBean> list = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            TitleItemBean item = new TitleItemBean();
            // Names beyond the ten values get blank rows, and values beyond the names are never
            // shown.
            if (i < values.length) {
                // Row 0 gets no arrow, and its type 550 falls to the default in OnItemViewClick,
                // so the channel name cannot be edited.
                item.init(names[i], i == 0 ? 0 : R.mipmap.arrow_right_gray, values[i], 550 + i);
            } else {
                item.init();
            }
            list.add(item);
        }
        deviceSetAdapter.setData(list);
    }

    @Override
    public void onSingleClick(View v) {
    }

    @Override
    public void onFastClick(View v) {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void leftClick() {
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        // super.leftClick runs after the back handling either way.
        super.leftClick();
    }

    @Override
    public void rigthClick() {
        super.rigthClick();
        // Without loaded settings there is nothing to compare, so the reopen prompt is offered.
        if (nowChannelEncodeBean == null) {
            CreatDialog();
            return;
        }
        // A true result sends the edited settings; false leads only to the toast asking for
        // changes first.
        if (DataPropertyComparUtil.moreConsistent(nowChannelEncodeBean, copyChannelEncodeBean)) {
            // With no presenter on the parent, nothing is sent and no message is shown.
            if (getMyParentFragment().mPersenter != null) {
                getMyParentFragment().mPersenter.setDeviceEncode(nowChannelEncodeBean.getIotid(), nowChannelEncodeBean.getAliyunChannelEncodeBean());
            }
        } else {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.modify_data_before_submitting));
        }
    }

    private void CreatDialog() {
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment<>();
        // Type 0 is passed, but selectSure reloads whatever the type is.
        sureCancleDialogFragment.initContent(mActivity.getString(R.string.encode_info_error_is_reopen_view), 0);
        sureCancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * The reopen dialog was confirmed: the settings are asked for again, bypassing the cache.
     */
    public void selectSure(int type) {
        ((HomeAcitivty) mActivity).creatLoadDialog("", 65576);
        // The load dialog opened above, keyed 65576, is closed when the answer arrives in
        // handleMessage.
        getMyParentFragment().getChannelEncodeBean(false);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 65576) {
            ((HomeAcitivty) mActivity).cancleLoadDialog(65576);
            // The load dialog is closed even for an empty answer; the rows are rebuilt only when
            // there is a bean and the list already exists.
            if (msg.obj != null && deviceSetAdapter != null) {
                setChannelEncodeBean((ChannelEncodeBean) msg.obj);
                initItemData();
            }
        }
        return false;
    }

    @Override
    public void OnItemViewClick(TitleItemBean itemBean, int position) {
        // Both the bean and its inner Aliyun bean are needed for every option list.
        if (nowChannelEncodeBean == null || nowChannelEncodeBean.getAliyunChannelEncodeBean() == null) {
            CreatDialog();
            return;
        }
        // An exception while building a list, such as a missing ability for the stream, ends in
        // the data error toast instead of a dialog.
        try {
            List<String> list = new ArrayList<>();
            switch (itemBean.getItemType()) {
                // Stream type offers fixed main and child labels, which streamTypeToInt in
                // editChange turns back into a number.
                case 551:
                    list.add(mActivity.getResources().getString(R.string.stream_type_main));
                    list.add(mActivity.getResources().getString(R.string.stream_type_child));
                    break;
                case 552:
                    // Rows driven by the ability list the map's values in the map's iteration
                    // order.
                    list.addAll(ability().getAVTypeMap().values());
                    break;
                case 553:
                    list.addAll(ability().getResolutionMap().values());
                    break;
                case 554:
                    list.addAll(ability().getBitTypeMap().values());
                    break;
                case 555:
                    list.addAll(ability().getBitRateMap().values());
                    break;
                case 556:
                    list.addAll(ability().getFrameRateMap().values());
                    break;
                case 557:
                    int[] qualities = {R.string.pic_quality_0, R.string.pic_quality_1, R.string.pic_quality_2,
                            R.string.pic_quality_3, R.string.pic_quality_4, R.string.pic_quality_5};
                    for (int quality : qualities) {
                        list.add(mActivity.getResources().getString(quality));
                    }
                    break;
                case 558:
                    list.addAll(ability().getVideoEncTypeMap().values());
                    break;
                // Offers 10 to 100 inclusive, which is 91 entries.
                case 559:
                    for (int i = 10; i < 101; i++) {
                        list.add(i + "");
                    }
                    break;
                // Row 550, blank rows and unknown types open nothing.
                default:
                    return;
            }
            if (mChannelEncodeSetDialogFragment == null) {
                mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
            }
            // initData runs only when the dialog is not already showing, so an open dialog keeps
            // its list.
            if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
                mChannelEncodeSetDialogFragment.initData(itemBean.getItemType(), itemBean.getItemTitle(), list);
                mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
            }
        } catch (Exception e) {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.data_error));
        }
    }

    /**
     * The value picked for row type itemType, turned back into the setting's number; a new stream
     * type asks for that stream's settings (and its ability when not loaded yet).
     */
    public void editChange(String change, int itemType) {
        // A pick that arrives before the settings load is dropped.
        if (nowChannelEncodeBean == null) {
            return;
        }
        AliyunChannelEncodeBean bean = nowChannelEncodeBean.getAliyunChannelEncodeBean();
        switch (itemType) {
            case 551:
                // A new stream type is not written into the bean: the ability is fetched if it is
                // missing, the other stream's settings are requested, and the rows change only
                // when those settings arrive.
                int streamType = bean.streamTypeToInt(change);
                if (streamType != bean.getStreamType()) {
                    if (getMyParentFragment().getEcodeAbility(streamType) == null) {
                        getMyParentFragment().getDeviceEcodeAbility(nowChannelEncodeBean.getIotid(), streamType);
                    }
                    getMyParentFragment().getChannelEncodeBean(nowChannelEncodeBean.getIotid(), streamType);
                }
                // Returning here skips initItemData, since nothing in the current bean changed.
                return;
            case 552:
                bean.setAVType(bean.avTypeToInt(change, ability()));
                break;
            case 553:
                bean.setResolution(bean.resolutionToInt(change, ability()));
                break;
            case 554:
                bean.setBitType(bean.bitTypeToInt(change, ability()));
                break;
            case 555:
                // When the conversion gives -1, the custom bit rate dialog opens instead; its
                // value comes back through customBite, and the bean is not changed here.
                int bitrate = bean.bitRateToInt(change, ability());
                if (bitrate == -1) {
                    if (customBiteDialogFragment == null) {
                        customBiteDialogFragment = new CustomBiteDialogFragment();
                    }
                    // showNow adds the dialog at once, so the next check for it by tag sees it.
                    if (!FragmentCheckUtil.dialogFragmentIsShow(customBiteDialogFragment, "CustomBiteDialogFragment", getChildManager())) {
                        customBiteDialogFragment.setChannelEcondeAbilityBean(ability());
                        customBiteDialogFragment.showNow(getChildManager(), "CustomBiteDialogFragment");
                    }
                    return;
                }
                bean.setBitrate(bitrate);
                break;
            case 556:
                bean.setFrameRate(bean.frameRateToInt(change, ability()));
                break;
            case 557:
                bean.setPicQuality(bean.picQualityToInt(change));
                break;
            case 558:
                bean.setVideoEncType(bean.videoEncTypeToInt(change, ability()));
                break;
            case 559:
                // change is one of the strings 10 to 100 offered for this row.
                bean.setIFrameInterval(Integer.parseInt(change));
                break;
            default:
                return;
        }
        // The rows are rebuilt so the new value appears.
        initItemData();
    }

    /**
     * A custom bit rate from the dialog; -1 is this device's custom marker.
     */
    public void customBite(int bite) {
        // Reached only through the dialog that editChange opens after its null check; the chosen
        // value is kept in inBit, and the rows are rebuilt to show it.
        nowChannelEncodeBean.getAliyunChannelEncodeBean().setBitrate(-1);
        nowChannelEncodeBean.getAliyunChannelEncodeBean().setInBit(bite);
        initItemData();
    }
}
