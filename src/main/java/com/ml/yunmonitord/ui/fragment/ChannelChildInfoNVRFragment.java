/*
 * Shows one NVR channel's child-device details (serial number, hardware and software version,
 * alarm input and output port counts) as rows in a RecyclerView and lets the user switch channel.
 * initCreat builds zero-padded "CHnn" names from the parent's channel count, filters them with
 * Utils.filterChList, selects the first remaining channel and fills the rows from the parent's
 * cached NVRChildDeviceInfoBean. Tapping the channel row opens ChannelEncodeSetDialogFragment with
 * the same name list, and the pick comes back through editChange, which reloads the rows. A 65687
 * message repeats the reload, or shows only the channel row when arg1 is nonzero.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.DeviceSetAdapter;
import com.ml.yunmonitord.model.ChannelEncodeBean;
import com.ml.yunmonitord.model.NVRChildDeviceInfoBean;
import com.ml.yunmonitord.model.TitleItemBean;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.Utils;
import com.ml.yunmonitord.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class ChannelChildInfoNVRFragment extends BaseFragment<DeviceSetFragment2> implements DeviceSetAdapter.OnItemClick{
    public static final String TAG = "ChannelChildInfoNVRFragment";

    @BindView(R.id.channel_channel_encode_set_layout_title)
    TitleView channelChannelEncodeSetLayoutTitle;
    @BindView(R.id.channel_channel_encode_set_layout_rl)
    RecyclerView channelChannelEncodeSetLayoutRl;

    private DeviceSetAdapter deviceSetAdapter;
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;

    private ChannelEncodeBean nowChannelEncodeBean;

    /**
     * Zero-based index of the shown channel: the name "CH03" maps to 2. selectToName and
     * nameToselect convert between the two forms.
     */
    int nowSelect = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel_encode_set_layout;
    }

    private String iotid;
    private NVRChildDeviceInfoBean nvrChildDeviceInfo;

    @Override
    public void initCreat() {
        iotid = "";
        nowSelect = 0;
        channelChannelEncodeSetLayoutTitle.setTitleColor(R.color.font_base_color);
        channelChannelEncodeSetLayoutTitle.setLayoutBg(R.color.white);
        channelChannelEncodeSetLayoutTitle.initTitleView(R.mipmap.arrow_left, mActivity.getResources().getString(R.string.child_info), this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        deviceSetAdapter = new DeviceSetAdapter();
        channelChannelEncodeSetLayoutRl.setLayoutManager(linearLayoutManager);
        channelChannelEncodeSetLayoutRl.setAdapter(deviceSetAdapter);

        // Cleared so that a repeated initCreat on the same instance does not append a second set
        // of names.
        mCHLists.clear();
        // Stays 0 when the device property bean is missing, which leaves the channel list empty
        // and nowSelect at 0.
        int chanNum = 0;
        if (getMyParentFragment().getDeviceInfoBean().getmDevicePropertyBean()!=null){
            chanNum = getMyParentFragment().getDeviceInfoBean().getmDevicePropertyBean().getChanNum();
        }


        for (int i = 0; i < chanNum; i++) {
            // Indices 0 to 8 give "CH01" to "CH09" and later ones give "CH10" and up, the same
            // padding selectToName uses.
            if (i<9) {
                mCHLists.add("CH0"+(i+1));
            }else {
                mCHLists.add("CH"+(i+1));
            }
        }

        mCHLists = Utils.filterChList(mCHLists,getMyParentFragment().getDeviceInfoBean());
        // Starts on the first channel that survived filtering: "CH05" loses its "CH0" prefix to
        // give 5, so nowSelect is 4, while "CH12" loses "CH" to give 11. With an empty list
        // nowSelect stays 0.
        if(mCHLists.size() > 0 ) {
            String ch = mCHLists.get(0);
            String chSh = "";
            if (ch.startsWith("CH0")){
                chSh = ch.replace("CH0","");
            }else if (ch.startsWith("CH")){
                chSh = ch.replace("CH","");
            }
            nowSelect = Integer.parseInt(chSh) - 1;
        }

        // When the parent holds no info for this channel the list stays empty until handleMessage
        // or editChange fills it.
        nvrChildDeviceInfo = getMyParentFragment().getNVRChildDeviceInfo(nowSelect);
        if (nvrChildDeviceInfo!=null){
            initItemData(nvrChildDeviceInfo);
        }
    }

    @Override
    public void onDestroyView() {
        nowChannelEncodeBean = null;
        super.onDestroyView();
    }

    /**
     * 初始化列表数据
     */
    private void initItemData(NVRChildDeviceInfoBean bean) {
        // Builds one row per entry of child_device_info_array, in array order; creatTitleBean
        // picks each row's content by comparing its title with the array entries.
        String [] strings = mActivity.getResources().getStringArray(R.array.child_device_info_array);
        List<TitleItemBean> mLists = new ArrayList<>();
        for (int i = 0; i < strings.length; i++) {
            mLists.add(creatTitleBean(strings[i],i,bean));
        }
        deviceSetAdapter.setData(mLists);
        // The listener is set again on every refresh; OnItemViewClick reacts only to the channel
        // row.
        deviceSetAdapter.setListener(this);

    }


    /**
     * 初始化列表数据（获取失败时只显示通道选择项）
     */
    private void initItemDataFail() {
        String [] strings = mActivity.getResources().getStringArray(R.array.child_device_info_array);
        List<TitleItemBean> mLists = new ArrayList<>();
        // Only row 0 is built, and that branch of creatTitleBean reads nowSelect rather than the
        // bean, so a null nvrChildDeviceInfo does no harm here.
        mLists.add(creatTitleBean(strings[0],0,nvrChildDeviceInfo));
        deviceSetAdapter.setData(mLists);
        deviceSetAdapter.setListener(this);

    }

    /**
     * Channel names offered in the picker; the dialog receives this same list object, not a copy.
     */
    List<String> mCHLists = new ArrayList<>();

    /**
     * 创建自定义的item 数据
     */
    private TitleItemBean creatTitleBean(String title,int position,NVRChildDeviceInfoBean bean){
        TitleItemBean titleItemBean = new TitleItemBean();
        // Row 0 (channel choice) gets item type 550, which OnItemViewClick tests to open the
        // picker, and every other row gets type 0. Rows 1 to 5 read the bean, so callers pass a
        // non-null one. Titles matching none of the first six entries get an empty default item,
        // and if two entries have the same text the first matching branch wins.
        if (mActivity.getResources().getStringArray(R.array.child_device_info_array)[0]
                .equals(title)){//通道选择
            titleItemBean.init(title, R.mipmap.arrow_right_gray,
                    selectToName(nowSelect),550);
        }else if (mActivity.getResources().getStringArray(R.array.child_device_info_array)[1]
                .equals(title)){
            //设备序列号
            titleItemBean.init(title,0, bean.getSerialNumber(),0);
        }else if (mActivity.getResources().getStringArray(R.array.child_device_info_array)[2]
                .equals(title)){
            //设备的硬件版本号(字符串)
            titleItemBean.init(title,0, bean.getHardwareVersion(),0);
        }else if (mActivity.getResources().getStringArray(R.array.child_device_info_array)[3]
                .equals(title)){
            //设备的软件版本号(字符串)
            titleItemBean.init(title,0, bean.getSoftwareVersion(),0);
        }else if (mActivity.getResources().getStringArray(R.array.child_device_info_array)[4]
                .equals(title)){
            //通道报警输入端口数目
            titleItemBean.init(title,0, bean.getAlarmInPortNum()+"",0);
        }else if (mActivity.getResources().getStringArray(R.array.child_device_info_array)[5]
                .equals(title)){
            //通道报警输出端口数目
            titleItemBean.init(title,0, bean.getAlarmOutPortNum()+"",0);
        }else {
            titleItemBean.init();
        }
        return titleItemBean;
    }

    @Override
    public void leftClick() {
        // Backs out through the activity only when flagLeftClick reports false; super.leftClick
        // runs in both cases.
        if (!flagLeftClick()) {
            mActivity.onBackPressed();
        }
        super.leftClick();
    }

    @Override
    public void rigthClick() {

        super.rigthClick();
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 65687 :    //获取NVR通道的信息回馈
                // When arg1 is 0 the parent's cache is read again for the current channel; any
                // other value shows only the channel row, so the user can still switch to another
                // channel.
                if (msg.arg1 == 0) {
                    nvrChildDeviceInfo = getMyParentFragment().getNVRChildDeviceInfo(nowSelect);
                    if (nvrChildDeviceInfo!=null){
                        initItemData(nvrChildDeviceInfo);
                    }
                }else {
                    initItemDataFail();
                }
                break;
        }
        // Returns false for every message, 65687 included.
        return false;
    }

    @Override
    public void OnItemViewClick(TitleItemBean bean,int position) {
        // Only the channel row (type 550) opens the picker; the type goes along so that the dialog
        // hands it back to editChange.
        if (bean.getItemType()== 550){
            String title = mActivity.getResources().getStringArray(R.array.child_device_info_array)[0];
            chooseChannelFragment(bean.getItemType(),title,mCHLists);
        }
    }


    private void chooseChannelFragment(int type ,String title,List<String> list){
        // The dialog is created once and reused on later taps.
        if (mChannelEncodeSetDialogFragment==null){
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        // Nothing is shown while the dialog is already up or a fragment with its tag is still
        // registered, so a quick double tap cannot stack two pickers. initData runs before show
        // because the dialog's initCreat reads the title and the list.
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment) &&
                getChildManager().findFragmentByTag(ChannelEncodeSetDialogFragment.TAG)==null){
            mChannelEncodeSetDialogFragment.initData(type, title, list);
            mChannelEncodeSetDialogFragment.show(getChildManager(),ChannelEncodeSetDialogFragment.TAG);
        }
    }


    /**
     * 切换通道并刷新显示
     */
    public void editChange(String value,int type) {
        // The type argument is not used. A pick of "CH03" becomes index 2. When the parent has no
        // info for that channel, the rows keep their previous content.
        nowSelect = nameToselect(value);
        nvrChildDeviceInfo = getMyParentFragment().getNVRChildDeviceInfo(nowSelect);
        if (nvrChildDeviceInfo!=null){
            initItemData(nvrChildDeviceInfo);
        }
    }

    String selectToName(int selcet){
        // 0 gives "CH01", 8 gives "CH09" and 9 gives "CH10".
        int ptr = selcet+1;
        String name;
        if (ptr<10){
            name = "CH0"+ptr;
        }else {
            name = "CH"+ptr;
        }
        return name;
    }

    int nameToselect(String name){
        // Removes every "CH"; parseInt accepts leading zeros, so "CH09" gives 8. A name with no
        // digits left throws NumberFormatException.
        name = name.replace("CH","");
        return Integer.parseInt(name)-1;
    }


    @Override
    public boolean onBackPressed() {
        return false;
    }
}
