/*
 * Runs a screen where the user draws person-detection regions on top of a live video preview of
 * one device. init wires every click handler, creates one VideoPlayHelper stored in videoMap under
 * key 0 and prepares it; onResume starts that helper with the parent fragment's device id, onPause
 * stops it and onDestroy releases it. Region data lives in the static
 * ChannelPersonsSetFragment.mDetectPersonChObj, which the draw view, the clear and count methods
 * and save all read. The area-type dialog leads to editChange, which switches the draw view's
 * detect type, and onConfigurationChanged toggles between duplicated portrait and landscape
 * control sets.
 */
package com.ml.yunmonitord.ui.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.PersonBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ScreenUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.MyDrawView2;
import com.ml.yunmonitord.view.PlayLayout;
import com.ml.yunmonitord.view.VideoPlayHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AIPersonZonesettingFragment extends BaseFragment<DeviceSetFragment2> implements View.OnClickListener {

    public static final String TAG = AIPersonZonesettingFragment.class.getSimpleName();

    @BindView(R.id.zonesetting3_back)
    ImageView mBackView;

    @BindView(R.id.zonesetting3_save)
    TextView mSaveTextView;

    @BindView(R.id.zonesetting3_view)
    PlayLayout mVideoPlayUtil;


    @BindView(R.id.zonesetting3_drawview)
    MyDrawView2 mMyDrawView;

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


    @BindView(R.id.zonesetting3_tv4)
    TextView zonesetting3Tv4;

    @BindView(R.id.zonesetting3_ly4)
    RelativeLayout mClearLayout;


    @BindView(R.id.zonesetting3_porly)
    LinearLayout mPorLayout;

    /**
     * Options for the area-type dialog, filled by init with two entries; the first entry's text is
     * also the label that maps to detect type 0 in editChange and the clear handlers.
     */
    List<String> mDetectTypeLists = new ArrayList<>();

    @BindView(R.id.zonesetting3_ly5)
    RelativeLayout mSelectAllLayout;

    /**
     * Created on first use by chooseChannelFragment and reused for every later area-type choice.
     */
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;


    @Override
    public void onResume() {
        super.onResume();
        // startVideo throws NullPointerException when videoMap has no key 0, so init must already
        // have run setVideoConfiguration; the parent's device id becomes the helper's iotid.
        startVideo(0, getMyParentFragment().getDeviceInfoBean().getDeviceId());
    }

    @Override
    public void onPause() {
        super.onPause();
        // get returns null when nothing is stored under 0, for example after release has cleared
        // the map, so stop is only called on a present helper.
        VideoPlayHelper videoPlayHelper = videoMap.get(0);
        if (videoPlayHelper != null) {
            videoPlayHelper.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops and releases every stored helper and empties videoMap.
        release();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel_persons_zonesetting_layout;
    }

    @Override
    public void initCreat() {
        init();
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

    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    /**
     * 设置视频播放需要的参数
     *
     * @param textureView
     * @param which
     */
    private void setVideoConfiguration(PlayLayout textureView, int which) {
        // HashMap.put replaces any helper already stored under the same key.
        VideoPlayHelper videoPlayHelper = new VideoPlayHelper(MyApplication.getInstance());
        videoPlayHelper.setTextureView(textureView);
        videoMap.put(which, videoPlayHelper);
    }

    /**
     * 初始化视频
     *
     * @param which 第几个视频
     */
    private void prepareVideo(int which) {
        VideoPlayHelper videoPlayHelper = videoMap.get(which);
        if (videoPlayHelper == null) {
            // Fails loudly instead of skipping when setVideoConfiguration was not called for this
            // key.
            throw new NullPointerException("videoPlayHelper is null for startPlayVideo");
        }
        videoPlayHelper.videoPrepare();
    }

    /**
     * 开始播放视频
     */
    private void startVideo(int which, String iotid) {
        VideoPlayHelper videoPlayHelper = videoMap.get(which);
        if (videoPlayHelper == null) {
            throw new NullPointerException("videoPlayHelper is null for startPlayVideo");
        }
        // The id is set first so it is already in place when startVideo runs.
        videoPlayHelper.setIotid(iotid);
        videoPlayHelper.startVideo();
    }

    private void release() {
        // Each helper is stopped before it is released.
        for (Map.Entry<Integer, VideoPlayHelper> entry : videoMap.entrySet()) {
            VideoPlayHelper videoPlayHelper = entry.getValue();
            if (videoPlayHelper != null) {
                videoPlayHelper.stop();
                videoPlayHelper.release();
            }
        }
        // After this, prepareVideo and startVideo throw until setVideoConfiguration stores a
        // helper again.
        videoMap.clear();
    }

    /**
     * Helpers keyed by video slot; this screen only ever uses slot 0. As a field initializer it
     * exists before init runs, even though it is declared below the methods.
     */
    private Map<Integer, VideoPlayHelper> videoMap = new HashMap<>();

    public void init() {

        mVideoPlayUtil.setOnClickListener(this);
        mVideoPlayUtil.setShowResetFlag(true);
        // The helper must be stored under 0 before prepareVideo, which looks it up by the same
        // key.
        setVideoConfiguration(mVideoPlayUtil, 0);
        prepareVideo(0);

        mBackView.setOnClickListener(this);
        mSaveTextView.setOnClickListener(this);
        mDetectLayout.setOnClickListener(this);
        mDrawLayout.setOnClickListener(this);
        mClearLayout.setOnClickListener(this);

        mSelectAllLayout.setOnClickListener(this);

        mDetectLayout4Land.setOnClickListener(this);
        mDrawLayout4Land.setOnClickListener(this);
        mClearLayout4Land.setOnClickListener(this);


        // Type 0 matches the non-detection-zone label set on mDetectTextView below; remove treats
        // type 0 as the detect region.
        mMyDrawView.setDetectType(0);
        // Gives the draw view the same static region object that remove, numberOfMaskRegion and
        // save work on.
        mMyDrawView.setDetectPersonChObj(ChannelPersonsSetFragment.mDetectPersonChObj);

        mNotice1TextView.setText(getString(R.string.smart_string_notice1));
        mNotice2TextView.setText(getString(R.string.smart_string_notice6));
        mNotice3TextView.setText("");
        mNotice4TextView.setText("");

        // Cleared first so a repeated init does not add the two options twice.
        mDetectTypeLists.clear();
        mDetectTypeLists.add(getString(R.string.smart_string_nondetectionzone));
        mDetectTypeLists.add(getString(R.string.smart_string_noarea));

        // Only the portrait label is set here; the landscape label gets its text from editChange.
        mDetectTextView.setText(getString(R.string.smart_string_nondetectionzone));

    }

    public void remove() {
        // Type 0 clears only the detect region; every other type clears all four mask regions.
        if (mMyDrawView.getDetectType() == 0) {
            mMyDrawView.clearPoint(ChannelPersonsSetFragment.mDetectPersonChObj.getDetectRegion());
        } else {
            mMyDrawView.clearPoint(ChannelPersonsSetFragment.mDetectPersonChObj.getMaskRegion0());
            mMyDrawView.clearPoint(ChannelPersonsSetFragment.mDetectPersonChObj.getMaskRegion1());
            mMyDrawView.clearPoint(ChannelPersonsSetFragment.mDetectPersonChObj.getMaskRegion2());
            mMyDrawView.clearPoint(ChannelPersonsSetFragment.mDetectPersonChObj.getMaskRegion3());
        }
    }

    public void save() {

        // Shows a data-error toast and returns when the shared object is null; otherwise the
        // object itself is handed to the parent through setPersonBean.
        if (ChannelPersonsSetFragment.mDetectPersonChObj == null) {
            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.data_error));
            return;
        }
        getMyParentFragment().setPersonBean(ChannelPersonsSetFragment.mDetectPersonChObj);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int mOrientation = getResources().getConfiguration().orientation;
        if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
            mLandLayout.setVisibility(View.GONE);
            mPorLayout.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams layoutParams1 = mViewLayout.getLayoutParams();
            layoutParams1.width = ScreenUtil.getSrceenWidth(MyApplication.getInstance());
            // Portrait uses full screen width and a fixed 900 px height, and the draw view gets
            // the same size so drawing lines up with the video area.
            layoutParams1.height = 900;
            mViewLayout.setLayoutParams(layoutParams1);

            mMyDrawView.setWH(ScreenUtil.getSrceenWidth(MyApplication.getInstance()), 900);


        } else if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            mLandLayout.setVisibility(View.VISIBLE);
            mPorLayout.setVisibility(View.GONE);

            ViewGroup.LayoutParams layoutParams1 = mViewLayout.getLayoutParams();
            layoutParams1.width = ScreenUtil.getSrceenWidth(MyApplication.getInstance());
            layoutParams1.height = ScreenUtil.getSrceenHeightv2(MyApplication.getInstance()) - 150;
            mViewLayout.setLayoutParams(layoutParams1);

            // Landscape draw area is four fifths of the width and the height minus 150; on a
            // 2000x1080 screen the layout becomes 2000x930 and the draw view 1600x930.
            mMyDrawView.setWH(ScreenUtil.getSrceenWidth(MyApplication.getInstance()) * 4 / 5, ScreenUtil.getSrceenHeightv2(MyApplication.getInstance()) - 150);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zonesetting3_back:
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.zonesetting3_save:
                save();
                break;

            case R.id.zonesetting3_ly1_land:
                // The landscape and portrait selectors open the same dialog with the same list,
                // passing the clicked view's id.
                chooseChannelFragment(v.getId(), getString(R.string.smart_string_areatype), mDetectTypeLists);

                break;


            case R.id.zonesetting3_ly2:
                chooseChannelFragment(v.getId(), getString(R.string.smart_string_areatype), mDetectTypeLists);

                break;

            case R.id.zonesetting3_ly2_land:
            case R.id.zonesetting3_ly3:
                // One toggle serves both orientations; both labels are updated so whichever set is
                // visible after rotation shows the right text.
                if (mMyDrawView.mStartDrawFlag) {
                    mMyDrawView.mStartDrawFlag = false;
                    mDraw4TextView.setText(getString(R.string.smart_string_startdraw));
                    mDraw4TextView4Land.setText(getString(R.string.smart_string_startdraw));
                } else {
                    //开始绘制
                    mMyDrawView.startDraw();
                    mDraw4TextView.setText(getString(R.string.string_stopdraw));
                    mDraw4TextView4Land.setText(getString(R.string.string_stopdraw));
                }


                break;


            case R.id.zonesetting3_ly3_land:
                //清除
                mMyDrawView.onClear();
                mMyDrawView.clearAllPoint();
                if (mDetectTextView4Land.getText().toString().equals(getString(R.string.smart_string_nondetectionzone))) {
                    mMyDrawView.setDetectType(0);
                } else {
                    mMyDrawView.setDetectType(1);
                }
                break;

            case R.id.zonesetting3_ly4:
                //清除
                mMyDrawView.onClear();
                mMyDrawView.clearAllPoint();
                if (mDetectTextView.getText().toString().equals(getString(R.string.smart_string_nondetectionzone))) {
                    mMyDrawView.setDetectType(0);
                } else {
                    mMyDrawView.setDetectType(1);
                }
                break;

            case R.id.zonesetting3_ly5:
                // Clears and resets the type like the portrait clear before selecting all points;
                // editChange only shows this button while the non-detection zone type is chosen.
                mMyDrawView.onClear();
                mMyDrawView.clearAllPoint();
                if (mDetectTextView.getText().toString().equals(getString(R.string.smart_string_nondetectionzone))) {
                    mMyDrawView.setDetectType(0);
                } else {
                    mMyDrawView.setDetectType(1);
                }
                selectAll();
                break;
        }
    }

    public void selectAll() {
        if (mMyDrawView != null) {
            mMyDrawView.selectAllPoint();
        }
    }


    /**
     * Counts the painted mask regions 0 to 3, so the result is between 0 and 4; with only regions
     * 0 and 2 painted it returns 2.
     */
    public int numberOfMaskRegion() {
        int i = 0;
        i += isMaskRegionPainted(ChannelPersonsSetFragment.mDetectPersonChObj.getMaskRegion0());
        i += isMaskRegionPainted(ChannelPersonsSetFragment.mDetectPersonChObj.getMaskRegion1());
        i += isMaskRegionPainted(ChannelPersonsSetFragment.mDetectPersonChObj.getMaskRegion2());
        i += isMaskRegionPainted(ChannelPersonsSetFragment.mDetectPersonChObj.getMaskRegion3());
        return i;
    }

    public int isMaskRegionPainted(PersonBean.DataBean.DetectRegionBean detectRegionBean) {
        // A region counts as empty only when x, y, w and h are all below 0.0001, negative values
        // included; x = 0.5 with the rest 0 returns 1.
        if (detectRegionBean.getX() < 0.0001F && detectRegionBean.getY() < 0.0001F && detectRegionBean.getW() < 0.0001F && detectRegionBean.getH() < 0.0001F) {
            return 0;
        } else {
            return 1;
        }
    }

    private void chooseChannelFragment(int id,
                                       String title, List<String> mString) {
        if (mChannelEncodeSetDialogFragment == null)
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();

        // initData and show run only while the dialog is not showing, so repeated taps do not
        // stack dialogs.
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            mChannelEncodeSetDialogFragment.initData(id, title, mString);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }

    /**
     * Applies the chosen area type to the labels and the draw view.
     *
     * @param result
     * @param vid
     */

    public void editChange(String result, int vid) {

        // Both labels get the result so the two orientations agree. Any other choice sets type
        // numberOfMaskRegion()+1, so with two painted mask regions the type becomes 3, and the
        // select-all button is hidden. invalidate redraws the draw view with the new type.
        mDetectTextView.setText(result);
        mDetectTextView4Land.setText(result);
        if (result.equals(getString(R.string.smart_string_nondetectionzone))) {
            mMyDrawView.setDetectType(0);
            mSelectAllLayout.setVisibility(View.VISIBLE);
        } else {
            mMyDrawView.setDetectType(numberOfMaskRegion()+1);
            mSelectAllLayout.setVisibility(View.GONE);
        }
        mMyDrawView.invalidate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
