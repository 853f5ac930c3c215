/*
 * Provides the row of playback controls that sits over the MediaPlayFragment in landscape mode.
 * Most taps are passed on unchanged to the parent's onSingleClick, so the parent sorts them by
 * view id and does the work itself. Back, exit, screen split and the PTZ toggle get extra handling
 * here. Which controls are shown depends on the parent's current split count, read in
 * changScreenSpil at creation and after each split tap. Direction input from the remote control
 * view goes to the parent together with the parent's current speed.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.view.RemoteControlView;

/**
 * 横屏状态下媒体播放界面的功能控件
 */
public class MediaPlayLandscapeFuncationFragment extends BaseFragment<MediaPlayFragment> implements RemoteControlView.RemoteListener {
    @BindView(R.id.media_play_landscape_funcation_layout_back)
    ImageView mediaPlayLandscapeFuncationLayoutBack;
    @BindView(R.id.media_play_landscape_funcation_layout_exit)
    ImageView mediaPlayLandscapeFuncationLayoutExit;
    @BindView(R.id.media_play_landscape_funcation_layout_monitor)
    ImageView mediaPlayLandscapeFuncationLayoutMonitor;
    @BindView(R.id.media_play_landscape_funcation_layout_video)
    ImageView mediaPlayLandscapeFuncationLayoutVideo;
    @BindView(R.id.media_play_landscape_funcation_layout_screen_shot)
    ImageView mediaPlayLandscapeFuncationLayoutScreenShot;
    @BindView(R.id.media_play_landscape_funcation_layout_screen_spilt)
    ImageView mediaPlayLandscapeFuncationLayoutScreenSpilt;
    @BindView(R.id.media_play_landscape_funcation_layout_talkback)
    ImageView mediaPlayLandscapeFuncationLayoutTalkback;
    @BindView(R.id.media_play_landscape_funcation_layout_resolution)
    TextView mediaPlayLandscapeFuncationLayoutResolution;
    @BindView(R.id.media_play_landscape_funcation_layout_remotecontrol)
    RemoteControlView mediaPlayLandscapeFuncationLayoutRemotecontrol;
    @BindView(R.id.media_play_landscape_funcation_layout_ptz)
    ImageView mediaPlayLandscapeFuncationLayoutPtz;
    public static final String TAG = "MediaPlayLandscapeFuncationFragment";


    @Override
    public void initCreat() {
        mediaPlayLandscapeFuncationLayoutBack.setOnClickListener(this);
        mediaPlayLandscapeFuncationLayoutExit.setOnClickListener(this);
        mediaPlayLandscapeFuncationLayoutScreenSpilt.setOnClickListener(this);
        mediaPlayLandscapeFuncationLayoutTalkback.setOnClickListener(this);
        mediaPlayLandscapeFuncationLayoutMonitor.setOnClickListener(this);
        mediaPlayLandscapeFuncationLayoutVideo.setOnClickListener(this);
        mediaPlayLandscapeFuncationLayoutScreenShot.setOnClickListener(this);
        mediaPlayLandscapeFuncationLayoutResolution.setOnClickListener(this);
        mediaPlayLandscapeFuncationLayoutRemotecontrol.setRemoteListener(this);
        mediaPlayLandscapeFuncationLayoutPtz.setOnClickListener(this);
        changScreenSpil();
    }

    /**
     * The split icon shows the mode a tap would switch to: with 4 screens it shows the
     * single-screen icon, otherwise the four-screen icon.
     */
    private void changScreenSpil() {
        // four-screen split hides the single-channel controls
        if (getMyParentFragment().getNowScreenSpil() == 4) {
            mediaPlayLandscapeFuncationLayoutScreenSpilt.setBackgroundResource(R.mipmap.preview_screen1_white);
            mediaPlayLandscapeFuncationLayoutResolution.setVisibility(View.GONE);
            mediaPlayLandscapeFuncationLayoutRemotecontrol.setVisibility(View.GONE);
            mediaPlayLandscapeFuncationLayoutPtz.setVisibility(View.GONE);
        } else {
            // Any split count other than 4, for example 1, shows resolution, remote control and
            // PTZ again, so a remote control hidden earlier with the PTZ button becomes visible
            // after a split change.
            mediaPlayLandscapeFuncationLayoutScreenSpilt.setBackgroundResource(R.mipmap.preview_screen4_white);
            mediaPlayLandscapeFuncationLayoutResolution.setVisibility(View.VISIBLE);
            mediaPlayLandscapeFuncationLayoutRemotecontrol.setVisibility(View.VISIBLE);
            mediaPlayLandscapeFuncationLayoutPtz.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        return false;
    }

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
            case R.id.media_play_landscape_funcation_layout_back:
                getMyParentFragment().onBackPressed();
                break;
            case R.id.media_play_landscape_funcation_layout_exit:
                getMyParentFragment().exit();
                break;
            case R.id.media_play_landscape_funcation_layout_screen_spilt:
               // The parent must change the split first so changScreenSpil reads the new count;
               // reversed, the icon and controls would show the old mode.
               getMyParentFragment().onSingleClick(v);
               changScreenSpil();
                break;
            case R.id.media_play_landscape_funcation_layout_talkback:
                getMyParentFragment().onSingleClick(v);
                break;
            case R.id.media_play_landscape_funcation_layout_monitor:
                getMyParentFragment().onSingleClick(v);
                break;
            case R.id.media_play_landscape_funcation_layout_video:
                getMyParentFragment().onSingleClick(v);
                break;
            case R.id.media_play_landscape_funcation_layout_screen_shot:
                getMyParentFragment().onSingleClick(v);
                break;
            case R.id.media_play_landscape_funcation_layout_resolution:
                getMyParentFragment().onSingleClick(v);
                break;
            case R.id.media_play_landscape_funcation_layout_ptz:
                // The PTZ button only toggles the remote control between VISIBLE and GONE and
                // sends nothing to the parent.
                if(mediaPlayLandscapeFuncationLayoutRemotecontrol.getVisibility()==View.VISIBLE){
                    mediaPlayLandscapeFuncationLayoutRemotecontrol.setVisibility(View.GONE);
                }else {
                    mediaPlayLandscapeFuncationLayoutRemotecontrol.setVisibility(View.VISIBLE);
                }
                break;
        }
    }


    @Override
    public void onRemoteListener(int state, int x, int y) {
        // x and y are not used; the parent receives the state, its own current speed and the
        // constant 1.
        getMyParentFragment().onRemoteListener(state,getMyParentFragment().getSpeed(),1);
    }

    @Override
    public void onCloseViewImage() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_play_landscape_funcation_layout;
    }
}
