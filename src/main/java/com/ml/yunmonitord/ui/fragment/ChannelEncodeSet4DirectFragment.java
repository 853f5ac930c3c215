/*
 * Shows and edits the video encoding settings of one device channel as a list of rows. Requests go
 * out through the parent channel-settings fragment, and replies come back through handleMessage.
 * Loading runs as a chain in which each reply issues the next request: main-stream ability set,
 * then sub-stream ability set, then main-stream encode values. The per-channel ability sets supply
 * the option lists and the value-to-text conversions for every row. Tapping a row opens a picker;
 * the pick returns through editChange, which updates nowChannelEncodeBean and redraws the rows.
 * The title's right button submits the bean when DataPropertyComparUtil.moreConsistent, comparing
 * it to the copy taken at load or after the last successful save, returns true.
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
import com.ml.yunmonitord.model.AliyunChannelEncodeBean;
import com.ml.yunmonitord.model.ChannelEcondeAbilityBean;
import com.ml.yunmonitord.model.ChannelEncodeBean;
import com.ml.yunmonitord.model.I8HReplayRequsetBean;
import com.ml.yunmonitord.model.TitleItemBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.DataPropertyComparUtil;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * description: 通道编码设置
 */

public class ChannelEncodeSet4DirectFragment extends BaseFragment<ChannelSet4DirectFragment> implements DeviceSetAdapter.OnItemClick{
    /**
     * Key under which initCreat registers this fragment with LiveDataBusController and
     * onDestroyView removes it, so both calls must use the same value.
     */
    public static final String TAG = "ChannelEncodeSet4DirectFragment";
    @BindView(R.id.channel_channel_encode_set_layout_title)
    TitleView                      channelChannelEncodeSetLayoutTitle;
    @BindView(R.id.channel_channel_encode_set_layout_rl)
    RecyclerView                   channelChannelEncodeSetLayoutRl;
    //通道编码适配器
    private DeviceSetAdapter                  deviceSetAdapter;
    //通道编码设置dialog
    private ChannelEncodeSetDialogFragment    mChannelEncodeSetDialogFragment;
    //自定义比特率
    private CustomBiteDialogFragment          customBiteDialogFragment;
    //当前通道编码值
    private ChannelEncodeBean                 nowChannelEncodeBean;
    //用于比较的通道编码值拷贝
    private ChannelEncodeBean                 copyChannelEncodeBean;
    //当前通道
    int                                mCurChannel   = 1;
    //通道名map
    Map<Integer, String> mChMap        = new HashMap<>();
    //主码流能力集
    Map<Integer, ChannelEcondeAbilityBean> mAbility4MainMap = new HashMap<>();
    //副码流能力集
    Map<Integer, ChannelEcondeAbilityBean> mAbility4SubMap = new HashMap<>();


    /**
     * Stores the bean being edited and takes a separate copy of it through
     * DataPropertyComparUtil.copyData. The copy is the baseline rigthClick compares against, so
     * every freshly loaded or freshly saved bean must pass through here. Otherwise edits would be
     * measured against stale values.
     */
    public void setNowChannelEncodeBean(ChannelEncodeBean nowChannelEncodeBean) {
        this.nowChannelEncodeBean = nowChannelEncodeBean;
        this.copyChannelEncodeBean = DataPropertyComparUtil.copyData(nowChannelEncodeBean, ChannelEncodeBean.class);

    }

    /**
     * Runs on creation. It reads the current channel from the parent, wires the title bar and
     * list, builds the channel-name map, and starts the loading chain with the main-stream ability
     * request. The encode values only arrive after the 20584 and 20585 replies have filled both
     * ability maps.
     */
    @Override
    public void initCreat() {
        //添加事件通知
        LiveDataBusController.getInstance().addRegister(TAG, this,null);

        //获取当前通道
        mCurChannel=getMyParentFragment().getCurChannel();
        channelChannelEncodeSetLayoutTitle.setTitleColor(R.color.font_base_color);
        channelChannelEncodeSetLayoutTitle.setLayoutBg(R.color.white);
        // Passing this as the title listener routes the arrow to leftClick and the "complete" text
        // to rigthClick.
        channelChannelEncodeSetLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.encode_set),mActivity.getResources().getString(R.string.complete), this);

        //初始化recycleview
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        deviceSetAdapter = new DeviceSetAdapter();
        channelChannelEncodeSetLayoutRl.setLayoutManager(manager);
        channelChannelEncodeSetLayoutRl.setAdapter(deviceSetAdapter);
        // Row taps from the adapter arrive in OnItemViewClick with the row's item type.
        deviceSetAdapter.setListener(this);

        //初始化通道名
        mChMap.clear();
        // Channel numbers are 1-based, matching mCurChannel's default of 1. For a device with 12
        // channels, i=0 gives key 1 and "CH01", and i=11 gives key 12 and "CH12".
        for(int i=0;i<getMyParentFragment().getI8HDeviceInfo().getChanNum();i++){
            String channelName;
            // Channels 1 to 9 get a leading zero so names keep two digits.
            if(i+1<10){
                channelName="CH0"+(i+1);
            }else{
                channelName="CH"+(i+1);
            }
            mChMap.put(i+1,channelName);
        }

        //获取主码流能力集
        getMyParentFragment().getEcodeAbility(0,mCurChannel,20584);

        //多通道时先以默认通道名显示空的编码值
        if(getMyParentFragment().getI8HDeviceInfo().getChanNum()>1){
            // The placeholder has an empty AliyunChannelEncodeBean so row building and
            // OnItemViewClick find a non-null inner bean.
            nowChannelEncodeBean=new ChannelEncodeBean();
            //初始化默认通道名
            nowChannelEncodeBean.setChannelName(mChMap.get(mCurChannel));
            nowChannelEncodeBean.setmAliyunChannelEncodeBean(new AliyunChannelEncodeBean());
            // Also sets the comparison copy, so submitting the untouched placeholder is measured
            // against itself.
            setNowChannelEncodeBean(nowChannelEncodeBean);
            initItemData(nowChannelEncodeBean);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the bean makes rigthClick and OnItemViewClick fall into the reopen-dialog path
        // if they are reached after the view is gone.
        nowChannelEncodeBean=null;
        LiveDataBusController.getInstance().removeRegister(TAG,this,null);
    }

    /**
     * 初始化item数据
     * @param encodeBean
     */
    private void initItemData(ChannelEncodeBean encodeBean){
        // Builds one row per entry of encode_set_array, in array order. The adapter's data is
        // replaced on every call, so each edit redraws the whole list from nowChannelEncodeBean.
        String[] arrTitles = mActivity.getResources().getStringArray(R.array.encode_set_array);
        List<TitleItemBean> titleItemBeans = new ArrayList<>();
        for(int i=0;i<arrTitles.length;i++){
            titleItemBeans.add(creatTitleBean(arrTitles[i],i,encodeBean));
        }
        deviceSetAdapter.setData(titleItemBeans);
    }


    /**
     * 根据条目标题创建对应的item
     *
     * @param str 条目标题
     * @param i   条目位置
     * @return
     */
    private TitleItemBean creatTitleBean(String str, int i, ChannelEncodeBean encodeBean) {
        // Finds which of the ten title strings str equals and gives the row item type 550 plus
        // that index, from 550 for index 0 up to 559 for index 9. OnItemViewClick and editChange
        // switch on these codes, so the codes, the array order and both switches must stay in
        // step. Most display texts are produced by the inner bean's converters using the ability
        // set of the bean's current stream type.
        TitleItemBean titleItemBean = new TitleItemBean();
        if (mActivity.getResources().getStringArray(R.array.encode_set_array)[0].equals(str)) {
            // Icon 0 leaves the channel row without an arrow on single-channel devices, matching
            // OnItemViewClick ignoring taps on it there.
            if(getMyParentFragment().getI8HDeviceInfo().getChanNum()==1){
                titleItemBean.init(str, 0, encodeBean.getChannelName(), 550);
            }else {
                titleItemBean.init(str, R.mipmap.arrow_right_gray, encodeBean.getChannelName(), 550);
            }

        } else if (mActivity.getResources().getStringArray(R.array.encode_set_array)[1].equals(str)) {
            titleItemBean.init(str, R.mipmap.arrow_right_gray, encodeBean.getAliyunChannelEncodeBean().streamTypeToString(), 551);
        } else if (mActivity.getResources().getStringArray(R.array.encode_set_array)[2].equals(str)) {
            if(getMyParentFragment().getI8HDeviceInfo().getChanNum()==1){
                // On single-channel devices the device returns "Main Stream" or "Aux Stream";
                // these are shown as the localized video or media text. Any other value is shown
                // as an empty string.
                String av_type=encodeBean.getAliyunChannelEncodeBean().avTypeToString(getEcodeAbility(encodeBean.getAliyunChannelEncodeBean().getStreamType()));
                String av_type_string="";
                if(av_type.equals("Main Stream")){
                    av_type_string=mActivity.getResources().getString(R.string.av_type_video);
                }else if(av_type.equals("Aux Stream")){
                    av_type_string=mActivity.getResources().getString(R.string.av_type_media);
                }
                titleItemBean.init(str, R.mipmap.arrow_right_gray, av_type_string, 552);

            }else{
                titleItemBean.init(str, R.mipmap.arrow_right_gray, encodeBean.getAliyunChannelEncodeBean().avTypeToString(getEcodeAbility(encodeBean.getAliyunChannelEncodeBean().getStreamType())), 552);
            }
        } else if (mActivity.getResources().getStringArray(R.array.encode_set_array)[3].equals(str)) {
            titleItemBean.init(str, R.mipmap.arrow_right_gray, encodeBean.getAliyunChannelEncodeBean().resolutionToString(getEcodeAbility(encodeBean.getAliyunChannelEncodeBean().getStreamType())), 553);
        } else if (mActivity.getResources().getStringArray(R.array.encode_set_array)[4].equals(str)) {
            if(getMyParentFragment().getI8HDeviceInfo().getChanNum()==1){
                // Same pattern for bitrate type: "VBR" and "CBR" become localized strings on
                // single-channel devices, anything else becomes empty.
                String bit_type=encodeBean.getAliyunChannelEncodeBean().bitTypeToString(getEcodeAbility(encodeBean.getAliyunChannelEncodeBean().getStreamType()));
                String bit_type_string="";
                if(bit_type.equals("VBR")){
                    bit_type_string=mActivity.getResources().getString(R.string.str_vbr);
                }else if(bit_type.equals("CBR")){
                    bit_type_string=mActivity.getResources().getString(R.string.str_cbr);
                }
                titleItemBean.init(str, R.mipmap.arrow_right_gray, bit_type_string, 554);
            }else{
                titleItemBean.init(str, R.mipmap.arrow_right_gray, encodeBean.getAliyunChannelEncodeBean().bitTypeToString(getEcodeAbility(encodeBean.getAliyunChannelEncodeBean().getStreamType())), 554);
            }

        } else if (mActivity.getResources().getStringArray(R.array.encode_set_array)[5].equals(str)) {
            titleItemBean.init(str, R.mipmap.arrow_right_gray, encodeBean.getAliyunChannelEncodeBean().bitRateToString(getEcodeAbility(encodeBean.getAliyunChannelEncodeBean().getStreamType())), 555);
        } else if (mActivity.getResources().getStringArray(R.array.encode_set_array)[6].equals(str)) {
            if(getMyParentFragment().getI8HDeviceInfo().getChanNum()==1){
                String frame_rate=encodeBean.getAliyunChannelEncodeBean().frameRateToString(getEcodeAbility(encodeBean.getAliyunChannelEncodeBean().getStreamType()));
                // Only the literal "FULL" is localized; numeric frame rates are shown as returned.
                if(frame_rate.equals("FULL")){
                    frame_rate=mActivity.getResources().getString(R.string.str_frame_full);
                }
                titleItemBean.init(str, R.mipmap.arrow_right_gray, frame_rate, 556);
            }else{
                titleItemBean.init(str, R.mipmap.arrow_right_gray, encodeBean.getAliyunChannelEncodeBean().frameRateToString(getEcodeAbility(encodeBean.getAliyunChannelEncodeBean().getStreamType())), 556);
            }
        }else if(mActivity.getResources().getStringArray(R.array.encode_set_array)[7].equals(str)) {
            titleItemBean.init(str, R.mipmap.arrow_right_gray, encodeBean.getAliyunChannelEncodeBean().picQualityToString(), 557);
        } else if(mActivity.getResources().getStringArray(R.array.encode_set_array)[8].equals(str)) {
            titleItemBean.init(str, R.mipmap.arrow_right_gray, encodeBean.getAliyunChannelEncodeBean().videoEncTypeToString(getEcodeAbility(encodeBean.getAliyunChannelEncodeBean().getStreamType())), 558);
        }else if(mActivity.getResources().getStringArray(R.array.encode_set_array)[9].equals(str)) {
            titleItemBean.init(str, R.mipmap.arrow_right_gray, encodeBean.getAliyunChannelEncodeBean().iFrameIntervalToString(), 559);
        } else {
            // A title matching none of the ten entries gets the no-argument init.
            titleItemBean.init();
        }
        return titleItemBean;
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void leftClick() {
        // Navigates back only when flagLeftClick returns false, and runs the base class handling
        // in both cases.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public void rigthClick() {
        // Submits edits. A null bean shows the reopen dialog. Otherwise the bean is sent only when
        // moreConsistent against the copy returns true; if it returns false, a toast asks the user
        // to change something first. The reply comes back as 20594.
        super.rigthClick();
        if (nowChannelEncodeBean != null) {
            if (DataPropertyComparUtil.moreConsistent(nowChannelEncodeBean, copyChannelEncodeBean)) {
                AliyunChannelEncodeBean aliyunChannelEncodeBean=nowChannelEncodeBean.getAliyunChannelEncodeBean();
                //单通道为自定义码率但未设置自定义值时，按当前码率换算
                if(getMyParentFragment().getI8HDeviceInfo().getChanNum()==1){
                    // For a single-channel device, a negative bitrate marks a custom rate. If no
                    // custom value was entered (inBit 0 or below), inBit is filled from
                    // bitRateToInbit and bitrate is pinned to -1 before sending. After
                    // customBite(2048), inBit is 2048, so this branch is skipped and 2048 is sent.
                    if(aliyunChannelEncodeBean!=null&&aliyunChannelEncodeBean.getBitrate()<0&&aliyunChannelEncodeBean.getInBit()<=0){
                        aliyunChannelEncodeBean.setInBit(aliyunChannelEncodeBean.bitRateToInbit());
                        aliyunChannelEncodeBean.setBitrate(-1);
                    }
                    getMyParentFragment().setChannelEncodeBean(aliyunChannelEncodeBean,mCurChannel,20594);
                }else{
                    // The multi-channel path sends the inner bean as it is, with no bitrate
                    // adjustment.
                    getMyParentFragment().setChannelEncodeBean(aliyunChannelEncodeBean,mCurChannel,20594);
                }

            } else {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.modify_data_before_submitting));
            }
        } else {
            CreatDialog(0);
        }
    }


    /**
     * Shows a confirm/cancel dialog asking whether to reopen the view after encode data could not
     * be used. from is handed to the dialog unchanged.
     */
    private void CreatDialog(int from) {
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment();
        sureCancleDialogFragment.initContent(mActivity.getString(R.string.encode_info_error_is_reopen_view), from);
        sureCancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean handleMessage(Message message) {
        // Handles replies by what-code. 20584 and 20585 carry the main and sub ability sets, 20592
        // and 20593 the main and sub encode values, and 20594 the result of a save. 65592 shows
        // the loading dialog and 65593 cancels it. In replies, arg1 == 0 means success and obj
        // holds an I8HReplayRequsetBean.
        switch (message.what) {
            //获取主码流能力集
            case 20584:
                // Every reply first feeds itself a 65593 message whose arg1 is this reply's code,
                // so the loading dialog keyed by that code is closed before the result is handled.
                // For example, the 20584 reply cancels loading dialog 20584.
                handleMessage(Message.obtain(null, 65593, message.what, 0));
                if (message.arg1 == 0) {
                    I8HReplayRequsetBean i8HReplayRequsetBean = (I8HReplayRequsetBean) message.obj;
                    ChannelEcondeAbilityBean channelEcondeAbilityBean = (ChannelEcondeAbilityBean) i8HReplayRequsetBean.getResultData();
                    if (channelEcondeAbilityBean != null) {
                        // initMap is called before anything reads the ability maps. Single-channel
                        // devices then get addCustomBitRate and others addCustomBitRate2, so the
                        // bitrate picker contains the custom entry that editChange recognises as
                        // -1.
                        channelEcondeAbilityBean.initMap();
                        if(getMyParentFragment().getI8HDeviceInfo().getChanNum()==1){
                            channelEcondeAbilityBean.addCustomBitRate();
                        }else{
                            channelEcondeAbilityBean.addCustomBitRate2();
                        }
                        // Stored under the channel reported in the reply, while getEcodeAbility
                        // looks up by mCurChannel. The set is found only when the two agree.
                        mAbility4MainMap.put(i8HReplayRequsetBean.getChannel(),channelEcondeAbilityBean);
                        //获取副码流
                        getMyParentFragment().getEcodeAbility(1,mCurChannel,20585);
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.aliyun_model_11_error));
                    }
                } else {
                    // A failed reply with arg2 of -10 shows the model error toast; any other
                    // failure shows the generic network error toast.
                    if (message.arg2 == -10) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.aliyun_model_11_error));
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.http_error_code_1001));
                    }

                }
                break;
            //获取副码流能力集
            case 20585:
                handleMessage(Message.obtain(null, 65593, message.what, 0));
                if (message.arg1 == 0) {
                    I8HReplayRequsetBean i8HReplayRequsetBean = (I8HReplayRequsetBean) message.obj;
                    final ChannelEcondeAbilityBean channelEcondeAbilityBean = (ChannelEcondeAbilityBean) i8HReplayRequsetBean.getResultData();
                    if (channelEcondeAbilityBean != null) {
                        channelEcondeAbilityBean.initMap();
                        if(getMyParentFragment().getI8HDeviceInfo().getChanNum()==1){
                            channelEcondeAbilityBean.addCustomBitRate();
                        }else{
                            channelEcondeAbilityBean.addCustomBitRate2();
                        }
                        mAbility4SubMap.put(i8HReplayRequsetBean.getChannel(),channelEcondeAbilityBean);
                        //获取主码流编码值
                        getMyParentFragment().getChannelEncodeBean(0,i8HReplayRequsetBean.getChannel(),20592);
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.aliyun_model_11_error));
                    }
                } else {
                    if (message.arg2 == -10) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.aliyun_model_11_error));
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.http_error_code_1001));
                    }

                }
                break;
            //获取主码流编码值
            case 20592:
                handleMessage(Message.obtain(null, 65593, message.what, 0));
                if (message.arg1 == 0) {
                    I8HReplayRequsetBean i8HReplayRequsetBean = (I8HReplayRequsetBean) message.obj;
                    // The reply's result replaces the edited bean even when it is null. In that
                    // case nothing is redrawn, and later taps and submits show the reopen dialog.
                    nowChannelEncodeBean = (ChannelEncodeBean) i8HReplayRequsetBean.getResultData();
                    if (nowChannelEncodeBean != null) {
                        setNowChannelEncodeBean(nowChannelEncodeBean);
                        initItemData(nowChannelEncodeBean);
                    }

                } else {
                    if (message.arg2 == -10) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.aliyun_model_11_error));
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.http_error_code_1001));
                    }

                }
                break;
            //获取副码流编码值
            case 20593:
                // Sub-stream encode values, requested only from editChange when the stream row
                // switches to the sub stream; handled the same way as 20592.
                handleMessage(Message.obtain(null, 65593, message.what, 0));
                if (message.arg1 == 0) {
                    I8HReplayRequsetBean i8HReplayRequsetBean = (I8HReplayRequsetBean) message.obj;
                    nowChannelEncodeBean = (ChannelEncodeBean) i8HReplayRequsetBean.getResultData();
                    if (nowChannelEncodeBean != null) {
                        setNowChannelEncodeBean(nowChannelEncodeBean);
                        initItemData(nowChannelEncodeBean);
                    }

                } else {
                    if (message.arg2 == -10) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.aliyun_model_11_error));
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.http_error_code_1001));
                    }

                }
                break;
            //设置编码值
            case 20594:
                handleMessage(Message.obtain(null, 65593, message.what, 0));
                if (message.arg1 == 0) {
                    I8HReplayRequsetBean i8HReplayRequsetBean = (I8HReplayRequsetBean) message.obj;
                    // The result data is unboxed as a Boolean that tells whether the device
                    // accepted the settings.
                    if (((Boolean) i8HReplayRequsetBean.getResultData())) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.set_encode_success));
                        //重置当前比较对象
                        setNowChannelEncodeBean(nowChannelEncodeBean);

                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.set_failed));

                    }
                } else {
                    // Unlike the load replies, a failed save always shows the generic error toast,
                    // whatever arg2 holds.
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;

            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), message.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(message.arg1);
                break;
        }
        // Returns false for every message code.
        return false;
    }

    /**
     * Opens a picker for the tapped row. The options come from the ability set of the current
     * stream type. If that set has not loaded yet, getEcodeAbility returns null, the call throws,
     * and the catch shows the data_error toast instead of a picker. A null nowChannelEncodeBean
     * shows the reopen dialog.
     */
    @Override
    public void OnItemViewClick(TitleItemBean titleItemBean, int pos) {
        if (nowChannelEncodeBean == null || nowChannelEncodeBean.getAliyunChannelEncodeBean() == null) {
            CreatDialog(0);
        } else {
            try{
                switch (titleItemBean.getItemType()) {
                    case 550://选择通道
                        //当设备为单通道时不选择通道
                        if(getMyParentFragment().getI8HDeviceInfo().getChanNum()>1){
                            List<String> strings = new ArrayList<>();
                            // Picker entries are the channel names in the map's iteration order;
                            // editChange maps the picked name back to its key.
                            Iterator<Map.Entry<Integer, String>> iterator = mChMap.entrySet().iterator();
                            while (iterator.hasNext()) {
                                Map.Entry<Integer, String> entry = iterator.next();
                                strings.add(entry.getValue());
                            }
                            chooseChannelFragment(titleItemBean.getItemType(), mActivity.getResources().getStringArray(R.array.encode_set_array)[0], strings);
                        }
                        break;
                    case 555://选择比特率
                        List<String> listBitRates=new ArrayList<>();
                        // Bitrate options are the values of the current stream's bitrate map,
                        // including the custom entry added when the ability set loaded.
                        listBitRates.addAll(getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()).getBitRateMap().values());
                        chooseChannelFragment(titleItemBean.getItemType(), mActivity.getResources().getStringArray(R.array.encode_set_array)[5], listBitRates);
                        break;
                    case 551://选择码流
                        List<String> listStreamTypes=new ArrayList<>();
                        listStreamTypes.add(mActivity.getResources().getString(R.string.stream_type_main));
                        listStreamTypes.add(mActivity.getResources().getString(R.string.stream_type_child));
                        chooseChannelFragment(titleItemBean.getItemType(), mActivity.getResources().getStringArray(R.array.encode_set_array)[1], listStreamTypes);
                        break;
                    case 552://选择视音频类型
                        List<String> listAvTypes=new ArrayList<>();
                        if(getMyParentFragment().getI8HDeviceInfo().getChanNum()==1){
                            listAvTypes.addAll(getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()).getAVTypeMap().values());
                            List<String> li3Av_types = new ArrayList<>();
                            //Main Stream--------视频
                            //Aux Stream---------媒体
                            String av_type="";
                            // Each device string is replaced position by position, with unknown
                            // values turned into empty strings. The list keeps the same length and
                            // order as the ability map's values.
                            for(int i=0;i<listAvTypes.size();i++){
                                av_type=listAvTypes.get(i);
                                if(av_type.equals("Main Stream")){
                                    av_type=mActivity.getResources().getString(R.string.av_type_video);
                                }else if(av_type.equals("Aux Stream")){
                                    av_type=mActivity.getResources().getString(R.string.av_type_media);
                                }else{
                                    av_type="";
                                }
                                li3Av_types.add(av_type);
                            }
                            chooseChannelFragment(titleItemBean.getItemType(), mActivity.getResources().getStringArray(R.array.encode_set_array)[2], li3Av_types);

                        }else{
                            listAvTypes.addAll(getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()).getAVTypeMap().values());
                            chooseChannelFragment(titleItemBean.getItemType(), mActivity.getResources().getStringArray(R.array.encode_set_array)[2], listAvTypes);
                        }

                        break;

                    case 553://选择分辨率
                        List<String> listResolutions=new ArrayList<>();
                        listResolutions.addAll(getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()).getResolutionMap().values());
                        chooseChannelFragment(titleItemBean.getItemType(), mActivity.getResources().getStringArray(R.array.encode_set_array)[3], listResolutions);
                        break;
                    case 556://选择帧速
                        List<String> listFrameRates=new ArrayList<>();
                        if(getMyParentFragment().getI8HDeviceInfo().getChanNum()==1){
                            listFrameRates.addAll(getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()).getFrameRateMap().values());
                            List<String> li3FrameRates = new ArrayList<>();
                            for(int i=0;i<listFrameRates.size();i++){
                                // Only "FULL" is localized; editChange turns the localized text
                                // back into "FULL" before converting.
                                li3FrameRates.add(listFrameRates.get(i).equals("FULL")?mActivity.getResources().getString(R.string.str_frame_full):listFrameRates.get(i));
                            }
                            chooseChannelFragment(titleItemBean.getItemType(), mActivity.getResources().getStringArray(R.array.encode_set_array)[6], li3FrameRates);

                        }else{
                            listFrameRates.addAll(getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()).getFrameRateMap().values());
                            chooseChannelFragment(titleItemBean.getItemType(), mActivity.getResources().getStringArray(R.array.encode_set_array)[6], listFrameRates);
                        }

                        break;
                    case 554://选择码率类型
                        List<String> listBitTypes=new ArrayList<>();
                        if(getMyParentFragment().getI8HDeviceInfo().getChanNum()==1){
                            listBitTypes.addAll(getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()).getBitTypeMap().values());
                            List<String> li3Bit_types = new ArrayList<>();
                            //VBR--可变比特率
                            //CBR--恒定比特率
                            String bit_type="";
                            // Same localization as for the video and media rows: VBR and CBR map
                            // to localized names, and any other value becomes an empty entry.
                            for(int i=0;i<listBitTypes.size();i++){
                                bit_type=listBitTypes.get(i);
                                if(bit_type.equals("VBR")){
                                    bit_type=mActivity.getResources().getString(R.string.str_vbr);
                                }else if(bit_type.equals("CBR")){
                                    bit_type=mActivity.getResources().getString(R.string.str_cbr);
                                }else{
                                    bit_type="";
                                }
                                li3Bit_types.add(bit_type);
                            }
                            chooseChannelFragment(titleItemBean.getItemType(), mActivity.getResources().getStringArray(R.array.encode_set_array)[4], li3Bit_types);

                        }else{
                            listBitTypes.addAll(getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()).getBitTypeMap().values());
                            chooseChannelFragment(titleItemBean.getItemType(), mActivity.getResources().getStringArray(R.array.encode_set_array)[4], listBitTypes);
                        }

                        break;
                    case 558://选择视频编码格式
                        List<String> listVideoEncTypes=new ArrayList<>();
                        listVideoEncTypes.addAll(getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()).getVideoEncTypeMap().values());
                        chooseChannelFragment(titleItemBean.getItemType(), mActivity.getResources().getStringArray(R.array.encode_set_array)[8], listVideoEncTypes);
                        break;
                    case 557://选择图像质量
                        List<String> listPicQualitys=new ArrayList<>();
                        // The six quality labels are fixed strings; picQualityToInt in editChange
                        // maps the picked label back to a value.
                        listPicQualitys.add(mActivity.getResources().getString(R.string.pic_quality_0));
                        listPicQualitys.add(mActivity.getResources().getString(R.string.pic_quality_1));
                        listPicQualitys.add(mActivity.getResources().getString(R.string.pic_quality_2));
                        listPicQualitys.add(mActivity.getResources().getString(R.string.pic_quality_3));
                        listPicQualitys.add(mActivity.getResources().getString(R.string.pic_quality_4));
                        listPicQualitys.add(mActivity.getResources().getString(R.string.pic_quality_5));
                        chooseChannelFragment(titleItemBean.getItemType(), mActivity.getResources().getStringArray(R.array.encode_set_array)[7], listPicQualitys);
                        break;
                    case 559://选择I帧间隔
                        List<String> listI_Frame=new ArrayList<>();
                        // Offers the 91 values "10" to "100", which editChange parses back with
                        // Integer.parseInt.
                        for (int i=10;i<=100;i++){
                            listI_Frame.add(i+"");
                        }
                        chooseChannelFragment(titleItemBean.getItemType(), mActivity.getResources().getStringArray(R.array.encode_set_array)[9], listI_Frame);
                        break;
                }
            }catch (Exception e){
                // Any failure while building the option list, such as a null ability set, ends
                // here with a data error toast and no picker.
                ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.data_error));
            }

        }
    }


    /**
     * Reuses a single picker dialog. It is loaded with the row type, title and options and shown
     * only when it is not already showing and no fragment with its tag exists, so repeated taps
     * cannot stack pickers. The picked value returns through editChange with the same type.
     */
    private void chooseChannelFragment(int type, String settingItem, List<String> strings) {
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)
                && getChildManager().findFragmentByTag("ChannelEncodeSetDialogFragment") == null) {
            mChannelEncodeSetDialogFragment.initData(type, settingItem, strings);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel_encode_set_layout;
    }


    /**
     * Applies a picker result. from is the row type from creatTitleBean, and string is the picked
     * text. Most cases convert the text to a device value with the current stream's ability set
     * and update the bean and redraw only when the value changed. Nothing happens while the bean
     * is null.
     */
    public void editChange(String string, int from) {
        if (nowChannelEncodeBean != null) {
            int pos;
            switch (from) {
                case 550:
                    // pos starts at 0 and keeps it when no channel name matches string.
                    pos=0;
                    Iterator<Map.Entry<Integer, String>> iterator = mChMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<Integer, String> entry = iterator.next();
                        if(entry.getValue().equals(string)){
                            pos=entry.getKey();
                            break;
                        }
                    }
                    // Picking the channel already shown changes nothing and starts no request.
                    if (mCurChannel == pos) {
                        //未切换通道
                        break;
                    }
                    mCurChannel = pos;
                    // A new channel gets an empty placeholder under the picked name, and the full
                    // loading chain restarts for it. The rows are redrawn before the device
                    // answers.
                    nowChannelEncodeBean = new ChannelEncodeBean();
                    //初始化默认通道名
                    nowChannelEncodeBean.setChannelName(string);
                    nowChannelEncodeBean.setmAliyunChannelEncodeBean(new AliyunChannelEncodeBean());
                    setNowChannelEncodeBean(nowChannelEncodeBean);
                    initItemData(nowChannelEncodeBean);
                    getMyParentFragment().getEcodeAbility(0, mCurChannel, 20584);
                    break;
                case 551:
                    //获取选择码流类型
                    int stream_type=0;
                    // Any text other than the localized sub-stream label is treated as the main
                    // stream (0).
                    if(MyApplication.getInstance().getResources().getString(R.string.stream_type_child).equals(string)){
                        stream_type=1;
                    }
                    //判断当前通道码流类型是否一样
                    if(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()!=nowChannelEncodeBean.getAliyunChannelEncodeBean().streamTypeToInt(string)){
                        if(stream_type==0){
                            getMyParentFragment().getChannelEncodeBean(stream_type, mCurChannel, 20592);
                        }else{
                            getMyParentFragment().getChannelEncodeBean(stream_type, mCurChannel, 20593);
                        }
                    }
                    break;
                case 555:
                    pos = nowChannelEncodeBean.getAliyunChannelEncodeBean().bitRateToInt(string, getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
                    //如果为自定义码率
                    if(pos==-1){
                        creatCustomBiteDialogFragment(getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
                    }else{
                        if (nowChannelEncodeBean.getAliyunChannelEncodeBean().getBitrate() != pos) {
                            nowChannelEncodeBean.getAliyunChannelEncodeBean().setBitrate(pos);
                            initItemData(nowChannelEncodeBean);
                        }
                    }
                    break;
                case 552:
                    if(getMyParentFragment().getI8HDeviceInfo().getChanNum()==1){
                        //Main Stream--------视频
                        //Aux Stream---------媒体
                        String avtype="";
                        // Localized video and media text goes back to the device strings "Main
                        // Stream" and "Aux Stream"; any other text passes an empty string to
                        // avTypeToInt.
                        if(string.equals(mActivity.getResources().getString(R.string.av_type_video))){
                            avtype="Main Stream";
                        }else if(string.equals(mActivity.getResources().getString(R.string.av_type_media))){
                            avtype="Aux Stream";
                        }
                        pos = nowChannelEncodeBean.getAliyunChannelEncodeBean().avTypeToInt(avtype, getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
                        if (nowChannelEncodeBean.getAliyunChannelEncodeBean().getAVType() != pos) {
                            nowChannelEncodeBean.getAliyunChannelEncodeBean().setAVType(pos);
                            initItemData(nowChannelEncodeBean);
                        }
                    }else{
                        pos = nowChannelEncodeBean.getAliyunChannelEncodeBean().avTypeToInt(string, getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
                        if (nowChannelEncodeBean.getAliyunChannelEncodeBean().getAVType() != pos) {
                            nowChannelEncodeBean.getAliyunChannelEncodeBean().setAVType(pos);
                            initItemData(nowChannelEncodeBean);
                        }
                    }
                    break;
                case 553:
                    pos = nowChannelEncodeBean.getAliyunChannelEncodeBean().resolutionToInt(string, getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
                    if (nowChannelEncodeBean.getAliyunChannelEncodeBean().getResolution() != pos) {
                        nowChannelEncodeBean.getAliyunChannelEncodeBean().setResolution(pos);
                        initItemData(nowChannelEncodeBean);
                    }
                    break;
                case 556:
                    if(getMyParentFragment().getI8HDeviceInfo().getChanNum()==1){
                        // The localized full-frame text goes back to "FULL"; numeric text is
                        // converted unchanged.
                        String frame_rate=string.equals(mActivity.getResources().getString(R.string.str_frame_full))?"FULL":string;
                        pos = nowChannelEncodeBean.getAliyunChannelEncodeBean().frameRateToInt(frame_rate, getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
                        if (nowChannelEncodeBean.getAliyunChannelEncodeBean().getFrameRate() != pos) {
                            nowChannelEncodeBean.getAliyunChannelEncodeBean().setFrameRate(pos);
                            initItemData(nowChannelEncodeBean);
                        }
                    }else{
                        pos = nowChannelEncodeBean.getAliyunChannelEncodeBean().frameRateToInt(string, getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
                        if (nowChannelEncodeBean.getAliyunChannelEncodeBean().getFrameRate() != pos) {
                            nowChannelEncodeBean.getAliyunChannelEncodeBean().setFrameRate(pos);
                            initItemData(nowChannelEncodeBean);
                        }
                    }
                    break;
                case 554:
                    if(getMyParentFragment().getI8HDeviceInfo().getChanNum()==1){
                        //VBR--可变比特率
                        //CBR--恒定比特率
                        String bit_type="";
                        // Localized VBR and CBR labels go back to "VBR" and "CBR"; any other text
                        // becomes an empty string before bitTypeToInt.
                        if(string.equals(mActivity.getResources().getString(R.string.str_vbr))){
                            bit_type="VBR";
                        }else if(string.equals(mActivity.getResources().getString(R.string.str_cbr))){
                            bit_type="CBR";
                        }
                        pos = nowChannelEncodeBean.getAliyunChannelEncodeBean().bitTypeToInt(bit_type, getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
                        if (nowChannelEncodeBean.getAliyunChannelEncodeBean().getBitType() != pos) {
                            nowChannelEncodeBean.getAliyunChannelEncodeBean().setBitType(pos);
                            initItemData(nowChannelEncodeBean);
                        }
                    }else{
                        pos = nowChannelEncodeBean.getAliyunChannelEncodeBean().bitTypeToInt(string, getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
                        if (nowChannelEncodeBean.getAliyunChannelEncodeBean().getBitType() != pos) {
                            nowChannelEncodeBean.getAliyunChannelEncodeBean().setBitType(pos);
                            initItemData(nowChannelEncodeBean);
                        }
                    }
                    break;
                case 558:
                    pos = nowChannelEncodeBean.getAliyunChannelEncodeBean().videoEncTypeToInt(string, getEcodeAbility(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
                    if (nowChannelEncodeBean.getAliyunChannelEncodeBean().getVideoEncType() != pos) {
                        nowChannelEncodeBean.getAliyunChannelEncodeBean().setVideoEncType(pos);
                        initItemData(nowChannelEncodeBean);
                    }
                    break;
                case 557:
                    pos = nowChannelEncodeBean.getAliyunChannelEncodeBean().picQualityToInt(string);
                    if (nowChannelEncodeBean.getAliyunChannelEncodeBean().getPicQuality() != pos) {
                        nowChannelEncodeBean.getAliyunChannelEncodeBean().setPicQuality(pos);
                        initItemData(nowChannelEncodeBean);
                    }
                    break;
                case 559:
                    // The interval is parsed and stored without a change check, so the rows are
                    // always redrawn. Picker values 10 to 100 all parse.
                    nowChannelEncodeBean.getAliyunChannelEncodeBean().setIFrameInterval(Integer.parseInt(string));
                    initItemData(nowChannelEncodeBean);
                    break;
            }
        }

    }

    /**
     * 创建自定义比特率dialog
     */
    private void creatCustomBiteDialogFragment(ChannelEcondeAbilityBean channelEcondeAbilityBean) {
        // Reuses one custom-bitrate dialog, passes it the current stream's ability set and shows
        // it synchronously with showNow, unless FragmentCheckUtil reports it already shown under
        // its tag.
        if(customBiteDialogFragment==null){
            customBiteDialogFragment=new CustomBiteDialogFragment();
        }
        if (!FragmentCheckUtil.dialogFragmentIsShow(customBiteDialogFragment, "CustomBiteDialogFragment", getChildManager())) {
            customBiteDialogFragment.setChannelEcondeAbilityBean(channelEcondeAbilityBean);
            customBiteDialogFragment.showNow(getChildManager(), "CustomBiteDialogFragment");
        }
    }

    /**
     * Restarts the loading chain for the current channel from the main-stream ability request. The
     * final 20592 reply then replaces nowChannelEncodeBean and redraws the rows. from is not used.
     */
    public void selectSure(int from) {
        getMyParentFragment().getEcodeAbility(0,mCurChannel, 20584);
    }

    /**
     * 自定义比特率
     * @param bite 比特率
     */
    public void customBite(int bite){
        // Marks the bitrate as custom before storing the entered value. Single-channel devices use
        // -1, which rigthClick's custom check recognises; others use 0. With bite 4096 on a
        // single-channel device, bitrate becomes -1 and inBit 4096.
        if(getMyParentFragment().getI8HDeviceInfo().getChanNum()==1){
            nowChannelEncodeBean.getAliyunChannelEncodeBean().setBitrate(-1);
        }else{
            nowChannelEncodeBean.getAliyunChannelEncodeBean().setBitrate(0);
        }
        //替换成自定义比特率
        nowChannelEncodeBean.getAliyunChannelEncodeBean().setInBit(bite);
        initItemData(nowChannelEncodeBean);
    }


    /**
     * 根据流类型获取能力集
     * @param stream_type 主码流-0 辅码流-1
     * @return
     */
    public ChannelEcondeAbilityBean getEcodeAbility(int stream_type){
        // Stream type 0 selects the main-stream map and any other value the sub-stream map, both
        // keyed by mCurChannel. The result is null until the matching 20584 or 20585 reply has
        // stored a set for that channel.
        if(stream_type==0){
            return mAbility4MainMap.get(mCurChannel);
        }else{
            return mAbility4SubMap.get(mCurChannel);
        }
    }
}
