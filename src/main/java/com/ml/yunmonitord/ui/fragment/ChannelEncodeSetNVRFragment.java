/*
 * Edits the video encoding settings of one channel of a multi-channel recorder and sends the
 * changed settings to the device. A working ChannelEncodeBean is shown as ten list rows (item
 * types 550 to 559). Tapping a row opens a choice dialog, and the chosen text comes back through
 * editChange, which updates the working bean and rebuilds the rows. The parent fragment provides
 * the child device list, cached ability data and the asynchronous queries; fetched encode data
 * arrives through handleMessage. The right title button compares the working bean with a snapshot
 * taken when it was set, and submits through the parent's presenter only when that comparison
 * returns true.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DeviceSetAdapter;
import com.ml.yunmonitord.model.AliyunChannelEncodeBean;
import com.ml.yunmonitord.model.ChannelAbilityBean;
import com.ml.yunmonitord.model.ChannelEcondeAbilityBean;
import com.ml.yunmonitord.model.ChannelEncodeBean;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.TitleItemBean;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.DataPropertyComparUtil;
import com.ml.yunmonitord.util.DeviceUtils;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosted inside DeviceSetHighFragment, reached through getMyParentFragment. Implements the
 * adapter's row-click callback, so row taps arrive in OnItemViewClick.
 */
public class ChannelEncodeSetNVRFragment extends BaseFragment<DeviceSetHighFragment> implements DeviceSetAdapter.OnItemClick {

    public final static String TAG = "ChannelEncodeSet";
    /**
     * Query codes passed as selectType to CreatDialog and matched again in selectSure. Code 0,
     * used without a constant, means fetching the encode bean again.
     */
    public static final int TYEP_QUERY_CHANNELABILITY = 1;
    public static final int TYEP_QUERY_CHANNELECODEABILITY = 2;
    public static final int TYEP_QUERY_CHANNELENCODEBEAN = 0;

    @BindView(R.id.channel_channel_encode_set_layout_title)
    TitleView channelChannelEncodeSetLayoutTitle;

    @BindView(R.id.channel_channel_encode_set_layout_rl)
    RecyclerView channelChannelEncodeSetLayoutRl;


    /**
     * Working bean that editChange changes in place. It can be supplied before the view is
     * created, and onDestroyView clears it.
     */
    private ChannelEncodeBean nowChannelEncodeBean;

    /**
     * Child devices of the recorder, replaced in initCreat by the parent's list after
     * Utils.filterChildList. Channel names shown in the channel picker come from this list, and
     * editChange matches against the same names.
     */
    private ArrayList<DeviceInfoBean> childDevicelist = new ArrayList<>();

    private DeviceSetAdapter deviceSetAdapter;

    /**
     * Snapshot of nowChannelEncodeBean made by copyData at each setChannelEncodeBean call.
     * rigthClick compares it with the working bean.
     */
    private ChannelEncodeBean copyChannelEncodeBean;
    /**
     * Created on first use and reused, so each dialog exists at most once per fragment instance.
     */
    private CustomBiteDialogFragment customBiteDialogFragment;
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;


    /**
     * Device id used for ability and encode queries. An empty string means no id is known yet: row
     * 551 then refuses to open, and selectSure falls back to the first child device.
     */
    private String iotid;


    /**
     * Every replacement of the working bean also retakes the snapshot. Switching channel or
     * loading fetched data therefore resets the baseline that rigthClick compares against.
     */
    public void setChannelEncodeBean(ChannelEncodeBean channelEncodeBean){
        this.nowChannelEncodeBean = channelEncodeBean;
        copyChannelEncodeBean = DataPropertyComparUtil.copyData(nowChannelEncodeBean,ChannelEncodeBean.class);
    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel_encode_set_layout;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void initCreat() {
        // Starts empty so the id comes only from a bean that has been supplied or fetched.
        iotid = "";
        channelChannelEncodeSetLayoutTitle.setTitleColor(R.color.font_base_color);
        channelChannelEncodeSetLayoutTitle.setLayoutBg(R.color.white);
        channelChannelEncodeSetLayoutTitle.initTitleView(R.mipmap.arrow_left,
                mActivity.getResources().getString(R.string.encode_set),
                mActivity.getResources().getString(R.string.complete),this);


        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        deviceSetAdapter = new DeviceSetAdapter();

        channelChannelEncodeSetLayoutRl.setLayoutManager(manager);
        channelChannelEncodeSetLayoutRl.setAdapter(deviceSetAdapter);

        deviceSetAdapter.setListener(this);

        // The cast requires the parent to return an ArrayList. The filtered list that follows is
        // the one used by every later lookup.
        childDevicelist = (ArrayList<DeviceInfoBean>) getMyParentFragment().getDeviceChildList();
        childDevicelist = Utils.filterChildList(childDevicelist , getMyParentFragment().getDeviceInfoBean());


        // When a bean was set before creation, the rows are drawn from it at once and its iotid
        // becomes the query id.
        if(nowChannelEncodeBean != null){
            initItemData(nowChannelEncodeBean);
            iotid = nowChannelEncodeBean.getIotid();
        }else {
            // With no bean, the channel ability of the first child is requested.
            // childDevicelist.get(0) requires at least one child. A placeholder bean with an empty
            // AliyunChannelEncodeBean lets the rows render, and iotid stays empty.
            getMyParentFragment().getChannelAbility(childDevicelist.get(0).getDeviceId());
            ChannelEncodeBean channelEncodeBean = new ChannelEncodeBean();
            channelEncodeBean.setChannelName(Utils.childDeviceInfoBeanName(childDevicelist.get(0).getDeviceName()));
            channelEncodeBean.setmAliyunChannelEncodeBean(new AliyunChannelEncodeBean());
            setChannelEncodeBean(channelEncodeBean);
            initItemData(nowChannelEncodeBean);
        }
    }

    @Override
    public void onDestroyView() {
        // Clearing the bean means a later initCreat takes the placeholder path unless
        // setChannelEncodeBean is called again first.
        nowChannelEncodeBean = null;
        super.onDestroyView();
    }

    /**
     * 初始化数据
     */
    private void initItemData(ChannelEncodeBean codeBean) {
        // Rebuilds the whole row list from the encode_set_array entries, one row per entry. Every
        // edit calls this to redraw, rather than updating a single row.
        String[] stringArray = mActivity.getResources().getStringArray(R.array.encode_set_array);
        ArrayList<TitleItemBean> titleItemBeanArrayList = new ArrayList<>();
        for (int i = 0; i < stringArray.length; i++) {
            titleItemBeanArrayList.add(creatTitleBean(stringArray[i], i,codeBean));
        }
        deviceSetAdapter.setData(titleItemBeanArrayList);
    }


    /**
     * Picks the row type by comparing justName with the array entries as text, not by position:
     * entries 0 to 9 map to types 550 to 559, and any other name gets an empty init(). For
     * example, the name equal to entry 3 becomes type 553, and its value comes from
     * resolutionToString using the ability for the bean's iotid and stream type.
     */
    private TitleItemBean creatTitleBean(String justName, int position, ChannelEncodeBean codeBean) {
        TitleItemBean bean = new TitleItemBean();
        if(mActivity.getResources().getStringArray(R.array.encode_set_array)[0].equals(justName)){
            bean.init(justName,R.mipmap.arrow_right_gray,codeBean.getChannelName(),550);
        }else if(mActivity.getResources().getStringArray(R.array.encode_set_array)[1].equals(justName)){
            bean.init(justName,R.mipmap.arrow_right_gray,codeBean.getAliyunChannelEncodeBean().
                            streamTypeToString(),551);
        }else if(mActivity.getResources().getStringArray(R.array.encode_set_array)[2].equals(justName)){
            // Rows 552 to 556 and 558 format their value through the parent's cached ability for
            // the current stream type. Rows 550, 551, 557 and 559 read only the bean.
            bean.init(justName,R.mipmap.arrow_right_gray,codeBean.getAliyunChannelEncodeBean().
                            avTypeToString(getMyParentFragment().getEcodeAbility(codeBean.getIotid(),codeBean.getAliyunChannelEncodeBean().
                                    getStreamType())),552);
        }else if(mActivity.getResources().getStringArray(R.array.encode_set_array)[3].equals(justName)){
            bean.init(justName,R.mipmap.arrow_right_gray,codeBean.getAliyunChannelEncodeBean().
                            resolutionToString(getMyParentFragment().getEcodeAbility(codeBean.getIotid(),codeBean.getAliyunChannelEncodeBean().
                                    getStreamType())),553);
        }else if(mActivity.getResources().getStringArray(R.array.encode_set_array)[4].equals(justName)){
            bean.init(justName,R.mipmap.arrow_right_gray,codeBean.getAliyunChannelEncodeBean().
                            bitTypeToString(getMyParentFragment().getEcodeAbility(codeBean.getIotid(),codeBean.getAliyunChannelEncodeBean().
                                    getStreamType())),554);
        }else if(mActivity.getResources().getStringArray(R.array.encode_set_array)[5].equals(justName)){
            bean.init(justName,R.mipmap.arrow_right_gray,codeBean.getAliyunChannelEncodeBean().
                            bitRateToString(getMyParentFragment().getEcodeAbility(codeBean.getIotid(),codeBean.getAliyunChannelEncodeBean().
                                    getStreamType())),555);
        }else if(mActivity.getResources().getStringArray(R.array.encode_set_array)[6].equals(justName)){
            bean.init(justName,R.mipmap.arrow_right_gray,codeBean.getAliyunChannelEncodeBean().
                            frameRateToString(getMyParentFragment().getEcodeAbility(codeBean.getIotid(),codeBean.getAliyunChannelEncodeBean().
                                    getStreamType())),556);
        }else if(mActivity.getResources().getStringArray(R.array.encode_set_array)[7].equals(justName)){
            bean.init(justName,R.mipmap.arrow_right_gray,codeBean.getAliyunChannelEncodeBean().
                            picQualityToString(),557);
        }else if(mActivity.getResources().getStringArray(R.array.encode_set_array)[8].equals(justName)){
            bean.init(justName,R.mipmap.arrow_right_gray,codeBean.getAliyunChannelEncodeBean().
                            videoEncTypeToString(getMyParentFragment().getEcodeAbility(codeBean.getIotid(),codeBean.getAliyunChannelEncodeBean().
                                    getStreamType())),558);
        }else if(mActivity.getResources().getStringArray(R.array.encode_set_array)[9].equals(justName)){
            bean.init(justName,R.mipmap.arrow_right_gray,codeBean.getAliyunChannelEncodeBean().
                            iFrameIntervalToString(),559);
        }else {
            bean.init();
        }
        return bean;
    }



    @Override
    public void leftClick() {
        // Returns only when flagLeftClick reports false. The base class handler runs either way.
        if(!flagLeftClick()) mActivity.onBackPressed();
        super.leftClick();
    }




    @Override
    public void rigthClick() {
        super.rigthClick();
        // With no working bean there is nothing to send, so a dialog with selectType 0 offers to
        // fetch the encode data again.
        if(nowChannelEncodeBean == null){
            CreatDialog(mActivity.getString(R.string.encode_info_error_is_reopen_view),0);
            return;
        }
        // Only the inner AliyunChannelEncodeBean is sent, keyed by the bean's iotid. If the
        // presenter is null, nothing is sent and nothing is shown.
        if(DataPropertyComparUtil.moreConsistent(nowChannelEncodeBean,copyChannelEncodeBean)){
            AliyunChannelEncodeBean targetBean = nowChannelEncodeBean.getAliyunChannelEncodeBean();
            if (getMyParentFragment().mPersenter != null)
                getMyParentFragment().mPersenter.setDeviceEncode(nowChannelEncodeBean.getIotid(),targetBean);
        }else {
            ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.modify_data_before_submitting));
        }
    }




    /**
     * selectType travels with the dialog and comes back as the argument of selectSure, which
     * decides which query to repeat.
     */
    private void CreatDialog(String content,int selectType){
        SureCancleDialogFragment sureCancleDialogFragment = new SureCancleDialogFragment<>();
        sureCancleDialogFragment.initContent(content, selectType);
        sureCancleDialogFragment.show(getChildManager(), "SureCancleDialogFragment");
    }


    @Override
    public boolean handleMessage(Message msg) {
        // 65576 is the same code that selectSure passes to creatLoadDialog, so the loading dialog
        // is closed before the result is applied. A null obj leaves the current bean, rows and
        // iotid as they are.
        switch (msg.what){
            case 65576:
                ((HomeAcitivty)mActivity).cancleLoadDialog(65576);
                if(msg.obj != null){
                    // A fetched bean replaces the working one, retakes the snapshot, redraws the
                    // rows and sets the query id.
                    ChannelEncodeBean codeBean = (ChannelEncodeBean) msg.obj;
                    setChannelEncodeBean(codeBean);
                    initItemData(nowChannelEncodeBean);
                    iotid = nowChannelEncodeBean.getIotid();
                }
                break;
        }
        return false;
    }


    @Override
    public void OnItemViewClick(TitleItemBean itemBean, int position) {
        // Any exception while building a choice list is caught and shown as a generic data-error
        // toast. This includes a dereference of an ability bean that getEcodeAbility returned as
        // null.
        try {
            switch (itemBean.getItemType()){
                case 550:
                    /**
                     *   通道
                     */
                    if(DeviceUtils.isHVR(getMyParentFragment().getDeviceInfoBean())){
                        return;
                    }


                    ArrayList<String> intentList = new ArrayList<>();

                    // The same display names are used here and in editChange, so a chosen name is
                    // mapped back to its DeviceInfoBean by text equality.
                    if(childDevicelist != null){
                        for (DeviceInfoBean bean : childDevicelist){
                            intentList.add(Utils.childDeviceInfoBeanName(bean.getDeviceName()));
                        }
                        chooseChannelFragment(itemBean.getItemType(),
                                mActivity.getResources().getStringArray(R.array.encode_set_array)[0],intentList);
                    }else {
                        ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.device_nvr_child_error));
                    }
                    break;
                case 551:
                    /**
                     *  码流类型
                     */
                    if(TextUtils.isEmpty(iotid)){
                        CreatDialog(mActivity.getString(R.string.channel_ability_info_error_is_reopen_view),TYEP_QUERY_CHANNELABILITY);
                        return;
                    }

                    // Only main and child stream labels are offered. editChange turns the chosen
                    // label back into a number with streamTypeToInt.
                    ArrayList<String> streamList = new ArrayList<>();
                    streamList.add(mActivity.getResources().getString(R.string.stream_type_main));
                    streamList.add(mActivity.getResources().getString(R.string.stream_type_child));
                    chooseChannelFragment(itemBean.getItemType(),
                            mActivity.getResources().getStringArray(R.array.encode_set_array)[1],streamList);
                    break;
                case 552:
                    /**
                     *  音视频类型
                     */
                    if(nowChannelEncodeBean == null || nowChannelEncodeBean.getAliyunChannelEncodeBean() == null){
                        CreatDialog(mActivity.getString(R.string.encode_info_error_is_reopen_view),0);
                        return;
                    }

                    // The options are the value labels of the ability map for the current stream,
                    // in the map's iteration order. editChange converts the chosen label back
                    // through the same ability bean.
                    ArrayList<String> avList = new ArrayList<>();
                    avList.addAll(getMyParentFragment().
                            getEcodeAbility(nowChannelEncodeBean.getIotid(),
                                    nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()).getAVTypeMap().values());
                    chooseChannelFragment(itemBean.getItemType(),
                            mActivity.getResources().getStringArray(R.array.encode_set_array)[2],avList);
                    break;
                case 553:
                    /**
                     *  Resolution  分辨率
                     */
                    if(nowChannelEncodeBean == null || nowChannelEncodeBean.getAliyunChannelEncodeBean() == null){
                        CreatDialog(mActivity.getString(R.string.encode_info_error_is_reopen_view),0);
                        return;
                    }
                    ArrayList<String> resolutionList = new ArrayList<>();
                    resolutionList.addAll(getMyParentFragment().
                            getEcodeAbility(nowChannelEncodeBean.getIotid(),
                                    nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()).getResolutionMap().values());
                    chooseChannelFragment(itemBean.getItemType(),
                            mActivity.getResources().getStringArray(R.array.encode_set_array)[3],resolutionList);
                    break;
                case 554:
                    /**
                     *  码率类型
                     */
                    if(nowChannelEncodeBean == null || nowChannelEncodeBean.getAliyunChannelEncodeBean() == null){
                        CreatDialog(mActivity.getString(R.string.encode_info_error_is_reopen_view),0);
                        return;
                    }
                    ArrayList<String> bitList = new ArrayList<>();
                    bitList.addAll(getMyParentFragment().
                            getEcodeAbility(nowChannelEncodeBean.getIotid(),
                                    nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()).getBitTypeMap().values());
                    chooseChannelFragment(itemBean.getItemType(),
                            mActivity.getResources().getStringArray(R.array.encode_set_array)[4],bitList);
                    break;
                case 555:
                    /**
                     *  码率
                     */
                    if(nowChannelEncodeBean == null || nowChannelEncodeBean.getAliyunChannelEncodeBean() == null){
                        CreatDialog(mActivity.getString(R.string.encode_info_error_is_reopen_view),0);
                        return;
                    }

                    /**创建选择框*/
                    ArrayList<String> bitRateList = new ArrayList<>();
                    bitRateList.addAll(getMyParentFragment().getEcodeAbility(nowChannelEncodeBean.getIotid(),
                            nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()).getBitRateMap().values());
                    chooseChannelFragment(itemBean.getItemType(),
                            mActivity.getResources().getStringArray(R.array.encode_set_array)[5],bitRateList);
                    break;
                case 556:
                    /**
                     *  帧率
                     */
                    if(nowChannelEncodeBean == null || nowChannelEncodeBean.getAliyunChannelEncodeBean() == null){
                        CreatDialog(mActivity.getString(R.string.encode_info_error_is_reopen_view),0);
                        return;
                    }

                    ArrayList<String> frameList = new ArrayList<>();
                    frameList.addAll(getMyParentFragment().
                            getEcodeAbility(nowChannelEncodeBean.getIotid(),
                                    nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()).getFrameRateMap().values());
                    chooseChannelFragment(itemBean.getItemType(),
                            mActivity.getResources().getStringArray(R.array.encode_set_array)[6],frameList);
                    break;
                case 557:
                    /**
                     *  图像质量
                     */
                    if(nowChannelEncodeBean == null || nowChannelEncodeBean.getAliyunChannelEncodeBean() == null){
                        CreatDialog(mActivity.getString(R.string.encode_info_error_is_reopen_view),0);
                        return;
                    }
                    // Six fixed quality labels that do not depend on ability. picQualityToInt
                    // converts the choice back.
                    ArrayList<String> picList = new ArrayList<>();
                    picList.add(mActivity.getResources().getString(R.string.pic_quality_0));
                    picList.add(mActivity.getResources().getString(R.string.pic_quality_1));
                    picList.add(mActivity.getResources().getString(R.string.pic_quality_2));
                    picList.add(mActivity.getResources().getString(R.string.pic_quality_3));
                    picList.add(mActivity.getResources().getString(R.string.pic_quality_4));
                    picList.add(mActivity.getResources().getString(R.string.pic_quality_5));
                    chooseChannelFragment(itemBean.getItemType(),
                            mActivity.getResources().getStringArray(R.array.encode_set_array)[7],picList);
                    break;
                case 558:
                    /**
                     *   编码类型
                     */
                    if(nowChannelEncodeBean == null || nowChannelEncodeBean.getAliyunChannelEncodeBean() == null){
                        CreatDialog(mActivity.getString(R.string.encode_info_error_is_reopen_view),0);
                        return;
                    }
                    ArrayList<String> videoList = new ArrayList<>();
                    videoList.addAll(getMyParentFragment().
                            getEcodeAbility(nowChannelEncodeBean.getIotid(),
                                    nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()).getVideoEncTypeMap().values());
                    chooseChannelFragment(itemBean.getItemType(),
                            mActivity.getResources().getStringArray(R.array.encode_set_array)[8],videoList);
                    break;
                case 559:
                    /**
                     *  I帧间隔
                     */
                    if(nowChannelEncodeBean == null || nowChannelEncodeBean.getAliyunChannelEncodeBean() == null){
                        CreatDialog(mActivity.getString(R.string.encode_info_error_is_reopen_view),0);
                        return;
                    }
                    ArrayList<String> itemList = new ArrayList<>();
                    // Offers I-frame intervals 10 through 100 inclusive, 91 entries, so the text
                    // returned to editChange always parses as an integer.
                    for(int i = 10;i<101;i++){
                        itemList.add(i+"");
                    }
                    chooseChannelFragment(itemBean.getItemType(),
                            mActivity.getResources().getStringArray(R.array.encode_set_array)[9],itemList);
                    break;
                default:

                    break;
            }
        }catch (Exception e){
            ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.data_error));

        }
    }



    /**
     * Reuses a single dialog instance and shows it only when it is not already showing and no
     * fragment with its tag exists in the child manager, so a quick second tap does not stack a
     * second picker. initData runs only when the dialog is actually shown.
     */
    private void chooseChannelFragment(int itemType,String itemName,List<String> list){


        if(mChannelEncodeSetDialogFragment == null){
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }

        if(!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment) &&
                getChildManager().findFragmentByTag("ChannelEncodeSetDialogFragment") == null){

            mChannelEncodeSetDialogFragment.initData(itemType,itemName,list);
            mChannelEncodeSetDialogFragment.show(getChildManager(),"ChannelEncodeSetDialogFragment");
        }

    }



    /**
     * Called with the chosen label and the row type that opened the picker. Most cases convert the
     * label to a device value, store it only when it differs from the current one, and then redraw
     * all rows. Nothing is sent to the device here.
     */
    public void editChange(String change, int itemType) {
        if(nowChannelEncodeBean == null){
            return;
        }
        switch (itemType){
            case 550:
                /**
                 *  通道
                 */
                if(childDevicelist != null){
                    for (DeviceInfoBean bean : childDevicelist){
                        if(Utils.childDeviceInfoBeanName(bean.getDeviceName()).equals(change)){
                            ChannelEncodeBean bean1 = new ChannelEncodeBean();
                            bean1.setChannelName(Utils.childDeviceInfoBeanName(bean.getDeviceName()));
                            bean1.setmAliyunChannelEncodeBean(new AliyunChannelEncodeBean());
                            setChannelEncodeBean(bean1);
                            initItemData(nowChannelEncodeBean);
                            changeChannel(bean);
                            break;
                        }
                    }
                }
                break;
            case 551:
                /**
                 *  码流类型
                 */
                if(nowChannelEncodeBean == null){
                    changeStream(iotid);
                    return;
                }

                // Acts only when the chosen stream differs from the current one. If ability for
                // the new stream is not cached, ability is requested; otherwise the encode bean
                // for that stream is requested. The working bean's stream type is not changed
                // here.
                if(nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()!=
                        nowChannelEncodeBean.getAliyunChannelEncodeBean().streamTypeToInt(change)){
                    if (getMyParentFragment().getEcodeAbility(nowChannelEncodeBean.getIotid(),
                            nowChannelEncodeBean.getAliyunChannelEncodeBean().streamTypeToInt(change)) == null){
                        getMyParentFragment().getDeviceEcodeAbility(nowChannelEncodeBean.getIotid(),nowChannelEncodeBean.getAliyunChannelEncodeBean().streamTypeToInt(change));
                    }else {
                        getMyParentFragment().getChannelEncodeBean(nowChannelEncodeBean.getIotid(),
                                nowChannelEncodeBean.getAliyunChannelEncodeBean().streamTypeToInt(change));
                    }
                }
                break;
            case 552:
                /**
                 *  音视频类型
                 */
                int avType = nowChannelEncodeBean.getAliyunChannelEncodeBean().avTypeToInt(change,getMyParentFragment().
                        getEcodeAbility(nowChannelEncodeBean.getIotid(),
                                nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
                if( nowChannelEncodeBean.getAliyunChannelEncodeBean().getAVType() != avType){
                    nowChannelEncodeBean.getAliyunChannelEncodeBean().setAVType(avType);
                    initItemData(nowChannelEncodeBean);
                }
                break;
            case 553:
                /**
                 *  Resolution  分辨率
                 */
                int resolution = nowChannelEncodeBean.getAliyunChannelEncodeBean().resolutionToInt(change,getMyParentFragment().
                        getEcodeAbility(nowChannelEncodeBean.getIotid(),
                                nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
                if( nowChannelEncodeBean.getAliyunChannelEncodeBean().getResolution() != resolution){
                    nowChannelEncodeBean.getAliyunChannelEncodeBean().setResolution(resolution);
                    initItemData(nowChannelEncodeBean);
                }
                break;
            case 554:
                /**
                 *  码率类型
                 */
                int bitType = nowChannelEncodeBean.getAliyunChannelEncodeBean().bitTypeToInt(change,getMyParentFragment().
                        getEcodeAbility(nowChannelEncodeBean.getIotid(),
                                nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
                if( nowChannelEncodeBean.getAliyunChannelEncodeBean().getBitType() != bitType){
                    nowChannelEncodeBean.getAliyunChannelEncodeBean().setBitType(bitType);
                    initItemData(nowChannelEncodeBean);
                }
                break;
            case 555:
                /**
                 *  码率
                 */
                int bitrate = nowChannelEncodeBean.getAliyunChannelEncodeBean().bitRateToInt(change,getMyParentFragment().
                        getEcodeAbility(nowChannelEncodeBean.getIotid(),
                                nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));

                // -1 from bitRateToInt stores nothing and opens the custom bitrate dialog instead.
                // customBite later applies the typed value.
                if(bitrate == -1){
                    creatCustomBiteDialogFragment(getMyParentFragment().
                            getEcodeAbility(nowChannelEncodeBean.getIotid(),
                                    nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
                    break;
                }


                // For example, if the current bitrate is 2048 and the label maps to 1024,
                // setBitrate(1024) runs and the rows redraw. An equal value skips both.
                if( nowChannelEncodeBean.getAliyunChannelEncodeBean().getBitrate() != bitrate){
                    nowChannelEncodeBean.getAliyunChannelEncodeBean().setBitrate(bitrate);
                    initItemData(nowChannelEncodeBean);
                }
                break;
            case 556:
                /**
                 *  帧率
                 */
                int frameRate = nowChannelEncodeBean.getAliyunChannelEncodeBean().frameRateToInt(change,getMyParentFragment().
                        getEcodeAbility(nowChannelEncodeBean.getIotid(),
                                nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
                if( nowChannelEncodeBean.getAliyunChannelEncodeBean().getFrameRate() != frameRate){
                    nowChannelEncodeBean.getAliyunChannelEncodeBean().setFrameRate(frameRate);
                    initItemData(nowChannelEncodeBean);
                }
                break;
            case 557:
                /**
                 *  图像质量
                 */
                int picQuality = nowChannelEncodeBean.getAliyunChannelEncodeBean().picQualityToInt(change);
                if( nowChannelEncodeBean.getAliyunChannelEncodeBean().getPicQuality() != picQuality){
                    nowChannelEncodeBean.getAliyunChannelEncodeBean().setPicQuality(picQuality);
                    initItemData(nowChannelEncodeBean);
                }
                break;
            case 558:
                /**
                 *   编码类型
                 */
                int videoEncType = nowChannelEncodeBean.getAliyunChannelEncodeBean().videoEncTypeToInt(change,getMyParentFragment().
                        getEcodeAbility(nowChannelEncodeBean.getIotid(),
                                nowChannelEncodeBean.getAliyunChannelEncodeBean().getStreamType()));
                if( nowChannelEncodeBean.getAliyunChannelEncodeBean().getVideoEncType() != videoEncType){
                    nowChannelEncodeBean.getAliyunChannelEncodeBean().setVideoEncType(videoEncType);
                    initItemData(nowChannelEncodeBean);
                }
                break;
            case 559:
                /**
                 *  I帧间隔
                 */
                nowChannelEncodeBean.getAliyunChannelEncodeBean().setIFrameInterval(Integer.parseInt(change));
                initItemData(nowChannelEncodeBean);
                break;
        }


    }


    /**
     * Reuses one dialog. The tag lookup through dialogFragmentIsShow stops a second copy. showNow
     * adds it synchronously before the ability bean it was given is used.
     */
    private void creatCustomBiteDialogFragment(ChannelEcondeAbilityBean channelEcondeAbilityBean){
        if(customBiteDialogFragment == null){
            customBiteDialogFragment = new CustomBiteDialogFragment();
        }
        if(!FragmentCheckUtil.dialogFragmentIsShow(customBiteDialogFragment,"CustomBiteDialogFragment",getChildManager())){
            customBiteDialogFragment.setChannelEcondeAbilityBean(channelEcondeAbilityBean);
            customBiteDialogFragment.showNow(getChildManager(),"CustomBiteDialogFragment");
        }
    }





    /**
     * 切换通道，通道能力检测
     * @param deviceInfoBean
     */
    private void changeChannel(DeviceInfoBean deviceInfoBean) {
        // Three-level check for the newly chosen child. If channel ability is missing, it is
        // requested. If the channel lacks encode config, a toast is shown. If it has it, the
        // encode ability for the stream shown in row index 1 is checked, then the cached encode
        // bean is looked up.
        if(deviceInfoBean != null){
            switch (checkHasChannelAbilityBean(deviceInfoBean.getDeviceId())){
                case RESULT_NULL:
                    iotid = deviceInfoBean.getDeviceId();
                    // iotid was just set to the device id, so the first child is used only when
                    // that id is empty.
                    getMyParentFragment().getChannelAbility(TextUtils.isEmpty(iotid)?childDevicelist.get(0).getDeviceId():iotid);
                    break;
                case RESULT_FALSE:
                    ToastUtils.getToastUtils().showToast(mActivity,mActivity.getResources().getString(R.string.child_device_not_supported));
                    break;
                case RESULT_TURE:
                    /*
                        有能力集 检测当前码流编码能力集
                     */
                    switch (checkHasChannelEcodeAbilityBean(deviceInfoBean.getDeviceId(),
                            Utils.streamTypeToInt(deviceSetAdapter.getList().get(1).getItemRightInfo()))){
                        case RESULT_NULL:
                            iotid = deviceInfoBean.getDeviceId();
                            getMyParentFragment().getDeviceEcodeAbility(TextUtils.isEmpty(iotid)?childDevicelist.get(0).getDeviceId():iotid,
                                    Utils.streamTypeToInt(deviceSetAdapter.getList().get(1).getItemRightInfo()));
                            break;
                        case RESULT_TURE:
                            ChannelEncodeBean channelEncodeBean = null;
                            // Stream 0 is looked up in the parent's main map and any other stream
                            // in its child map, both keyed by device id.
                            if(Utils.streamTypeToInt(deviceSetAdapter.getList().get(1).getItemRightInfo()) == 0){
                                channelEncodeBean = getMyParentFragment().getMap().get(deviceInfoBean.getDeviceId());
                            }else {
                                channelEncodeBean = getMyParentFragment().getChildMap().get(deviceInfoBean.getDeviceId());
                            }
                            if(channelEncodeBean != null){
                                setChannelEncodeBean(channelEncodeBean);
                                iotid = nowChannelEncodeBean.getIotid();
                                initItemData(nowChannelEncodeBean);

                            }else {
                                iotid = deviceInfoBean.getDeviceId();
                                // No cached bean exists for this channel and stream. The id is
                                // recorded so that confirming the dialog (selectType 0) fetches it
                                // in selectSure.
                                CreatDialog(mActivity.getString(R.string.encode_info_is_get),0);
                            }
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * The parameter holds a device id, not a bean. It follows the same lookup as the RESULT_TURE
     * branch of changeChannel, but it does not redraw the rows when a cached bean is found.
     */
    private void changeStream(String deviceInfoBean) {
        switch (checkHasChannelEcodeAbilityBean(deviceInfoBean,Utils.streamTypeToInt(deviceSetAdapter.getList().get(1).getItemRightInfo()))){
            case RESULT_NULL:
                iotid = deviceInfoBean;
                // Missing encode ability leads to a dialog whose confirmation (selectType 2)
                // requests it for the recorded id.
                CreatDialog(mActivity.getResources().getString(R.string.channel_ecode_ability_info_error_is_reopen_view),TYEP_QUERY_CHANNELECODEABILITY);
                break;
            case RESULT_TURE:
                ChannelEncodeBean channelEncodeBean = null;
                if(Utils.streamTypeToInt(deviceSetAdapter.getList().get(1).getItemRightInfo()) == 0){
                    channelEncodeBean = getMyParentFragment().getMap().get(deviceInfoBean);
                }else {
                    channelEncodeBean = getMyParentFragment().getChildMap().get(deviceInfoBean);
                }
                if(channelEncodeBean != null){
                    setChannelEncodeBean(channelEncodeBean);
                    iotid = nowChannelEncodeBean.getIotid();
                }else {
                    iotid = deviceInfoBean;
                    CreatDialog(mActivity.getString(R.string.encode_info_error_is_reopen_view),0);
                }
                break;
        }

    }

    /**
     * 通道能力检测
     * @param iotId
     */
    private CheckResult checkHasChannelAbilityBean(String iotId){
        // A null ability bean gives RESULT_NULL. Otherwise the result is RESULT_TURE or
        // RESULT_FALSE, depending on isHasEncodeConfig.
        ChannelAbilityBean bean = getMyParentFragment().getChannelAbilityBean(iotId);
        if(bean == null){
            return CheckResult.RESULT_NULL;
        }else {
            if(bean.isHasEncodeConfig())
                return CheckResult.RESULT_TURE;
            else
                return CheckResult.RESULT_FALSE;
        }
    }

    /**
     * 通道编码详细能力检测
     * @param iotId
     * @param streamType
     */
    private CheckResult checkHasChannelEcodeAbilityBean(String iotId,int streamType){
        // Only checks whether ability is cached for this id and stream, so it never returns
        // RESULT_FALSE.
        ChannelEcondeAbilityBean bean = getMyParentFragment().getEcodeAbility(iotId,streamType);
        if(bean == null){
            return CheckResult.RESULT_NULL;
        }else {
            return CheckResult.RESULT_TURE;
        }
    }

    /**
     * Result of the cache checks: nothing cached, cached but not supporting encode config, or
     * cached and usable. RESULT_FALSE comes only from checkHasChannelAbilityBean.
     */
    enum CheckResult{
        /**
         * 空
         */
        RESULT_NULL,
        /**
         * 指定类型不匹配
         */
        RESULT_FALSE,
        /**
         * 正确产物
         */
        RESULT_TURE;
    }


    /**
     * Runs the query chosen when the dialog was created. For type 0 with no id, the loading dialog
     * (code 65576) is shown and getChannelEncodeBean(false) is called. With an id, stream 0 encode
     * data is requested for that id without a loading dialog. Types 1 and 2 show the loading
     * dialog, then query channel ability or stream encode ability, using the first child when no
     * id is known.
     */
    public void selectSure(int selectType) {
        if(0 == selectType){
            if(TextUtils.isEmpty(iotid)){
                ((HomeAcitivty)mActivity).creatLoadDialog("",65576);
                getMyParentFragment().getChannelEncodeBean(false);
            }else {
                getMyParentFragment().getChannelEncodeBean(iotid,0);
            }
        }else if(TYEP_QUERY_CHANNELABILITY == selectType){
            ((HomeAcitivty)mActivity).creatLoadDialog("",65576);
            getMyParentFragment().getChannelAbility(TextUtils.isEmpty(iotid)?childDevicelist.get(0).getDeviceId():iotid);
        }else if(TYEP_QUERY_CHANNELECODEABILITY == selectType){
            ((HomeAcitivty)mActivity).creatLoadDialog("",65576);
            getMyParentFragment().getDeviceEcodeAbility(TextUtils.isEmpty(iotid)?childDevicelist.get(0).getDeviceId():iotid,
                    Utils.streamTypeToInt(deviceSetAdapter.getList().get(1).getItemRightInfo()));
        }
    }


    /**
     * Stores a custom bitrate: bitrate is set to 0 and the typed value goes to inBit, then the
     * rows redraw. Nothing is submitted until rigthClick.
     */
    public void customBite(int bit) {
        nowChannelEncodeBean.getAliyunChannelEncodeBean().setBitrate(0);
        nowChannelEncodeBean.getAliyunChannelEncodeBean().setInBit(bit);
        initItemData(nowChannelEncodeBean);
    }
}
