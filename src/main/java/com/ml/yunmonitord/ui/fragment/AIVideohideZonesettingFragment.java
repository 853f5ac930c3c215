/*
 * Shows a live video preview under a drawing overlay where the user marks video-hide shelter
 * areas, then hands the edited areas to the parent DeviceSetFragment2. init, run from initCreat,
 * registers a VideoPlayHelper for channel 0, prepares it, wires the clicks and loads the shelters
 * from mData into the draw view. onResume starts playback with the parent's device id, onPause
 * stops it and onDestroy releases every helper. setData must be called before initCreat, because
 * init reads mData without a null check.
 */
package com.ml.yunmonitord.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.VideohideBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.ScreenUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.MyDrawView3;
import com.ml.yunmonitord.view.PlayLayout;
import com.ml.yunmonitord.view.VideoPlayHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 视频遮挡区域设置界面
 */
public class AIVideohideZonesettingFragment extends BaseFragment<DeviceSetFragment2> implements View.OnClickListener {

    public static final String TAG = "AIVideohideZonesettingFragment";

    /**
     * Maps a channel number to its player. Only channel 0 is ever put here, and prepareVideo and
     * startVideo throw when their channel has no entry.
     */
    private Map<Integer, VideoPlayHelper> videoMap = new HashMap<>();

    VideohideBean.DataDTO mData;

    public VideohideBean.DataDTO getData() {
        return mData;
    }

    public void setData(VideohideBean.DataDTO data) {
        mData = data;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai_videohide_zonesetting_layout;
    }

    @BindView(R.id.zonesetting3_back)
    ImageView mBackView;

    @BindView(R.id.zonesetting3_save)
    TextView mSaveTextView;

    @BindView(R.id.zonesetting3_view)
    PlayLayout mVideoPlayUtil;

    @BindView(R.id.zonesetting3_drawview)
    MyDrawView3 mMyDrawView;

    @BindView(R.id.zonesetting3_tv1_land)
    TextView mDetectTextView4Land;
    @BindView(R.id.zonesetting3_ly1_land)
    LinearLayout mDetectLayout4Land;

    @BindView(R.id.zonesetting3_ly2_tv)
    TextView mDraw4TextView4Land;
    @BindView(R.id.zonesetting3_ly2_land)
    RelativeLayout mDrawLayout4Land;

    @BindView(R.id.zonesetting3_ly3_land)
    RelativeLayout mClearLayout4Land;

    @BindView(R.id.zonesetting3_landly)
    LinearLayout mLandLayout;
    @BindView(R.id.zonesetting3_viewly)
    LinearLayout mViewLayout;

    @BindView(R.id.zonesetting3_notice1)
    TextView mNotice1TextView;
    @BindView(R.id.zonesetting3_notice2)
    TextView mNotice2TextView;
    @BindView(R.id.zonesetting3_notice3)
    TextView mNotice3TextView;
    @BindView(R.id.zonesetting3_notice4)
    TextView mNotice4TextView;

    @BindView(R.id.zonesetting3_ly1)
    RelativeLayout mViewLayout222;
    @BindView(R.id.zonesetting3_tv2)
    TextView mDetectTextView;
    @BindView(R.id.zonesetting3_ly2)
    LinearLayout mDetectLayout;
    @BindView(R.id.zonesetting3_tv3)
    TextView mDraw4TextView;
    @BindView(R.id.zonesetting3_ly3)
    RelativeLayout mDrawLayout;
    @BindView(R.id.zonesetting3_ly4)
    RelativeLayout mClearLayout;
    @BindView(R.id.zonesetting3_porly)
    LinearLayout mPorLayout;
    @BindView(R.id.zonesetting3_tv4)
    TextView zonesetting3Tv4;

    @Override
    public void initCreat() {

        init();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and frees every player and empties videoMap, so any later startVideo call would
        // throw.
        this.release();
    }

    private void setVideoConfiguration(PlayLayout layout, int channel) {
        VideoPlayHelper videoPlayHelper = new VideoPlayHelper(MyApplication.getInstance());
        videoPlayHelper.setTextureView(layout);
        videoMap.put(channel, videoPlayHelper);
    }

    private void prepareVideo(int channel) {
        VideoPlayHelper videoPlayHelper = videoMap.get(channel);
        // Throws rather than returning quietly, so calling this before setVideoConfiguration for
        // the same channel is a hard failure.
        if (videoPlayHelper == null) {
            throw new NullPointerException("videoPlayHelper is null for startPlayVideo");
        }
        videoPlayHelper.videoPrepare();

    }

    /**
     * 开始播放
     *
     * @param channel
     */
    private void startVideo(int channel, String iotid) {

        VideoPlayHelper videoPlayHelper = videoMap.get(channel);
        if (videoPlayHelper == null) {
            throw new NullPointerException("videoPlayHelper is null for startPlayVideo");
        }
        // The device id must be set before startVideo, which begins playback for that id.
        videoPlayHelper.setIotid(iotid);
        videoPlayHelper.startVideo();


    }

    /**
     * Stops each helper before releasing it and skips null values. Clearing the map afterwards
     * means prepareVideo and startVideo throw until setVideoConfiguration runs again.
     */
    private void release() {
        for (Map.Entry<Integer, VideoPlayHelper> entry : videoMap.entrySet()) {
            VideoPlayHelper helper = entry.getValue();
            if (helper != null) {
                helper.stop();
                helper.release();
            }

        }
        videoMap.clear();
    }

    @Override
    public void onSingleClick(View view) {

    }

    @Override
    public void onFastClick(View view) {

    }


    int mCurChannel = 0;

    @Override
    public void onResume() {
        super.onResume();


        // Always starts channel 0. This relies on init having registered channel 0, otherwise
        // startVideo throws.
        startVideo(0, getMyParentFragment().getDeviceInfoBean().getDeviceId());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Looks up by mCurChannel and tolerates a missing helper, so pausing after release does
        // nothing.
        VideoPlayHelper videoPlayHelper = videoMap.get(mCurChannel);
        if (videoPlayHelper != null) {
            videoPlayHelper.stop();
        }
    }

    public void init() {

        mCurChannel = 0;

        mVideoPlayUtil.setOnClickListener(this);
        mVideoPlayUtil.setShowResetFlag(true);
        // The order matters: the helper must be registered for channel 0 before prepareVideo looks
        // it up.
        setVideoConfiguration(mVideoPlayUtil, mCurChannel);
        prepareVideo(mCurChannel);

        mBackView.setOnClickListener(this);
        mSaveTextView.setOnClickListener(this);
        mDetectLayout.setOnClickListener(this);
        mDrawLayout.setOnClickListener(this);
        mClearLayout.setOnClickListener(this);
        mDetectLayout4Land.setOnClickListener(this);
        mDrawLayout4Land.setOnClickListener(this);
        mClearLayout4Land.setOnClickListener(this);


        // Requires mData to be set through setData first. The draw view starts from the stored
        // shelters.
        mMyDrawView.setPointList(mData.getShelters());


        {
            mNotice1TextView.setText(getString(R.string.smart_string_notice1));
            mNotice2TextView.setText(getString(R.string.smart_string_notice6));
            mNotice3TextView.setText("");
            mNotice4TextView.setText("");
        }

        mDetectTextView.setText(getString(R.string.videohide_string2));
    }

    public void save() {

        // Without data there is nothing to update, so the user gets a data-error toast and the
        // parent is not called.
        if (mData == null) {
            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.data_error));
            return;
        }

        mData.setShelters(mMyDrawView.getPointList());

        // The JSON is used only for the log line below. The parent receives the object itself.
        String tmp = new Gson().toJson(mData);
        Log.e("wy", "data======="+tmp);


        // Passes the same object, now holding the drawn points, to the parent. The two int
        // arguments are fixed at 1.
        getMyParentFragment().setVideohideBean(mData, 1, 1);


    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reads the orientation from the current resources rather than from newConfig. Any
        // orientation other than portrait or landscape changes nothing.
        int orientation = getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏
            mLandLayout.setVisibility(View.GONE);
            mPorLayout.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = mViewLayout.getLayoutParams();
            params.width = ScreenUtil.getSrceenWidth(MyApplication.getInstance());
            // Portrait uses a fixed height of 900 pixels for both the container and the draw view.
            // For example, a 1080-wide screen gives a 1080x900 area.
            params.height = 900;
            mViewLayout.setLayoutParams(params);
            mMyDrawView.setWH(ScreenUtil.getSrceenWidth(MyApplication.getInstance()), 900);

        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            mLandLayout.setVisibility(View.VISIBLE);
            mPorLayout.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = mViewLayout.getLayoutParams();
            params.width = ScreenUtil.getSrceenWidth(MyApplication.getInstance());
            // Landscape uses the screen height minus 150 pixels, but the draw view gets only four
            // fifths of the width. For example, on a 2340x1080 screen the container is 2340x930
            // and the draw view is 1872x930.
            params.height = ScreenUtil.getSrceenHeightv2(MyApplication.getInstance()) - 150;
            mViewLayout.setLayoutParams(params);
            int w = ScreenUtil.getSrceenWidth(MyApplication.getInstance());
            mMyDrawView.setWH(w * 4 / 5, ScreenUtil.getSrceenHeightv2(MyApplication.getInstance()) - 150);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.zonesetting3_back:
                // flagLeftClick comes from the base class. The back press is forwarded to the
                // activity only when it returns false.
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;

            case R.id.zonesetting3_save:
                this.save();
                break;

            case R.id.zonesetting3_ly1_land:
            case R.id.zonesetting3_ly2:
               break;
            case R.id.zonesetting3_ly2_land:
            case R.id.zonesetting3_ly3:

                // Toggles drawing. When drawing is on, the flag is switched off directly;
                // otherwise startDraw turns it on. Both the portrait and landscape labels are
                // updated so they agree after a rotation.
                if (mMyDrawView.mStartDrawFlag) {
                    mMyDrawView.mStartDrawFlag = false;
                    mDraw4TextView.setText(getString(R.string.smart_string_startdraw));
                    mDraw4TextView4Land.setText(getString(R.string.smart_string_startdraw));
                }
                else {
                    mMyDrawView.startDraw();
                    mDraw4TextView.setText(getString(R.string.string_stopdraw));
                    mDraw4TextView4Land.setText(getString(R.string.string_stopdraw));
                }
                break;
            case R.id.zonesetting3_ly3_land:
            case R.id.zonesetting3_ly4:
                // Clears the drawing and then removes all points, so a later save stores the
                // emptied point list.
                mMyDrawView.onClear();
                mMyDrawView.clearAllPoint();
                break;

        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }



    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
