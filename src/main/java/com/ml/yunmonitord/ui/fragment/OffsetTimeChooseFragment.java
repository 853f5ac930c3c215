/*
 * Lets the user pick an offset time from a vertical list of 30, 60, 90 and 120, and reports it to
 * a DeviceTimeAndDstSetFragment parent. initCreat builds the list and the adapter. A tap arrives
 * in onItemClick, which forwards the value only when the parent has that type and then leaves
 * through the activity's back handling. The cancel row only goes back.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.adapter.OffsetTimeChooseAdapter;
import com.ml.yunmonitord.ui.baseui.BaseFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * BaseFragment is used here without a type argument, so the parent's type is checked with
 * instanceof in onItemClick.
 */
public class OffsetTimeChooseFragment extends BaseFragment implements OffsetTimeChooseAdapter.onClick {
    @BindView(R.id.media_play_channel_layout_cancle)
    LinearLayout mediaPlayChannelLayoutCancle;
    @BindView(R.id.media_play_channel_layout_recyeler)
    RecyclerView mediaPlayChannelLayoutRecyeler;
    private OffsetTimeChooseAdapter mediaPlayChannelAdapter;
    private Integer[] data = {30, 60, 90, 120 };

    public static final String TAG=OffsetTimeChooseFragment.class.getSimpleName();
    @Override
    public void initCreat() {
        mediaPlayChannelLayoutCancle.setOnClickListener(this);
        mediaPlayChannelAdapter = new OffsetTimeChooseAdapter();
        LinearLayoutManager manager = new LinearLayoutManager(mActivity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mediaPlayChannelLayoutRecyeler.setLayoutManager(manager);
        mediaPlayChannelLayoutRecyeler.setAdapter(mediaPlayChannelAdapter);
        mediaPlayChannelAdapter.setListener(this);
        // The fixed-size Arrays.asList view is copied into an ArrayList, and the list field keeps
        // that copy.
        list = new ArrayList<>(Arrays.asList(data));
        mediaPlayChannelAdapter.setData(list);
    }

    List<Integer> list;

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.media_play_channel_layout_cancle:
                    mActivity.onBackPressed();
                break;

        }
    }

    @Override
    public void onItemClick(Integer offsetTime, int position) {
       // If the parent is not a DeviceTimeAndDstSetFragment, the chosen value is dropped, but the
       // back press below still closes the screen.
       Fragment fragment= getParentFragment();
       if (fragment instanceof DeviceTimeAndDstSetFragment){
           ((DeviceTimeAndDstSetFragment) fragment).changeOffsetTime(offsetTime);
       }
        mActivity.onBackPressed();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_play_channel_layout;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

}
