/*
 * Shows and edits a device's clock settings as a list of rows: sync with phone, live device time,
 * time zone, NTP switch, NTP server and sync interval. On creation it asks the parent fragment for
 * the time config, and the reply reaches handleMessage. There the time is parsed, the
 * phone-minus-device offset is stored, the rows are built and a one-second tick starts that
 * advances the shown device time. Row clicks change mTimeSetBean in place, partly through dialogs
 * that call back editChange and selectSure. The complete button sends the bean through the
 * parent's setTimeConfig, while the sync row uses setTimeConfig2 and, on success, rebuilds the
 * rows from the shifted time.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DeviceSetAdapter;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.TimeSetBean;
import com.ml.yunmonitord.model.TitleItemBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.DataPropertyComparUtil;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ShowLoadWindowUtil;
import com.ml.yunmonitord.util.SpanUtil;
import com.ml.yunmonitord.util.TimeUtils;
import com.ml.yunmonitord.util.TimeZoneUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements DeviceSetAdapter.OnItemClick so that taps on list rows arrive in OnItemViewClick,
 * where they are dispatched by the row's type code.
 */
public class DeviceTimeSet4DirectFragment extends BaseFragment<DeviceSet4DirectFragment>implements DeviceSetAdapter.OnItemClick {
    /**
     * Key for this fragment's bus registration, added in initCreat and removed in onDestroyView.
     */
    public static final String TAG = "DeviceTimeSet4DirectFragment";
    /**
     * 标题
     */
    @BindView(R.id.device_set_layout_title)
    TitleView deviceSetLayoutTitle;
    /**
     * 删除设备
     */
    @BindView(R.id.device_set_layout_delet_device)
    TextView deviceSetLayoutDeletDevice;
    /**
     * 列表适配器
     */
    private DeviceSetAdapter deviceSetAdapter;
    /**
     * 设备区域
     */
    @BindView(R.id.device_set_layout_rl)
    RecyclerView deviceSetLayoutRl;
    /**
     * 弹窗
     */
    @BindView(R.id.device_set_layout_fl)
    FrameLayout deviceSetLayoutFl;
    /**
     *时间选择
     */
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;
    /**
     * 数据
     */
    private ArrayList<TitleItemBean> mTitleItemBeanlist;
    /**
     * 设备时间
     */
    private TimeSetBean mTimeSetBean;
    /**
     * 本地时间与设备时间的差值
     */
    private long localOffsetTime;
    /**
     * 更新系统时间
     */
    final int UPDATE_SYSTEM_TIME=1;
    /**
     * Every message, whatever its what value, runs updateSystem, which posts the next one. The
     * tick therefore keeps going until onDestroyView or the sync-success branch clears the queue.
     */
    Handler hande=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            updateSystem();
        }
    };
    /**
     * 原始数据
     */
    private TimeSetBean copyTimeSetBean;
    /**
     * 过渡字符串
     */
    private String timeServieStr = "";
    /**
     * 是否修改服务器ntp
     */
    private int flag=0;
    /**
     * 设备类型
     */
    int mDevType=0;
    @Override
    public void onFastClick(View v) {

    }

    /**
     * The copy is the baseline that rigthClick compares against to detect edits. It is taken again
     * on every fetch, so a reload resets what counts as unchanged.
     */
    public void setTimeSetBean(TimeSetBean mTimeSetBean) {
        this.mTimeSetBean = mTimeSetBean;
        copyTimeSetBean= DataPropertyComparUtil.copyData(mTimeSetBean,TimeSetBean.class);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_set_layout;
    }

    @Override
    public void initCreat() {
        LiveDataBusController.getInstance().addRegister(TAG, this,null);
        // Resets the NTP-server edit state each time the view is created.
        timeServieStr ="";
        flag=0;
        // The shared layout's delete button does not apply to time settings.
        deviceSetLayoutDeletDevice.setVisibility(View.GONE);
        ((HomeAcitivty)mActivity).changeStatusColor(R.color.white);
        deviceSetLayoutTitle.setTitleColor(R.color.font_base_color);
        deviceSetLayoutTitle.setLayoutBg(R.color.white);
        deviceSetLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.time_set),mActivity.getResources().getString(R.string.complete), this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        deviceSetAdapter = new DeviceSetAdapter();
        deviceSetLayoutRl.setLayoutManager(linearLayoutManager);
        deviceSetLayoutRl.setAdapter(deviceSetAdapter);
        deviceSetAdapter.setListener(this);

        // A single-channel device gets type 1. The type selects the time-zone table in
        // TimeZoneUtil and, in rigthClick, whether an NTP server name may contain Chinese.
        if (getMyParentFragment().getI8HDeviceInfo().getChanNum()==1){
            mDevType=1;
        }else {
            mDevType=0;
        }
        // No rows exist until the reply to this request has been handled.
        getMyParentFragment().getTimeConfig();
    }
    /**
     * Adds 1000 ms to the bean itself rather than to a display copy, so the value later sent to
     * the device is the ticking time. For example, loaded at 10:00:00, after five ticks the bean
     * holds 10:00:05 and row 1 shows it.
     */
    private void  updateSystem(){
        mTimeSetBean.setMillisecond(mTimeSetBean.getMillisecond()+1000);
        mTitleItemBeanlist.get(1).setItemRightInfo(TimeUtils.msecToString(mTimeSetBean.getMillisecond()));
        deviceSetAdapter.notifyItemChanged(1);
        hande.sendEmptyMessageDelayed(1,1000);
    }

    /**
     * Rebuilds every row from the bean after each edit. It takes the first length-4 entries of the
     * string array, so a ten-entry array gives rows 0 to 5. Other code reads rows by position: 1
     * is the device time and 4 is the NTP server.
     */
    private void initItemData() {
        String[] itemArray = mActivity.getResources().getStringArray(R.array.device_time_set);
        mTitleItemBeanlist = new ArrayList<>();
        for (int i = 0; i < itemArray.length-4; i++) {
            TitleItemBean titleItemBean = creatTitleBean( itemArray[i], i);
            mTitleItemBeanlist.add(titleItemBean);
        }
        deviceSetAdapter.setData(mTitleItemBeanlist);

    }

    /**
     * Picks the row kind by comparing the title text with array entries 0 to 5, in that order, and
     * gives it a type code from 541 to 578. If two entries share a title, the earlier branch wins.
     * A title matching none gets an empty row.
     */
    private TitleItemBean creatTitleBean(String title,int pos){
        TitleItemBean bean=new TitleItemBean();
        if (mActivity.getResources().getStringArray(R.array.device_time_set)[0].equals(title)){
            bean.init(title, R.mipmap.synchronize,541);
        }else if (mActivity.getResources().getStringArray(R.array.device_time_set)[1].equals(title)){
            bean.init(title,0, TimeUtils.msecToString(mTimeSetBean.getMillisecond()),542);
        }else if (mActivity.getResources().getStringArray(R.array.device_time_set)[2].equals(title)){
            // The shown zone name is looked up by the bean's zone code in the table chosen by
            // mDevType.
            bean.init(title, R.mipmap.arrow_right_gray, TimeZoneUtil.getTimeZoneHashMap(mDevType).get(mTimeSetBean.getTimeZone()),543);
        }else if (mActivity.getResources().getStringArray(R.array.device_time_set)[3].equals(title)){
            // An NTP value of 0 shows the unchecked icon; any other value shows the checked one.
            bean.init(title,(mTimeSetBean.getEnableNTP()==0?R.mipmap.check_select_false:R.mipmap.check_select_true),544);
        }else if (mActivity.getResources().getStringArray(R.array.device_time_set)[4].equals(title)){
            bean.init(title,0,mTimeSetBean.getNTPServer(),545);
        }else if (mActivity.getResources().getStringArray(R.array.device_time_set)[5].equals(title)){
            bean.init(title,0,mTimeSetBean.getTimeInterval()+"",578);
        }else {
            bean.init();
        }
        return bean;
    }
    @Override
    public void onDestroyView() {
        // Clearing the handler queue stops a pending tick from running after the bean has been set
        // to null.
        super.onDestroyView();
        LiveDataBusController.getInstance().removeRegister(TAG, this,null);
        mTimeSetBean=null;
        mTitleItemBeanlist=null;
        hande.removeCallbacksAndMessages(null);
    }



    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public boolean onBackPressed() {
        // A child fragment in the overlay frame is closed first and the back press is consumed.
        // Returning false leaves the press to the activity.
        if (getFragment(R.id.device_set_layout_fl)!=null){
            removeFragment(R.id.device_set_layout_fl);
            return true;
        }
        return false;
    }

    @Override
    public void leftClick() {
        // Leaves the page only when the base class's flagLeftClick returns false.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public void rigthClick() {
        super.rigthClick();
        if (mTitleItemBeanlist==null ||mTimeSetBean==null){
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.data_error));
            return;
        }
        // The time is sent only when the comparison with the copy returns true. Otherwise a toast
        // asks the user to change something first.
        if (DataPropertyComparUtil.moreConsistentToTimeSetDedicated(mTimeSetBean,copyTimeSetBean)){
            // Row 4 holds the NTP server text. Chinese characters are accepted only for type-0
            // devices.
            if (isContainChinese(mTitleItemBeanlist.get(4).getItemRightInfo())){
                if (mDevType==0){
                    // Passing false means the ticking device time is sent as-is, without the phone
                    // offset.
                    setTimeBean(mTimeSetBean,localOffsetTime,false);
                }else {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.ipc_device_can_not_contain_chinese));
                }
            }else {
                setTimeBean(mTimeSetBean,localOffsetTime,false);
            }
        }else {
            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.modify_data_before_submitting));
        }

    }



    /**
     * Adding the offset turns the ticking device time into phone time. For example, phone 10:00:30
     * and device 10:00:00 at load give an offset of 30000. After ten ticks the bean holds
     * 10:00:10, and adding the offset gives 10:00:40, which is the phone's time then.
     */
    private void syncPhoneTime(){
        if (mTitleItemBeanlist==null ||mTimeSetBean==null){
            return;
        }
        setTimeBean2(mTimeSetBean,localOffsetTime);
    }

    /**
     * isSyncSystem decides whether the offset is added before the time string is built. If
     * building the time throws, the stack trace is printed and nothing is sent.
     */
    private void setTimeBean( TimeSetBean mTimeSetBean, long offsetTime,boolean isSyncSystem){
        try {
            if (isSyncSystem){
                mTimeSetBean.setTime(mTimeSetBean.assembleTime(mTimeSetBean.getMillisecond()+offsetTime));
            }else {
                mTimeSetBean.setTime(mTimeSetBean.assembleTime(mTimeSetBean.getMillisecond()));
            }
            getMyParentFragment().setTimeConfig(mTimeSetBean);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Always adds the offset. An exception here is swallowed, so nothing is sent and no message is
     * shown.
     */
    private void setTimeBean2(TimeSetBean mTimeSetBean, long offsetTime){
        try {
            mTimeSetBean.setTime(mTimeSetBean.assembleTime(mTimeSetBean.getMillisecond()+offsetTime));
            getMyParentFragment().setTimeConfig2(mTimeSetBean);
        } catch (Exception e) {
        }
    }
    /**
     * Replies come as pairs of codes. Each one first closes the loading dialog by calling this
     * method again with 65593 and the reply code in arg1. An arg1 of 0 means the request
     * succeeded. The method always returns false.
     */
    @Override
    public boolean handleMessage(Message message) {

        switch (message.what) {
            // Reply carrying the device's time configuration.
            case 20518: // 获取时间
            case 20519:
                handleMessage(Message.obtain(null, 65593,message.what, 0));
                if (message.arg1 == 0) {
                    I8HReplayRequsetBean<TimeSetBean> i8HReplayRequsetBean = (I8HReplayRequsetBean<TimeSetBean>) message.obj;
                    mTimeSetBean = i8HReplayRequsetBean.getResultData();
                    if (mTimeSetBean!=null){
                        mTimeSetBean.parseTime();
                        // The offset is taken before any tick runs, as phone time minus device
                        // time at the moment of the reply.
                        localOffsetTime=System.currentTimeMillis()-mTimeSetBean.getMillisecond();
                        setTimeSetBean(mTimeSetBean);
                        initItemData();
                        // Starts the one-second tick that keeps row 1 moving.
                        updateSystem();
                    }

                } else {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),MyApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
            // Reply to the save from rigthClick; on success the page closes.
            case 20520:
            case 20521:
                handleMessage(Message.obtain(null, 65593,message.what, 0));
                if (message.arg1 == 0) {
                    I8HReplayRequsetBean<Boolean> i8hReplayRequsetBean = (I8HReplayRequsetBean<Boolean>) message.obj;
                    Boolean aBoolean = i8hReplayRequsetBean.getResultData();
                    if (aBoolean) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),MyApplication.getInstance().getString(R.string.SET_SUCCESS));
                        mActivity.onBackPressed();
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),MyApplication.getInstance().getString(R.string.set_failed));
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),MyApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
            // Reply to the phone-time sync from the first row.
            case 20558:
            case 20559:
                handleMessage(Message.obtain(null, 65593,message.what, 0));
                if (message.arg1 == 0) {
                    I8HReplayRequsetBean<Boolean> i8hReplayRequsetBean = (I8HReplayRequsetBean<Boolean>) message.obj;
                    Boolean aBoolean = i8hReplayRequsetBean.getResultData();
                    if (aBoolean) {
                        if (hande!=null&&mTimeSetBean!=null){
                            // Stops the running tick before updateSystem starts a new one;
                            // otherwise two chains would each add 1000 ms every second.
                            hande.removeCallbacksAndMessages(null);
                            // Moves the bean to phone time (10:00:10 plus 30000 gives 10:00:40 in
                            // the earlier example) and parses it again so the millisecond value
                            // follows.
                            mTimeSetBean.setTime(mTimeSetBean.assembleTime(mTimeSetBean.getMillisecond()+localOffsetTime));
                            mTimeSetBean.parseTime();
                            initItemData();
                            updateSystem();
                            // The device now matches the phone, so a later sync adds nothing to
                            // the ticking time.
                            localOffsetTime=0;
                        }
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),MyApplication.getInstance().getString(R.string.SET_SUCCESS));
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),MyApplication.getInstance().getString(R.string.set_failed));
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),MyApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
            // Loading dialog shown and closed by matching arg1 keys.
            case 65592: {
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data),message.arg1);
            }
            break;
            case 65593: {
                ((HomeAcitivty) mActivity).cancleLoadDialog(message.arg1);
            }
            break;
            default:
                break;
        }
        return false;
    }

    /**
     * Reuses one dialog instance and shows it only when it is not already showing, so fast
     * repeated taps open it once. num carries the row code, 543 or 578, matching the types that
     * editChange handles.
     */
    private void chooseChannelFragment(int num, String code, List<String> mDataList) {
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            mChannelEncodeSetDialogFragment.initData(num,code, mDataList);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }

    @Override
    public void OnItemViewClick(TitleItemBean bean, int pos) {
        switch (bean.getItemType()){
            case 541:
                // Sends the phone time. Rows are rebuilt now, but the shifted time appears only
                // after the 20558/20559 reply.
                syncPhoneTime();
                initItemData();
                break;
            case 542:
                break;
            case 543:
                // The choice list is the display names from the time-zone table for this device
                // type.
                chooseChannelFragment(543,mActivity.getResources().getString(R.string.choose_time_zone),new ArrayList<>(TimeZoneUtil.getTimeZoneHashMap(mDevType).values()));
                break;
            case 544:
                // Toggles between 0 and 1; any non-zero value becomes 0.
                mTimeSetBean.setEnableNTP(mTimeSetBean.getEnableNTP()==0?1:0);
                initItemData();
                break;
            case 545:
                // The server can be edited only while NTP is on.
                if (mTimeSetBean.getEnableNTP()==0){
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_open_ntp));
                    return;
                }
                TitleItemBean titleItemBean=mTitleItemBeanlist.get(4);
                // The edit dialog is prefilled with the row's current text. Any typing sets flag
                // to 1 and stores the text.
                ShowLoadWindowUtil.showMsgEditCS(mActivity, mActivity.getResources().getString(R.string.time_server), titleItemBean.getItemRightInfo().toString().trim(), true,  new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        timeServieStr = s.toString();
                        flag = 1;
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                }, mActivity.getResources().getString(R.string.cancle), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ShowLoadWindowUtil.dismiss();
                    }
                }, mActivity.getResources().getString(R.string.sure), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Unchanged text just closes the dialog. Changed text is trimmed and
                        // rejected at 63 characters or more, so at most 62 are kept. Empty text
                        // only shows a toast.
                        if (flag==0){
                            ShowLoadWindowUtil.dismiss();
                        }else if (flag == 1 && !TextUtils.isEmpty(timeServieStr)) {
                            if (timeServieStr.trim().toCharArray().length>=63){
                                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.time_service_length_limit));
                                return;
                            }
                            // Updates the row and the bean directly instead of rebuilding the
                            // rows.
                            titleItemBean.setItemRightInfo(timeServieStr.trim());
                            mTimeSetBean.setNTPServer(timeServieStr.trim());
                            deviceSetAdapter.notifyDataSetChanged();
                            ShowLoadWindowUtil.dismiss();
                        }else if (TextUtils.isEmpty(timeServieStr)){
                            ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.time_server_can_not_null));
                        }
                    }
                });
                break;
            case 578:
                // The interval can be chosen only while NTP is on.
                if (mTimeSetBean.getEnableNTP()==0){
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.please_open_ntp));
                }else {
                    chooseChannelFragment(578,mActivity.getResources().getString(R.string.choose_time_interval),TimeZoneUtil.dayHour());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Callback with a chosen value and its row code. A time zone must first be confirmed in a
     * warning dialog. An interval is stored straight away, and a value that is not an integer
     * makes parseInt throw.
     */
    public void editChange(String value, int type) {
        if (type == 543) {
            CreatDialog(value);
        }else if (type==578){
            mTimeSetBean.setTimeInterval(Integer.parseInt(value));
            initItemData();
        }
    }
    /**
     * Joins prefix, zone name, a newline and the device-restart warning. Everything before the
     * warning is gray at size 14, and the warning is red at size 12. For example, with a prefix of
     * 6, a zone of 20 and a warning of 30 characters, the total is 57, so the spans cover 0–27 and
     * 27–57.
     */
    private void CreatDialog(String value) {
        String time_zone_you_choose = mActivity.getResources().getString(R.string.time_zone_you_choose);
        String warning_choose_time_zone_restart_device = mActivity.getResources().getString(R.string.warning_choose_time_zone_restart_device);
        String total = time_zone_you_choose + value + "\n" + warning_choose_time_zone_restart_device;
        SpannableString stringSizeColor = SpanUtil.getSpannableStringSizeColor(total, 0, total.length() - warning_choose_time_zone_restart_device.length(), R.dimen.font_size_14, R.color.font_base_color_gray);
        stringSizeColor = SpanUtil.getSpannableStringSizeColor(stringSizeColor, total.length() - warning_choose_time_zone_restart_device.length(), total.length(), R.dimen.font_size_12, R.color.red);
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment();
        sureCancleDialogFragment.initContent(stringSizeColor, 0);
        sureCancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * Reverses CreatDialog's text by removing the prefix and the newline plus warning to get back
     * the zone name. It then searches the table for an exact value match. If none matches, nothing
     * changes. On a match, characters 4 to 9 of the name are stored as the offset, so a name
     * shorter than ten characters would throw.
     */
    public void selectSure(String content) {
        String time_zone_you_choose = mActivity.getResources().getString(R.string.time_zone_you_choose);
        String warning_choose_time_zone_restart_device = mActivity.getResources().getString(R.string.warning_choose_time_zone_restart_device);
        String replace = content.replace(time_zone_you_choose, "").replace("\n" + warning_choose_time_zone_restart_device, "");
        Iterator<Map.Entry<Integer, String>> iterator = TimeZoneUtil.getTimeZoneHashMap(mDevType).entrySet().iterator();
         while (iterator.hasNext()){
             Map.Entry<Integer, String> next = iterator.next();
             if (next.getValue().equals(replace)){
                 mTimeSetBean.setTimeZone(next.getKey());
                 mTimeSetBean.setOffset(next.getValue().substring(4,10));
                 initItemData();
                 break;
             }
         }
    }
    /**
     * Returns true if any character lies in the range U+4E00 to U+9FA5 of CJK Unified Ideographs.
     * The pattern is compiled again on each call.
     */
    public static boolean isContainChinese(String str) {
        Pattern p = Pattern.compile("[\u4e00-\u9fa5]");
        Matcher m = p.matcher(str);
        if (m.find()) {
            return true;
        }
        return false;
    }
}
