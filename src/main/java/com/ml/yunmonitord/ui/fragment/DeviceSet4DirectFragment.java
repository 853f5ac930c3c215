/*
 * Shows the settings list for a directly connected device and routes each choice to a child
 * screen, a dialog or a device request. initCreat builds the list from R.array.device_set_array,
 * keeping only rows that creatTitleBean maps to a type. OnItemViewClick turns a row type into an
 * action. Child screens are placed in R.id.device_set_layout_fl, and onBackPressed closes them
 * first. The public request methods send the current device's operator and a fixed or caller-given
 * command code to the presenter; handleMessage then matches replies by msg.what, so
 * setI8HDeviceInfo must be called before rows are clicked or requests are sent.
 */
package com.ml.yunmonitord.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DeviceSetAdapter;
import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.http.parcelabledata.ParcelablePoolObject;
import com.ml.yunmonitord.model.DaylightSavingTimeBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.DiskParam;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.PersonLinkBean;
import com.ml.yunmonitord.model.TimeSetBean;
import com.ml.yunmonitord.model.TitleItemBean;
import com.ml.yunmonitord.model.VoiceLinkTimeBean;
import com.ml.yunmonitord.model.VoiceListBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.presenter.I8HDeviceSetFragmentPresenter;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.ui.baseui.BasePresenterFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.I8HPermissionUtils;
import com.ml.yunmonitord.util.ScreenUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class DeviceSet4DirectFragment extends BasePresenterFragment<I8HDeviceSetFragmentPresenter> implements DeviceSetAdapter.OnItemClick {

    public static final String TAG = "DeviceSet4DirectFragment";
    @BindView(R.id.device_set_layout_title)
    TitleView deviceSetLayoutTitle;
    @BindView(R.id.device_set_layout_rl)
    RecyclerView deviceSetLayoutRl;
    @BindView(R.id.device_set_layout_delet_device)
    TextView deviceSetLayoutDeletDevice;
    private DeviceSetAdapter deviceSetAdapter;
    /**
     * Assigned only by initTextWindow, so showTextWindow needs initTextWindow to have run first.
     */
    PopupWindow mTextWindow;
    private DeviceInfoBean deviceInfoBean;
    DeviceBaseInfoOption4DirectFragment mDeviceBaseInfoOption4DirectFragment;
    DeviceBaseInfo4DirectFragment mDeviceBaseInfo4DirectFragment;
    NetWorkInfo4DirectFragment mNetWorkInfo4DirectFragment;
    ChannelInfo4DirectFragment mChannelInfo4DirectFragment;
    DiskInfo4DirectFragment mDiskInfo4DirectFragment;
    DaylignhSavingTime4DirectFragment mDaylignhSavingTime4DirectFragment;
    DeviceTimeSet4DirectFragment mDeviceTimeSet4DirectFragment;
    /**
     * Reset to 0 on every initCreat; nothing else in this class reads or changes it.
     */
    int deviceFirmwareUpgradeProgressFailCount = 0;
    /**
     * Device all rows and requests act on; set by setI8HDeviceInfo, and most request methods use
     * it after checking only the presenter.
     */
    I8HDeviceInfo mI8HDeviceInfo;
    /**
     * Shows the "upgrade in progress" toast on every key event it gets, but returns true,
     * consuming the event, only for the first back press; other keys and repeated back events are
     * passed on.
     */
    DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // 监听到返回按钮点击事件
            ToastUtils.getToastUtils().showToast(mActivity, MyApplication.getInstance().getResources().getString(R.string.firmware_upgrade_waiting));//升级过程不能终断
            return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
        }
    };

    public DeviceInfoBean getDeviceInfoBean() {
        return deviceInfoBean;
    }

    @Override
    public I8HDeviceSetFragmentPresenter creatPersenter() {
        return new I8HDeviceSetFragmentPresenter();
    }

    @Override
    public void onDestroyView() {
        // Unregisters under the same key that initCreat registered, and before super tears the
        // view down.
        LiveDataBusController.getInstance().removeRegister("DeviceSet4DirectFragment", this, null);
        super.onDestroyView();
        ((HomeAcitivty)mActivity).changeStatusColor(R.color.base_blue);
    }

    @Override
    public void initCreat() {
        // Registration is undone in onDestroyView, so the two calls must stay paired.
        LiveDataBusController.getInstance().addRegister("DeviceSet4DirectFragment", this, null);
        ((HomeAcitivty) mActivity).changeStatusColor(R.color.white);
        deviceSetLayoutTitle.setTitleColor(R.color.font_base_color);
        deviceSetLayoutTitle.setLayoutBg(R.color.white);
        deviceSetLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.device_setting), this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        deviceSetAdapter = new DeviceSetAdapter();
        deviceSetLayoutRl.setLayoutManager(linearLayoutManager);
        deviceSetLayoutRl.setAdapter(deviceSetAdapter);
        deviceSetAdapter.setListener(this);
        deviceSetLayoutDeletDevice.setOnClickListener(this);
        // Cleared here so a fragment instance that is reused starts each view with a zero count.
        deviceFirmwareUpgradeProgressFailCount = 0;
        initItemData();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Rows whose builder returns null are skipped, so an adapter position is not the array index.
     * If the array holds only the fourteen texts checked in creatTitleBean, four rows remain
     * (indexes 0, 1, 3 and 4), and the time-sync row, array index 3, ends up at adapter position
     * 2.
     */
    private void initItemData() {
        String[] strings = mActivity.getResources().getStringArray(R.array.device_set_array);
        List<TitleItemBean> titleBeans = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            String textitem = strings[i];
            TitleItemBean<String> titleItemBean = creatTitleBean(textitem, i);
            if (titleItemBean != null)
                titleBeans.add(titleItemBean);

        }
        deviceSetAdapter.setData(titleBeans);
    }

    // Items without a handler in this direct-connection screen are left out of the list
    private TitleItemBean creatTitleBean(String textitem, int i) {
        TitleItemBean itemBean = new TitleItemBean();
        // Rows are matched by their text, not by i, so if two array entries share the same text
        // the first matching branch wins. Types used here: 513 base info, 514 nickname, 515 time
        // sync, 577 daylight saving; OnItemViewClick switches on these values.
        if (mActivity.getResources().getStringArray(R.array.device_set_array)[0].equals(textitem)) {//设备基本信息
            itemBean.init(textitem,R.mipmap.arrow_right_gray,513);
        } else if (mActivity.getResources().getStringArray(R.array.device_set_array)[1].equals(textitem)) {//设备昵称编辑
            itemBean.init(textitem, R.mipmap.arrow_right_gray, 514);
        } else if (mActivity.getResources().getStringArray(R.array.device_set_array)[2].equals(textitem)) {//智能声音追光
                return null;
        } else if (mActivity.getResources().getStringArray(R.array.device_set_array)[3].equals(textitem)) {//设备校时
            itemBean.init(textitem, R.mipmap.arrow_right_gray, 515);
        } else if (mActivity.getResources().getStringArray(R.array.device_set_array)[4].equals(textitem)) {//夏令时
            itemBean.init(textitem, R.mipmap.arrow_right_gray, 577);
        } else if (mActivity.getResources().getStringArray(R.array.device_set_array)[5].equals(textitem)) {//重启设备
            return null;
        } else if (mActivity.getResources().getStringArray(R.array.device_set_array)[6].equals(textitem)) {//设备升级
            return null;
        } else if (mActivity.getResources().getStringArray(R.array.device_set_array)[7].equals(textitem)) {//网络信息
            return null;
        } else if (mActivity.getResources().getStringArray(R.array.device_set_array)[8].equals(textitem)) {//系统信息
            return null;
        } else if (mActivity.getResources().getStringArray(R.array.device_set_array)[9].equals(textitem)) {//通道信息
            return null;
        } else if (mActivity.getResources().getStringArray(R.array.device_set_array)[10].equals(textitem)) {//磁盘信息
            return null;
        } else if (mActivity.getResources().getStringArray(R.array.device_set_array)[11].equals(textitem)) {//恢复出厂
            return null;
        } else if (mActivity.getResources().getStringArray(R.array.device_set_array)[12].equals(textitem)) {//恢复默认
            return null;
        } else if (mActivity.getResources().getStringArray(R.array.device_set_array)[13].equals(textitem)) {//删除设备
            return null;
        } else {
            // Text matching none of the checked entries, such as an entry past index 13, still
            // gets a row, built with the default init and no type set here.
            itemBean.init();
        }

        return itemBean;
    }

    @Override
    public boolean onBackPressed() {
        // The child container holds at most one screen added by the creat methods; its presence
        // decides whether back is handled here.
        Fragment fragment = getFragment(R.id.device_set_layout_fl);
        if (fragment != null) {
            // The child screen is asked first, so a screen that handles back itself, for example
            // by closing a nested step, stays on top.
            if (((BaseFragment) fragment).onBackPressed()) {
                return true;
            } else {
                // Otherwise the child screen is removed and the press is still consumed, so the
                // user lands back on the list rather than leaving this fragment.
                removeFragment(R.id.device_set_layout_fl);
                return true;
            }
        } else {
            // With no child screen, false lets the caller carry out the normal back action.
            return false;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_set_layout;
    }

    @Override
    public void leftClick() {
        // The activity's back handling runs only when flagLeftClick returns false; super.leftClick
        // runs in both cases.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        // The delete button's view id doubles as the dialog id, which selectSure later matches to
        // start deletion.
        if (v.getId() == R.id.device_set_layout_delet_device) {
            CreatDialog(v.getId(), mActivity.getResources().getString(R.string.is_delet_device));
        }
    }

    /**
     * Builds but does not show the popup; showTextWindow displays it. The size follows the screen,
     * for example 1080 by 1920 gives 1080 * 3 / 4 = 810 wide and 1920 * 7 / 24 = 560 high.
     */
    public void initTextWindow(Context context, String message, String url) {
        View contentView = ((LayoutInflater) (MyApplication.getInstance()).getSystemService(MyApplication.getInstance().LAYOUT_INFLATER_SERVICE)).inflate(
                R.layout.pup_showinfo, null);
        int height = ScreenUtil.getSrceenHeightv2(context) * 7 / 24;
        int width = ScreenUtil.getSrceenWidth(context) * 3 / 4;
        mTextWindow = new PopupWindow(contentView, width, height);
        // Focusable plus outside-touchable lets a tap outside the popup close it; a tap on the
        // root layout closes it through the listener below.
        mTextWindow.setFocusable(true);
        mTextWindow.setOutsideTouchable(true);

        TextView mTextUpdate = (TextView) contentView.findViewById(R.id.pup_showinfo_tv1);
        TextView mTextSwitch = (TextView) contentView.findViewById(R.id.pup_showinfo_tv2);
        mTextUpdate.setText(message);
        mTextSwitch.setText(url);
        RelativeLayout rl = (RelativeLayout) contentView.findViewById(R.id.pup_showinfo_rl);
        rl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mTextWindow.dismiss();
            }
        });
    }

    public void showTextWindow(View view) {
        if (view != null) {
            // A null anchor is ignored; otherwise the popup is centred over the anchor's window.
            mTextWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Replies are told apart by the command code in msg.what, which matches the code passed
        // with each request. Every case returns false.
        switch (msg.what) {
            case 20489:
                // arg1 0 means success: the toast is shown and leftClick leaves the settings
                // screen, since the device no longer exists.
                if (msg.arg1 == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.delete_success));
                    leftClick();
                } else {
                    String strmsg = null;
                    // On failure the reply object is cast to ParcelablePoolObject, and its
                    // "error_msg" entry is shown only when it is a String; anything else gives no
                    // message.
                    Object o = ((ParcelablePoolObject) msg.obj).getData().get("error_msg");
                    if (o instanceof String) {
                        strmsg = (String) o;
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), strmsg);
                    }
                }
                break;
            case 20490:

                if (msg.arg1 == 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.edit_device_nickname_success));
                } else {
                    String strmsg = null;
                    Object o = ((ParcelablePoolObject) msg.obj).getData().get("error_msg");
                    if (o instanceof String) {
                        strmsg = (String) o;
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), strmsg);
                    }
                }
                break;
            case 20517:
                // Calls this method with a 65593 message carrying the reboot code, closing the
                // loading dialog opened for that code before the result is shown.
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    I8HReplayRequsetBean bean = (I8HReplayRequsetBean) msg.obj;
                    // A success toast appears only when the result data is true; a false result on
                    // arg1 0 shows nothing.
                    if ((boolean) bean.getResultData())

                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance()
                                .getResources().getString(R.string.device_reset_success));
                } else {
                    // Any nonzero arg1 shows the same generic network error string, whatever the
                    // device reported.
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
            case 20614:
                // Closes the loading dialog keyed by the restore-default code, as in the reboot
                // case.
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                if (msg.arg1 == 0) {
                    I8HReplayRequsetBean bean = (I8HReplayRequsetBean) msg.obj;
                    if ((boolean) bean.getResultData())
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance()
                                .getResources().getString(R.string.device_restore_default_success));
                } else {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            default:
                break;
        }
        return false;
    }

    private void creatShowEditName(I8HDeviceInfo deviceBean) {
        // A null device gives no dialog, so the nickname row does nothing until setI8HDeviceInfo
        // has been called.
        if (deviceBean == null) {
            return;
        } else {
            DeviceNameEditDialogFragment dialog = new DeviceNameEditDialogFragment();
            // A new dialog is made on each call, so the tag lookup in the child manager is what
            // keeps a second nickname dialog from opening while one is attached.
            if (!FragmentCheckUtil.dialogFragmentIsShow(dialog) && getChildFragmentManager().findFragmentByTag("DeviceNameEditDialogFragment") == null) {
                dialog.setDeviceId(deviceBean.getSerialNo());
                // Type 1 is passed to the dialog together with the device serial number used to
                // identify it.
                dialog.setType(1);
                dialog.showNow(getChildFragmentManager(), "DeviceNameEditDialogFragment");
            }
        }
    }

    public void editDeviceName(String id, String name) {
        // The id is looked up in the direct-connection controller's device list; an unknown id
        // gives null and no edit is sent.
        I8HDeviceInfo device = IPDirectConnectionController.getInstance().getDeviceInfo(id);
        if (device != null) {
            IPDirectConnectionController.getInstance().editDeviceName(device, name);
        }
    }

    @Override
    public void OnItemViewClick(TitleItemBean titleItemBean, int position) {
        // Cases 515 and 577 open their screen only when I8HPermissionUtils reports set permission;
        // on failure nothing happens here.
        switch (titleItemBean.getItemType()) {
            case 513:
                creatShowBaseInfo();
                break;
            case 514://设备昵称变更
                creatShowEditName(mI8HDeviceInfo);
                break;
            case 515:
                if(I8HPermissionUtils.checkPermissionHasSet(mI8HDeviceInfo)) {
                    creatDeviceTimeSetFragment();
                }
                break;
            case 577:
                if(I8HPermissionUtils.checkPermissionHasSet(mI8HDeviceInfo)) {
                    creatDaylignhSavingTimeFragment();
                }
                break;
            case 568:
                // Reboot (568) and restore-default (569) need reset permission; the row type is
                // passed as the dialog id so selectSure can tell them apart.
                if(I8HPermissionUtils.checkPermissionHasReset(mI8HDeviceInfo))
                CreatDialog(titleItemBean.getItemType(), mActivity.getResources().getString(R.string.is_reset_device));
                break;
            case 569:
                if(I8HPermissionUtils.checkPermissionHasReset(mI8HDeviceInfo))
                CreatDialog(titleItemBean.getItemType(), mActivity.getResources().getString(R.string.is_restore_default_device));
                break;
            case 528:
                if(I8HPermissionUtils.checkPermissionHasSet(mI8HDeviceInfo)) {
                    // Only a device reporting exactly one channel gets the voice alarm output
                    // screen; any other channel count gets a "not supported" toast.
                    if(mI8HDeviceInfo.getChanNum()==1) {
                        creatVoiceAlarmOutputFragment();
                    }else{
                        ToastUtils.getToastUtils().showToast(mActivity
                                , mActivity.getResources().getString(R.string.equipment_not_supported));
                    }
                }
                break;
            default:
                break;

        }
    }

    /**
     * Each request method below returns quietly if the presenter is null; the reply arrives later
     * in handleMessage under the cmd code given.
     */
    public void getDeviceBaseInfo(int cmd) {
        if(mPersenter==null)
            return;
        // mI8HDeviceInfo is not null-checked here, unlike getTimeConfig and the methods after it,
        // so callers must set the device first.
        mPersenter.getDeviceBaseInfo(mI8HDeviceInfo.getOperator(), mI8HDeviceInfo.getChanNum(), cmd);
    }

    public void getNetInfo4IPC(int cmd) {
        if(mPersenter==null)
            return;
        mPersenter.getNetInfo4IPC(mI8HDeviceInfo.getOperator(),cmd);
    }
    public void getNetCard4NVR(int cmd) {
        if(mPersenter==null)
            return;
        mPersenter.getNetCard4NVR(mI8HDeviceInfo.getOperator(),cmd);
    }
    /**
     * cardName picks which network card to query on a multi-channel recorder.
     */
    public void getNetInfo4NVR(String cardName,int cmd) {
        if(mPersenter==null)
            return;
        mPersenter.getNetInfo4NVR(mI8HDeviceInfo.getOperator(),cardName,cmd);
    }

    public void getChannelInfo(int cmd) {
        if(mPersenter==null)
            return;
        mPersenter.getChannelInfo(mI8HDeviceInfo.getOperator(),mI8HDeviceInfo.getChanNum(),cmd);
    }

    public void getDiskInfo(int cmd) {
        if(mPersenter==null)
            return;
        mPersenter.getDiskInfo(mI8HDeviceInfo.getOperator(),cmd);
    }

    /**
     * size, type and the device's channel count are passed to the presenter together with the cmd
     * used to match the reply.
     */
    public void setDiskFormat(int size,int type,int cmd) {
        if(mPersenter==null)
            return;
        mPersenter.setDiskFormat(mI8HDeviceInfo.getOperator(),size,type,mI8HDeviceInfo.getChanNum(),cmd);
    }

    /**
     * Uses the same size and channel count as setDiskFormat so the progress query refers to the
     * same format job.
     */
    public void getDiskProgress(int size,int cmd) {
        if(mPersenter==null)
            return;
        mPersenter.getDiskProgress(mI8HDeviceInfo.getOperator(),size,mI8HDeviceInfo.getChanNum(),cmd);
    }

    /**
     * selectSure calls this with 20517, the code handleMessage uses to report the reboot result.
     */
    public void deviceReboot(int cmd) {
        if(mPersenter==null)
            return;
        mPersenter.deviceReboot(mI8HDeviceInfo.getOperator(),cmd);
    }

    /**
     * A channel count of 1 picks the single-channel request; any other count uses the
     * multi-channel one. Each path has its own fixed reply code (20518 and 20519).
     */
    public void getTimeConfig(){
        if(mI8HDeviceInfo==null)
            return;
        if(mPersenter==null)
            return;
        if(mI8HDeviceInfo.getChanNum()==1){
            mPersenter.getTimeConfig4IPC(mI8HDeviceInfo.getOperator(), 20518);
        }else{
            mPersenter.getTimeConfig4NVR(mI8HDeviceInfo.getOperator(), 20519);
        }
    }

    /**
     * Same split as getTimeConfig, with reply codes 20520 and 20521.
     */
    public void setTimeConfig(TimeSetBean bean) {
        if(mI8HDeviceInfo==null)
            return;
        if(mPersenter==null)
            return;
        if(mI8HDeviceInfo.getChanNum()==1){
            mPersenter.setTimeConfig4IPC(mI8HDeviceInfo.getOperator(),bean, 20520);
        }else{
            mPersenter.setTimeConfig4NVR(mI8HDeviceInfo.getOperator(),bean, 20521);
        }
    }
    /**
     * Sends the same request as setTimeConfig but with codes 20558 and 20559, so a reply can be
     * told apart from one for setTimeConfig.
     */
    public void setTimeConfig2(TimeSetBean bean) {
        if(mI8HDeviceInfo==null)
            return;
        if(mPersenter==null)
            return;
        if(mI8HDeviceInfo.getChanNum()==1){
            mPersenter.setTimeConfig4IPC(mI8HDeviceInfo.getOperator(),bean, 20558);
        }else{
            mPersenter.setTimeConfig4NVR(mI8HDeviceInfo.getOperator(),bean, 20559);
        }
    }

    /**
     * Daylight saving settings, split by channel count with reply codes 20528 and 20529.
     */
    public void getDstConfig(){
        if(mI8HDeviceInfo==null)
            return;
        if(mPersenter==null)
            return;
        if(mI8HDeviceInfo.getChanNum()==1){
            mPersenter.getDstConfig4IPC(mI8HDeviceInfo.getOperator(), 20528);
        }else{
            mPersenter.getDstConfig4NVR(mI8HDeviceInfo.getOperator(), 20529);
        }
    }

    /**
     * Writes daylight saving settings with reply codes 20530 and 20531, chosen by the same
     * channel-count test.
     */
    public void setDstConfig(DaylightSavingTimeBean bean) {
        if(mI8HDeviceInfo==null)
            return;
        if(mPersenter==null)
            return;
        if(mI8HDeviceInfo.getChanNum()==1){
            mPersenter.setDstConfig4IPC(mI8HDeviceInfo.getOperator(),bean, 20530);
        }else{
            mPersenter.setDstConfig4NVR(mI8HDeviceInfo.getOperator(),bean, 20531);
        }
    }
    /**
     * No channel split here; the request always uses reply code 20576.
     */
    public void getAIVoiceConfig(){
        if(mI8HDeviceInfo==null)
            return;
        if(mPersenter==null)
            return;
        mPersenter.getAIVoiceConfig(mI8HDeviceInfo.getOperator(), 20576);

    }

    public void setAIVoiceConfig(List<VoiceListBean> voiceListBeans) {
        if(mI8HDeviceInfo==null)
            return;
        if(mPersenter==null)
            return;
        mPersenter.setAIVoiceConfig(mI8HDeviceInfo.getOperator(), voiceListBeans, 20577);
    }

    /**
     * Passes the fixed value 1 and reply code 20580.
     */
    public void getSmartAbility(){
        if(mI8HDeviceInfo==null)
            return;
        if(mPersenter==null)
            return;
            mPersenter.getSmartAbility(mI8HDeviceInfo.getOperator(),1, 20580);
    }
    /**
     * cmdId is forwarded as the link parameter being asked for, while the reply always comes back
     * under 20581.
     */
    public void getAlarmLink( int cmdId){
        if(mI8HDeviceInfo==null)
            return;
        if(mPersenter==null)
            return;
        mPersenter.getDetectLinkPara(mI8HDeviceInfo.getOperator(),1,cmdId, 20581);

    }
    /**
     * Writes the link settings with the fixed value 1 and reply code 20582.
     */
    public void setAlarmLink(PersonLinkBean.DataBean bean) {
        if(mI8HDeviceInfo==null)
            return;
        if(mPersenter==null)
            return;
        mPersenter.setDetectLinkPara(mI8HDeviceInfo.getOperator(),1,bean, 20582);
    }

    public void getAIVoiceLinkBean() {
        if(mI8HDeviceInfo==null)
            return;
        if(mPersenter==null)
            return;
        // Reply code 20578; setAIVoiceLinkBean uses 20579 for the matching write.
        mPersenter.getAIVoiceTime(mI8HDeviceInfo.getOperator(), 20578);
    }

    public void setAIVoiceLinkBean(VoiceLinkTimeBean.DataBean bean) {
        if(mI8HDeviceInfo==null)
            return;
        if(mPersenter==null)
            return;
        mPersenter.setAIVoiceTime(mI8HDeviceInfo.getOperator(),bean, 20579);
    }

    /**
     * Each creat method keeps one instance in a field and reuses it, and adds it to the child
     * container, tagged with the class name, only if it is not already added.
     */
    private void creatDaylignhSavingTimeFragment() {
        if (mDaylignhSavingTime4DirectFragment == null) {
            mDaylignhSavingTime4DirectFragment = new DaylignhSavingTime4DirectFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mDaylignhSavingTime4DirectFragment))
            addFragment(mDaylignhSavingTime4DirectFragment, R.id.device_set_layout_fl, "DaylignhSavingTime4DirectFragment");
    }

    AIVoiceRecord4DirectFragment aiVoiceRecord4DirectFragment;
    private void creatDeviceTimeSetFragment() {
        if (mDeviceTimeSet4DirectFragment == null) {
            mDeviceTimeSet4DirectFragment = new DeviceTimeSet4DirectFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mDeviceTimeSet4DirectFragment))
            addFragment(mDeviceTimeSet4DirectFragment, R.id.device_set_layout_fl, "DeviceTimeSet4DirectFragment");
    }


    private void creatShowBaseInfo() {
        if (mDeviceBaseInfoOption4DirectFragment == null) {
            mDeviceBaseInfoOption4DirectFragment = new DeviceBaseInfoOption4DirectFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mDeviceBaseInfoOption4DirectFragment))
            addFragment(mDeviceBaseInfoOption4DirectFragment, R.id.device_set_layout_fl, "DeviceBaseInfoOption4DirectFragment");

    }

    public void setDeviceInfoBean(DeviceInfoBean deviceInfo) {
        deviceInfoBean = deviceInfo;
    }

    public void creatDeviceBaseInfoFragment() {
        if (mDeviceBaseInfo4DirectFragment == null) {
            mDeviceBaseInfo4DirectFragment = new DeviceBaseInfo4DirectFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mDeviceBaseInfo4DirectFragment))
            addFragment(mDeviceBaseInfo4DirectFragment, R.id.device_set_layout_fl, "DeviceBaseInfo4DirectFragment");
    }

    public void creatNetworkInfoFragment() {
        if (mNetWorkInfo4DirectFragment == null) {
            mNetWorkInfo4DirectFragment = new NetWorkInfo4DirectFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mNetWorkInfo4DirectFragment))
            addFragment(mNetWorkInfo4DirectFragment, R.id.device_set_layout_fl, "NetWorkInfo4DirectFragment");

    }

    public void creatChannelInfoFragment() {
        if (mChannelInfo4DirectFragment == null) {
            mChannelInfo4DirectFragment = new ChannelInfo4DirectFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mChannelInfo4DirectFragment))
            addFragment(mChannelInfo4DirectFragment, R.id.device_set_layout_fl, "ChannelInfo4DirectFragment");
    }

    /**
     * The disk list and device are handed over only when the screen is not yet added; while it is
     * showing, a newer list passed here is ignored.
     */
    public void creatDiskInfoFragment(List<DiskParam.DataBean.HDInfoListBean> disklist) {
        if (mDiskInfo4DirectFragment == null) {
            mDiskInfo4DirectFragment = new DiskInfo4DirectFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(mDiskInfo4DirectFragment)) {
            mDiskInfo4DirectFragment.setDiskParamList(disklist);
            mDiskInfo4DirectFragment.setDeviceBean(mI8HDeviceInfo);
            addFragment(mDiskInfo4DirectFragment, R.id.device_set_layout_fl, "DiskInfo4DirectFragment");
        }

    }

    AIVoiceAlarmOutput4DirectFragment aiVoiceAlarmOutput4DirectFragment;
    public void creatVoiceAlarmOutputFragment() {
        if (aiVoiceAlarmOutput4DirectFragment == null) {
            aiVoiceAlarmOutput4DirectFragment = new AIVoiceAlarmOutput4DirectFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiVoiceAlarmOutput4DirectFragment))
            addFragment(aiVoiceAlarmOutput4DirectFragment, R.id.device_set_layout_fl, "AIVoiceAlarmOutput4DirectFragment");
    }
    AIVoiceTime4DirectFragment aiVoiceTime4DirectFragment;
    public void creatVoiceTimeFragment() {
        if (aiVoiceTime4DirectFragment == null) {
            aiVoiceTime4DirectFragment = new AIVoiceTime4DirectFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiVoiceTime4DirectFragment))
            addFragment(aiVoiceTime4DirectFragment, R.id.device_set_layout_fl, "AIVoiceTime4DirectFragment");
    }

    public void creatVoiceRecordFragment() {
        if (aiVoiceRecord4DirectFragment == null) {
            aiVoiceRecord4DirectFragment = new AIVoiceRecord4DirectFragment();
        }
        if (!FragmentCheckUtil.fragmentIsAdd(aiVoiceRecord4DirectFragment))
            addFragment(aiVoiceRecord4DirectFragment, R.id.device_set_layout_fl, "AIVoiceRecord4DirectFragment");
    }


    /**
     * The item type or view id is stored in the dialog as its id; selectSure switches on these
     * same values.
     */
    private void CreatDialog(int itemtype, String message) {
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment();
        sureCancleDialogFragment.initContent(message, itemtype);
        sureCancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    /**
     * The message goes through the presenter's MessageToView with cmd as arg1, matching the 65592
     * case in handleMessage.
     */
    public void showProgressBar(int cmd) {
        if(mPersenter!=null)
            mPersenter.MessageToView(Message.obtain(null, 65592, cmd, 0));
    }

    /**
     * Sends 65593 with the same cmd so the loading dialog opened for that request closes.
     */
    public void dissProgressBar(int cmd) {
        if(mPersenter!=null)
            mPersenter.MessageToView(Message.obtain(null, 65593, cmd, 0));
    }

    public void selectSure(int id) {
        switch (id) {
            case R.id.device_set_layout_delet_device:
                // Deletion goes straight to the direct-connection controller rather than the
                // presenter.
                IPDirectConnectionController.getInstance().deletI8hDeivce(mI8HDeviceInfo);
                break;
            case 568:
                // 20517 is the code handleMessage checks to close the loading dialog and report
                // the reboot.
                deviceReboot(20517);
                break;
            case 569:
                restoreDefault();
                break;
            default:
                break;
        }
    }

    private void restoreDefault() {
        if(mPersenter!=null)
            mPersenter.deviceRestoreDefault(mI8HDeviceInfo.getOperator(),mI8HDeviceInfo.getChanNum(),20614);
    }

    public I8HDeviceInfo getI8HDeviceInfo() {
        return mI8HDeviceInfo;
    }

    /**
     * Must be called before the list is used, since row clicks and requests read this field.
     */
    public void setI8HDeviceInfo(I8HDeviceInfo I8HDeviceInfo) {
        this.mI8HDeviceInfo = I8HDeviceInfo;
    }

}
