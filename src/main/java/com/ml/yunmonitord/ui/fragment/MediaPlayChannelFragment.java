/*
 * Shows a selectable channel list for its parent MediaPlayFragment inside a RecyclerView and hands
 * the user's choices back to that parent. The parent sets the device list, type and group id
 * through the setters, which must happen before initCreat builds the adapter. In type 1 initCreat
 * asks the parent for channel info, which arrives later through setChannelInfo; in type 2 it
 * builds the channel info locally from the devices of the group. Item clicks and dismiss taps are
 * passed to the parent.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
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

public class MediaPlayChannelFragment extends BaseFragment<MediaPlayFragment> implements MediaPlayChannelAdapter.onClick {
    public static final String TAG="MediaPlayChannelFragment";
    @BindView(R.id.media_play_channel_layout_cancle)
    LinearLayout mediaPlayChannelLayoutCancle;
    @BindView(R.id.media_play_channel_layout_recyeler)
    RecyclerView mediaPlayChannelLayoutRecyeler;
    @BindView(R.id.media_play_channel_layout_root)
    View mediaPlayChannelLayoutRoot;
    /**
     * Device list shown by the adapter; it stays null unless setData is called before initCreat.
     */
    List<DeviceInfoBean> list;
    private MediaPlayChannelAdapter mediaPlayChannelAdapter;
    String groupId;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_play_channel_layout;
    }

    /**
     * Defaults to 1, the case that asks the parent for channel data; 2 switches to building that
     * data from groupId.
     */
    int type=1;
    @Override
    public void initCreat() {

        // The fragment itself handles both taps, through onSingleClick below.
        mediaPlayChannelLayoutCancle.setOnClickListener(this);
        mediaPlayChannelLayoutRoot.setOnClickListener(this);
        mediaPlayChannelAdapter=new MediaPlayChannelAdapter();
        LinearLayoutManager mLayoutManager=new LinearLayoutManager(MyApplication.getInstance());
        mediaPlayChannelLayoutRecyeler.setLayoutManager(mLayoutManager);

        mediaPlayChannelLayoutRecyeler.setAdapter(mediaPlayChannelAdapter);
        mediaPlayChannelAdapter.setListener(this);
        // Loads the device list and current selection first, before the channel data, which in
        // type 1 only comes later.
        updataData();
        if(type==2){
            // With an empty or null groupId in type 2, no channel info is set and no request is
            // made.
            if(!TextUtils.isEmpty(groupId)){
                List<DeviceGroupInfo.BodyBean.DeviceListBean> list= DeviceListController.getInstance().getDevice4Group(groupId);
                ChannelListInfoBean channelListInfoBean=new ChannelListInfoBean();
                channelListInfoBean.setResultCode(0);
                List<ChannelListInfoBean.ChannelStatusBean> listbean=new ArrayList<>();
                for(int i=0;i<list.size();i++){
                    ChannelListInfoBean.ChannelStatusBean channelStatusBean=new ChannelListInfoBean.ChannelStatusBean();
                    channelStatusBean.setChannel(list.get(i).getChannel());
                    // Channel names are built, not read: the resource string followed by the
                    // channel number, so channel 3 gives that text with 3 appended.
                    channelStatusBean.setChannelName(getString(R.string.device_group_string3)+list.get(i).getChannel());
                    listbean.add(channelStatusBean);
                }
                channelListInfoBean.setChannelStatus(listbean);

                if(mediaPlayChannelAdapter!=null){
                    mediaPlayChannelAdapter.setChannelListInfoBean(channelListInfoBean);
                    mediaPlayChannelAdapter.setType(2);
                }
            }
        }else{
            // The reply is expected to come back through setChannelInfo on this fragment.
            getMyParentFragment().getChannelInfo();
        }


    }

    private void updataData() {
        // Map of the parent's currently playing devices, passed to the adapter to mark which
        // entries are selected.
        Map<String,String> listOpen=getMyParentFragment().getNowPalyDevice();
        mediaPlayChannelAdapter.setSelect(listOpen);
        mediaPlayChannelAdapter.setData(list);

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.media_play_channel_layout_cancle:
            case R.id.media_play_channel_layout_root:
                // Both the cancel button and the background close the list by handing back
                // handling to the parent.
                getMyParentFragment().onBackPressed();
                break;
        }
    }

    public void setData(List<DeviceInfoBean> chennlList) {
        this.list=chennlList;
    }


    @Override
    public String onItemClick(DeviceInfoBean dev, int postion) {


        // Returns whatever string the parent's changeOpenDevice gives for the tapped device; the
        // position is not used.
        return getMyParentFragment().changeOpenDevice(dev);
    }


    public void setChannelInfo(ChannelListInfoBean channelListInfoBean) {
        // Before initCreat the adapter does not exist, so channel info that arrives that early is
        // dropped.
        if(mediaPlayChannelAdapter!=null){
            mediaPlayChannelAdapter.setChannelListInfoBean(channelListInfoBean);
        }

    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
