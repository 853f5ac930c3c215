/*
 * Shows one device's push-notification switches, one row per event, and sends the edited settings
 * back through the parent settings fragment. initCreat asks the parent for settings: for device
 * type 1 it uses the device's own id, and for other types it uses the first child's id. The result
 * arrives in handleMessage as a DevicePushSetBean. initView stores it, builds rows, drops rows for
 * unsupported features and gives them to the adapter. Row toggles are written into
 * nowDevicePushSetBean, and the Complete button compares it with the stored baseline before
 * calling setPushSet. On non-type-1 devices, the channel chooser lists child labels, and
 * editChange loads the picked child's settings.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DevicePushPopuAdapter;
import com.ml.yunmonitord.adapter.DevicePushSetAdapter;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.DevicePushSetBean;
import com.ml.yunmonitord.model.DevicePushSetItemBean;
import com.ml.yunmonitord.model.PushSetBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.DataPropertyComparUtil;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @describe 设备推送设置
 */

public class DevicePushSetFragment2 extends BaseFragment<DeviceSetFragment2> implements DevicePushPopuAdapter.ItemClick, DevicePushSetAdapter.ItemClick {

    /**
     * Key for both addRegister in initCreat and removeRegister in onDestroyView, so the two calls
     * must use the same value.
     */
    public final static String TAG = "DevicePushSetFragment2";

    @BindView(R.id.device_push_set_layout_title)
    TitleView devicePushSetLayoutTitle;
    @BindView(R.id.device_push_set_layout_channel)
    ConstraintLayout devicePushSetLayoutChannel;
    @BindView(R.id.device_push_set_item_layout_tv)
    TextView devicePushSetItemLayoutTv;
    @BindView(R.id.device_push_set_item_layout_rigth_tv)
    TextView devicePushSetItemLayoutRigthTv;
    @BindView(R.id.device_push_set_item_layout_select)
    ImageView devicePushSetItemLayoutSelect;
    @BindView(R.id.device_push_set_layout_rv)
    RecyclerView devicePushSetLayoutRv;
    /**
     * Set through setDeviceInfoBean; initCreat reads its device type at once, so it must be set
     * before the view is created.
     */
    private DeviceInfoBean mDeviceInfoBean;
    private DevicePushSetAdapter mDevicePushSetAdapter;
    /**
     * Row toggles change this bean in place, and rigthClick sends it.
     */
    DevicePushSetBean nowDevicePushSetBean;//当前设置
    /**
     * Replaced on every setNowDevicePushSetBean call; rigthClick compares the current bean with
     * it.
     */
    DevicePushSetBean copyDevicePushSetBean;//原始设置
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;
    /**
     * removeNoSupport matches row names against entries of this array by index, so the order of
     * the resource entries matters.
     */
    private String[] pushTypeArray;
    /**
     * Starts empty, so the channel loops in onSingleClick and editChange run zero times until
     * initNvr fills it.
     */
    private ArrayList<DeviceInfoBean> childDeviceInfoBean = new ArrayList<>();
    /**
     * Channel label picked in the chooser; handleMessage writes it into a response that has no
     * channel name.
     */
    private String userChooseChannel = "";
    private String channelNameDefault = "";

    @Override
    public void initCreat() {
        // Clears the channel strings, registers for bus messages, sets up the title (right button
        // "complete") and the vertical list, then starts the first load; the answer comes back
        // through handleMessage.
        pushTypeArray = mActivity.getResources().getStringArray(R.array.alarm_event_array);
        userChooseChannel = "";
        channelNameDefault = "";
        LiveDataBusController.getInstance().addRegister(TAG,this,null);
        devicePushSetLayoutTitle.setTitleColor(R.color.font_base_color);
        devicePushSetLayoutTitle.setLayoutBg(R.color.white);
        devicePushSetLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.push_set), mActivity.getResources().getString(R.string.complete), this);
        devicePushSetItemLayoutTv.setText(mActivity.getResources().getString(R.string.video_channel));
        devicePushSetItemLayoutRigthTv.setOnClickListener(this);
        devicePushSetItemLayoutSelect.setOnClickListener(this);

        mDevicePushSetAdapter = new DevicePushSetAdapter();
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        devicePushSetLayoutRv.setLayoutManager(mLayoutManager);
        devicePushSetLayoutRv.setAdapter(mDevicePushSetAdapter);
        mDevicePushSetAdapter.setListener(this);
        if (mDeviceInfoBean.getDeviceType()==1) {
            getMyParentFragment().getPushSet(mDeviceInfoBean.getDeviceId());
        }else{
            //nvr
            initNvr();

        }
    }

    /**
     * Treats a null child lookup as an empty list and filters the children with
     * Utils.filterChildList against the parent's device. If any child is left, it loads the first
     * child's settings. If none is left, it shows a type-0 dialog with the device_child_dismiss
     * text, and nothing is loaded. handleMessage runs this again on message 69640.
     */
    void initNvr() {
        childDeviceInfoBean = DeviceListController.getInstance().getChildDeviceInfoBean(mDeviceInfoBean.getDeviceId())==null?new ArrayList<>():(ArrayList<DeviceInfoBean>)DeviceListController.getInstance().getChildDeviceInfoBean(mDeviceInfoBean.getDeviceId());
        childDeviceInfoBean = Utils.filterChildList(childDeviceInfoBean,getMyParentFragment().getDeviceInfoBean());
        if (childDeviceInfoBean!=null&&childDeviceInfoBean.size()>0) {
            getMyParentFragment().getPushSet(childDeviceInfoBean.get(0).getDeviceId());
            // Takes the text after the first "-" in the first child's name as the default channel
            // label; a name without "-" is used whole.
            channelNameDefault = channelLabel(childDeviceInfoBean.get(0).getDeviceName());
        }else{
            creatDialog(0,mActivity.getResources().getString(R.string.device_child_dismiss));

        }
    }

    /**
     * Examples: "Cam-CH2" gives "CH2", "A-B-C" gives "B", "-X" gives "X" and "Front" gives
     * "Front". The chooser list and the match in editChange both use this rule, so they stay in
     * step.
     */
    private String channelLabel(String deviceName) {
        String[] parts = deviceName.split("-");
        return parts.length > 1 ? parts[1] : deviceName;
    }

    private void creatDialog(int type ,String content){
        SureCancleDialogFragment mSureCancleDialogFragment = new SureCancleDialogFragment();
        mSureCancleDialogFragment.initContent(content,type);
        mSureCancleDialogFragment.show(getChildManager(),"SureCancleDialogFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the addRegister call in initCreat.
        LiveDataBusController.getInstance().removeRegister(TAG,this,null);
    }

    /**
     * Storing the bean also renews the baseline. Device type 1 shows the fixed channel_ch_01 label
     * and hides the arrow; other types show the bean's channel name and the arrow.
     */
    private void initView(DevicePushSetBean devicePushSetBean) {
        setNowDevicePushSetBean(devicePushSetBean);
        if (mDeviceInfoBean.getDeviceType()==1) {
            devicePushSetItemLayoutRigthTv.setText(mActivity.getResources().getString(R.string.channel_ch_01));
            devicePushSetItemLayoutSelect.setVisibility(View.GONE);
        }else{
            devicePushSetItemLayoutRigthTv.setText(nowDevicePushSetBean.getChannelName());
            //nvr
            devicePushSetItemLayoutSelect.setVisibility(View.VISIBLE);

        }

        List<DevicePushSetItemBean>  list =creatAdapterData(nowDevicePushSetBean);
        removeNoSupport(list);
        if (mDevicePushSetAdapter!=null) {
            mDevicePushSetAdapter.setData(list);
        }
    }

    // Drops push items for features the device does not support
    private void removeNoSupport(List<DevicePushSetItemBean> list) {
        // Without device property data, no row is removed. Each branch removes its row only when
        // the matching feature flag is false. Index 3 stays if either isDetectPerson or isHumanoid
        // is true, and index 6 is removed only for device type 0. Rows matching none of the
        // checked entries, such as indices 0, 1 and 4, are kept. Any row that reaches the last
        // check needs pushTypeArray to hold at least 12 entries.
        if (mDeviceInfoBean!=null&&mDeviceInfoBean.getmDevicePropertyBean()!=null) {
            Iterator<DevicePushSetItemBean> iterator = list.iterator();
            while (iterator.hasNext()) {
                DevicePushSetItemBean  item = iterator.next();
                if (item.getPushItemName().equals(pushTypeArray[2])) {
                    //人脸识别
                    if (!mDeviceInfoBean.getmDevicePropertyBean().isRecognitionFace()) {
                        iterator.remove();
                    }
                    continue;
                }
                if (item.getPushItemName().equals(pushTypeArray[3])) {
                    if (!(mDeviceInfoBean.getmDevicePropertyBean().isDetectPerson()||mDeviceInfoBean.getmDevicePropertyBean().isHumanoid())) {
                        iterator.remove();
                    }
                    continue;
                }
                if (item.getPushItemName().equals(pushTypeArray[5])) {
                    if (!mDeviceInfoBean.getmDevicePropertyBean().isEBike()) {
                        iterator.remove();
                    }
                    continue;
                }
                if (item.getPushItemName().equals(pushTypeArray[6])) {
                    if (mDeviceInfoBean.getDeviceType()==0) {
                        iterator.remove();
                    }
                    continue;
                }
                if (item.getPushItemName().equals(pushTypeArray[7])) {
                    if (!mDeviceInfoBean.getmDevicePropertyBean().isDetectHelmet()) {
                        iterator.remove();
                    }
                    continue;
                }
                if (item.getPushItemName().equals(pushTypeArray[8])) {
                    if (!mDeviceInfoBean.getmDevicePropertyBean().isDetectAbsent()) {
                        iterator.remove();
                    }
                    continue;
                }
                if (item.getPushItemName().equals(pushTypeArray[9])) {
                    if (!mDeviceInfoBean.getmDevicePropertyBean().isDetectRegion()) {
                        iterator.remove();
                    }
                    continue;
                }
                if (item.getPushItemName().equals(pushTypeArray[10])) {
                    if (!mDeviceInfoBean.getmDevicePropertyBean().isRetrograde()) {
                        iterator.remove();
                    }
                    continue;
                }
                if (item.getPushItemName().equals(pushTypeArray[11])) {
                    if (!mDeviceInfoBean.getmDevicePropertyBean().isCounterWire()) {
                        iterator.remove();
                    }
                    continue;
                }
            }

        }
    }

    /**
     * Builds one new row per map entry, in the map's iteration order, copying the event name and
     * the enabled flag. A null bean or map gives an empty list. The rows hold copied values, so
     * toggles reach the bean only through onItemClick(DevicePushSetItemBean, int).
     */
    List< DevicePushSetItemBean> creatAdapterData(  DevicePushSetBean pushSetBean) {

        List<DevicePushSetItemBean> list = new ArrayList<>();
        if (pushSetBean!=null&&pushSetBean.getPown()!=null) {
            for(Map.Entry<String,PushSetBean> entry : pushSetBean.getPown().entrySet()) {
                DevicePushSetItemBean item = new DevicePushSetItemBean();
                item.setPushItemIsOpen(entry.getValue().isNoticeEnabled());
                item.setPushItemName(entry.getValue().getEventName());
                list.add(item);
            }

        }
        return list;
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.device_push_set_item_layout_rigth_tv:
            case R.id.device_push_set_item_layout_select:
                // The channel text and the arrow only open the chooser for device type 0. The list
                // holds each child's label in child order, and editChange listens for code 597.
                if (mDeviceInfoBean.getDeviceType()==0) {
                    //nvr
                    devicePushSetItemLayoutSelect.setVisibility(View.VISIBLE);
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < childDeviceInfoBean.size(); i++) {
                        list.add(channelLabel(childDeviceInfoBean.get(i).getDeviceName()));
                    }
                    chooseChannelFragment(597, mActivity.getResources().getString(R.string.please_select_channel), list);

                }
                break;
                default:
                    break;
        }

    }

    @Override
    public void leftClick() {
        // The activity's back press runs only when flagLeftClick returns false; super.leftClick
        // runs either way.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void rigthClick() {
        super.rigthClick();
        //推送设置完成
        if (nowDevicePushSetBean!=null) {
            // Does nothing before a bean is loaded. When moreConsistent returns true, the current
            // bean is sent through the parent's setPushSet; when it returns false, a
            // modify_data_before_submitting toast is shown and nothing is sent.
            if (DataPropertyComparUtil.moreConsistent(nowDevicePushSetBean,copyDevicePushSetBean)) {
                getMyParentFragment().setPushSet(nowDevicePushSetBean);

            }else{
                ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.modify_data_before_submitting));

            }
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_push_set_layout2;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // obj carries the loaded bean. A bean without a channel name gets the user's pick, or,
            // if nothing was picked yet, channelNameDefault, which then becomes the pick. Example:
            // default "CH1" with pick "" makes both "CH1", and the row shows "CH1". initView
            // stores the bean again, so the baseline includes the filled-in name.
            case 65612:
                setNowDevicePushSetBean((DevicePushSetBean)msg.obj);
                if (nowDevicePushSetBean!=null) {
                    if (TextUtils.isEmpty(nowDevicePushSetBean.getChannelName())) {
                        if (TextUtils.isEmpty(userChooseChannel)) {
                            userChooseChannel = channelNameDefault;
                        }
                        nowDevicePushSetBean.setChannelName(userChooseChannel);
                    }
                   initView(nowDevicePushSetBean);
                }
                break;
            case 65613:
                // With arg1 0, the current bean is stored again and becomes the new baseline for
                // rigthClick.
                if (msg.arg1==0) {
                    setNowDevicePushSetBean(nowDevicePushSetBean);
                }
                break;
            case 69640:
                if (mDeviceInfoBean.getDeviceType()!=1) {
                    initNvr();
                }
                break;
            default:
                break;
        }
        return false;
    }

    //push set popu 选择回调
    @Override
    public void onItemClick(DevicePushSetBean devicePushSetBean, int position) {
        // The picked bean replaces the current one and its baseline, so toggles not yet sent on
        // the old bean are no longer used.
        initView(devicePushSetBean);

    }

    public void setDeviceInfoBean(DeviceInfoBean mDeviceInfoBean) {
        this.mDeviceInfoBean = mDeviceInfoBean;
    }

    /**
     * One dialog instance is created on first use and reused after that. A call made while the
     * dialog is showing is ignored, so repeated taps do not stack dialogs.
     */
    private void chooseChannelFragment (int channelCode,String channelName,List<String> subStreamList){
        if (mChannelEncodeSetDialogFragment==null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            mChannelEncodeSetDialogFragment.initData(channelCode, channelName, subStreamList);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");

        }
    }
    /**
     * The pick is saved before matching. If no child label matches, the pick stays saved but
     * nothing is loaded.
     */
    public void editChange(String value, int channelCode) {
        if (channelCode==597) {
            userChooseChannel = value;
            for (int i = 0; i < childDeviceInfoBean.size(); i++) {
               // The first child whose channel label equals the picked label wins.
               if( channelLabel(childDeviceInfoBean.get(i).getDeviceName()).equals(value)){
                   getMyParentFragment().getPushSet(childDeviceInfoBean.get(i).getDeviceId());
                   break;
               }
            }
        }
    }

    @Override
    public void onItemClick(DevicePushSetItemBean item, int position) {
        // Only the first entry with the same event name is updated; a name that matches no entry
        // changes nothing. The baseline is left alone, so rigthClick sees the change.
        if (nowDevicePushSetBean!=null&&nowDevicePushSetBean.getPown()!=null) {
            for(Map.Entry<String,PushSetBean> entry : nowDevicePushSetBean.getPown().entrySet()) {
                if (item.getPushItemName().equals(entry.getValue().getEventName())) {
                    entry.getValue().setNoticeEnabled(item.isPushItemIsOpen());
                    break;
                }
            }

        }
    }
    public void selectSure() {
        getMyParentFragment().getChildDevice(mDeviceInfoBean);
    }
    public void setNowDevicePushSetBean(DevicePushSetBean nowDevicePushSetBean) {
        this.nowDevicePushSetBean = nowDevicePushSetBean;
        // Every caller, including initView and handleMessage, resets what rigthClick compares
        // against.
        try {
            copyDevicePushSetBean = DataPropertyComparUtil.copyData(nowDevicePushSetBean,DevicePushSetBean.class);

        }catch (Exception e) {

        }
    }
}
