/*
 * Shows a scrollable list of channels for the direct-play screen and passes taps back to the
 * owning MediaPlayVideo4DirectFragment. The host sets the device list through setData, and may
 * call setNowType, setType and setGroupId, before initCreat runs, because initCreat reads those
 * fields once to lay out the list and fill the adapter. initCreat builds a MediaPlayChannelAdapter
 * and seeds it with the parent's currently playing devices and the device list. Depending on type,
 * it then builds a ChannelListInfoBean either from a device group or from the device list itself.
 * Row taps go to the parent's changeOpenDevice, and the cancel button calls the parent's
 * onBackPressed.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.MediaPlayChannelAdapter;
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.model.ChannelListInfoBean;
import com.ml.yunmonitord.model.DeviceGroupInfo;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.baseui.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The fragment is registered as the adapter's listener, so MediaPlayChannelAdapter calls
 * onItemClick here when a row is tapped.
 */
public class MediaPlayVideoChannel4DirectFragment extends BaseFragment<MediaPlayVideo4DirectFragment>
        implements MediaPlayChannelAdapter.onClick {
    public static final String TAG = "MediaPlayVideoChannel4DirectFragment";
    public static final int MEDIA_PLAY_VIDEO_LANDSCAPE = 1;
    public static final int MEDIA_PLAY_VIDEO_VERTICAL = 2;
    @BindView(R.id.media_play_video_channel_layout_recyeler)
    RecyclerView mediaPlayVideoChannelLayoutRecyeler;
    @BindView(R.id.media_play_video_channel_layout_root)
    ConstraintLayout mediaPlayVideoChannelLayoutRoot;
    @BindView(R.id.media_play_channel_layout_cancle)
    LinearLayout mediaPlayChannelLayoutCancle;
    private MediaPlayChannelAdapter mediaPlayChannelAdapter;
    private int nowType = MEDIA_PLAY_VIDEO_VERTICAL;//目前显示的模式，只有横屏的对齐方式不一样
    String groupId;
    /**
     * Device list supplied by setData; it is handed to the adapter in updataData and, when type is
     * 3, also turned into channel entries.
     */
    List<DeviceInfoBean> list;
    /**
     * Selects how channel entries are built in initCreat: 2 builds them from the device group
     * named by groupId, 3 builds them from list, and any other value, including the default 1,
     * adds none beyond the device list.
     */
    int type=1;
    int chanNum = 0;

    public int getNowType() {
        return nowType;
    }

    public void setNowType(int nowType) {
        this.nowType = nowType;
    }

    /**
     * Forwards channel data to the adapter; until initCreat has created the adapter the call does
     * nothing, so data sent that early is dropped.
     */
    public void setChannelInfo(ChannelListInfoBean data) {
        if (mediaPlayChannelAdapter != null) {
            mediaPlayChannelAdapter.setChannelListInfoBean(data);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_play_video_channel_layout;
    }

    @Override
    public void initCreat() {
        mediaPlayChannelLayoutCancle.setOnClickListener(this);
        mediaPlayChannelAdapter = new MediaPlayChannelAdapter();
        // In landscape the list becomes a fixed-width panel on the right with a landscape
        // background and white text; vertical mode keeps the layout from the XML.
        if (nowType == MEDIA_PLAY_VIDEO_LANDSCAPE) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mediaPlayVideoChannelLayoutRecyeler.getLayoutParams();
            // In ConstraintLayout, 0 is the parent id and -1 means unset, so the list is pinned to
            // the parent's top, bottom and right edges with no left constraint.
            layoutParams.topToTop = 0;
            layoutParams.bottomToBottom = 0;
            layoutParams.leftToLeft = -1;
            layoutParams.rightToRight = 0;
            layoutParams.width = mActivity.getResources().getDimensionPixelOffset(R.dimen.user_edit_dialog_fragment_h);
            // Height 0 is match-constraint, so with top and bottom pinned the list spans the full
            // height of the parent.
            layoutParams.height = 0;
            layoutParams.bottomMargin = 0;
            layoutParams.rightMargin = 0;
            layoutParams.topMargin = 0;
            mediaPlayVideoChannelLayoutRecyeler.setLayoutParams(layoutParams);
            mediaPlayVideoChannelLayoutRecyeler.setBackgroundResource(R.color.play_video_landscape_child_bg);
            mediaPlayChannelAdapter.setTextColor(R.color.white);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(MyApplication.getInstance());
        mediaPlayVideoChannelLayoutRecyeler.setLayoutManager(linearLayoutManager);
        mediaPlayVideoChannelLayoutRecyeler.setAdapter(mediaPlayChannelAdapter);
        mediaPlayChannelAdapter.setListener(this);
        // Must run after the adapter exists and before the type branches, which then add channel
        // info on top of the selection and device list set here.
        updataData();
        if(type==2){
            // With a null or empty groupId nothing is built and the adapter keeps only the device
            // list.
            if(!TextUtils.isEmpty(groupId)){
                List<DeviceGroupInfo.BodyBean.DeviceListBean> device4Group = DeviceListController.getInstance().getDevice4Group(groupId);
                ChannelListInfoBean channelListInfoBean=new ChannelListInfoBean();
                channelListInfoBean.setResultCode(0);
                List<ChannelListInfoBean.ChannelStatusBean> channelStatus=new ArrayList<>();
                // Builds one entry per group device. For example, a group with devices on channels
                // 1 and 3 gives two entries, channels 1 and 3, each named with the
                // device_group_string3 text followed by its channel number.
                for(int i=0;i<device4Group.size();i++){
                    ChannelListInfoBean.ChannelStatusBean channelStatusBean=new ChannelListInfoBean.ChannelStatusBean();
                    channelStatusBean.setChannel(device4Group.get(i).getChannel());
                    channelStatusBean.setChannelName(getString(R.string.device_group_string3)+ device4Group.get(i).getChannel());
                    channelStatus.add(channelStatusBean);
                }
                channelListInfoBean.setChannelStatus(channelStatus);
                if (mediaPlayChannelAdapter != null) {
                    mediaPlayChannelAdapter.setChannelListInfoBean(channelListInfoBean);
                    // Both the group and the list branches switch the adapter to its type 2
                    // handling.
                    mediaPlayChannelAdapter.setType(2);
                }
            }
        }else if(type==3){
            ChannelListInfoBean channelListInfoBean=new ChannelListInfoBean();
            channelListInfoBean.setResultCode(0);
            List<ChannelListInfoBean.ChannelStatusBean> channelStatus=new ArrayList<>();
            // Each device becomes a channel whose number is its device id, so an id of "12" gives
            // channel 12; Integer.parseInt throws NumberFormatException if an id is not a decimal
            // integer.
            for(int i=0;i<list.size();i++){
                ChannelListInfoBean.ChannelStatusBean channelStatusBean=new ChannelListInfoBean.ChannelStatusBean();
                channelStatusBean.setChannel(Integer.parseInt(list.get(i).getDeviceId()));
                channelStatusBean.setChannelName(getString(R.string.device_group_string3)+ list.get(i).getDeviceId());
                channelStatus.add(channelStatusBean);
            }
            channelListInfoBean.setChannelStatus(channelStatus);
            if (mediaPlayChannelAdapter != null) {
                mediaPlayChannelAdapter.setChannelListInfoBean(channelListInfoBean);
                mediaPlayChannelAdapter.setType(2);
            }
        }
    }

    /**
     * Marks the parent's currently playing devices as selected, then hands the adapter the device
     * list from setData.
     */
    private void updataData() {
        Map<String, String> nowPalyDevice = getMyParentFragment().getNowPalyDevice();
        mediaPlayChannelAdapter.setSelect(nowPalyDevice);
        mediaPlayChannelAdapter.setData(list);
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        // Only the cancel button is handled, and it asks the parent fragment to handle back.
        switch (v.getId()) {
            case R.id.media_play_channel_layout_cancle:
                getMyParentFragment().onBackPressed();
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /***********************************************************************
     * 扩展接口  setData(List < DeviceInfoBean > ) ：传入设备列表数据,必须调用
     * onItemClick(DeviceInfoBean, int) ：Item的点击回调
     * getNowType(): 获取当前的布局模式
     ************************************************************************/

    public void setData(List<DeviceInfoBean> data) {
        this.list=data;
    }


    @Override
    public String onItemClick(DeviceInfoBean deviceInfoBean, int type) {
        return getMyParentFragment().changeOpenDevice(deviceInfoBean);
    }

    @Override
    public boolean handleMessage(Message msg) {

        return false;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * Used only when type is 2, and read only during initCreat.
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getType() {
        return type;
    }

    /**
     * Read only in initCreat, so it must be set before the view is created to take effect.
     */
    public void setType(int type) {
        this.type = type;
    }



    public int getChanNum() {
        return chanNum;
    }

    public void setChanNum(int chanNum) {
        this.chanNum = chanNum;
    }
}
