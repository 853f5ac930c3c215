/*
 * Lists the parent player's channels in a RecyclerView and passes channel taps back to the parent.
 * The list is loaded from the parent's getChannelData in initCreat and loaded again when a 20551
 * message arrives. The fragment is registered with LiveDataBusController under its TAG from
 * initCreat until onDestroyView. On a tap, the parent decides which channel to deselect, and the
 * fragment updates the selection flags in its list.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.I8HMediaPlayChannelAdapter;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.I8HChannelInfoBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.baseui.BaseFragment;

import java.util.List;

public class I8hMediaPlayChannelFragment extends BaseFragment<I8HMediaPlayFragment> implements I8HMediaPlayChannelAdapter.onClick {
    public static final String TAG = "MediaPlayChannelFragment";
    @BindView(R.id.media_play_channel_layout_cancle)
    LinearLayout mediaPlayChannelLayoutCancle;
    @BindView(R.id.media_play_channel_layout_recyeler)
    RecyclerView mediaPlayChannelLayoutRecyeler;
    private I8HMediaPlayChannelAdapter mediaPlayChannelAdapter;
    List<I8HChannelInfoBean> list;

    /**
     * Only stores the list; initCreat later replaces it with the parent's data.
     */
    public void setData(List<I8HChannelInfoBean> list) {
        this.list = list;
    }

    /**
     * Uses the adapter, so it needs initCreat to have run first; before that the adapter is still
     * null.
     */
    public void update(List<I8HChannelInfoBean> list) {
        this.list = list;
        mediaPlayChannelAdapter.setData(list);
        mediaPlayChannelAdapter.notifyDataSetChanged();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_play_channel_layout;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // channel data of the parent changed
            case 20551:
                list = getMyParentFragment().getChannelData();
                updataData();
                break;
        }
        return false;
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.media_play_channel_layout_cancle:
                getMyParentFragment().onBackPressed();
                break;
        }
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void initCreat() {
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        mediaPlayChannelLayoutCancle.setOnClickListener(this);
        mediaPlayChannelAdapter = new I8HMediaPlayChannelAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(MyApplication.getInstance());
        mediaPlayChannelLayoutRecyeler.setLayoutManager(manager);
        mediaPlayChannelLayoutRecyeler.setAdapter(mediaPlayChannelAdapter);
        mediaPlayChannelAdapter.setListener(this);
        list = getMyParentFragment().getChannelData();
        updataData();
    }

    private void updataData() {
        mediaPlayChannelAdapter.setData(list);
    }

    @Override
    public void onDestroyView() {
        // Undoes the addRegister in initCreat, using the same TAG and arguments.
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
        super.onDestroyView();
    }

    @Override
    public void onItemClick(I8HChannelInfoBean bean, int pos) {
        // The parent returns a channel number to deselect, or -1 to leave the list unchanged. The
        // tapped channel is marked selected, and continue keeps it from being deselected even if
        // its number equals offChannel. Example: tapping channel 3 when the parent returns 5
        // selects 3 and clears 5; other channels keep their flags.
        int offChannel = getMyParentFragment().updataSelectChannel(bean, pos);
        if (offChannel != -1) {
            for (I8HChannelInfoBean channel : list) {
                if (channel.getChannelNo() == bean.getChannelNo()) {
                    channel.setChannelSelect(true);
                    continue;
                }
                if (channel.getChannelNo() == offChannel) {
                    channel.setChannelSelect(false);
                }
            }
        }
    }
}
