/*
 * Shows one NVR channel's live video with a drawing overlay where the user edits the
 * person-detection region or the mask regions of that channel's PersonBean. The bean is shared: it
 * is read from and written to AIPersonSet4NVRFragment.mPersonMap under the static channel key.
 * This fragment keeps its own channel index, one lower than that key, for the video helper map and
 * the child device list. init (run from initCreat) registers and prepares the VideoPlayHelper that
 * onResume later starts; onPause stops it and onDestroy releases every helper. Save hands the
 * shared bean to the parent DeviceSetFragment2, and orientation changes swap the portrait and
 * landscape control rows and resize the drawing area.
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
import com.ml.yunmonitord.controller.DeviceListController;
import com.ml.yunmonitord.model.DeviceInfoBean;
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

/**
 * The type argument makes getMyParentFragment return a DeviceSetFragment2, which supplies the
 * NVR's DeviceInfoBean and receives the edited bean in save.
 */
public class AIPersonZonesetting4NVRFragment extends BaseFragment<DeviceSetFragment2> implements View.OnClickListener {
    public static final String TAG = "AIPersonZonesetting4NVRFragment";
    @BindView(R.id.zonesetting3_view)
    PlayLayout mVideoPlayUtil;
    @BindView(R.id.zonesetting3_drawview)
    MyDrawView2 mMyDrawView;
    @BindView(R.id.zonesetting3_notice1)
    TextView mNotice1TextView;
    @BindView(R.id.zonesetting3_notice2)
    TextView mNotice2TextView;
    @BindView(R.id.zonesetting3_notice3)
    TextView mNotice3TextView;
    @BindView(R.id.zonesetting3_notice4)
    TextView mNotice4TextView;


    //竖屏组件
    @BindView(R.id.zonesetting3_back)
    ImageView mBackView;
    @BindView(R.id.zonesetting3_save)
    TextView mSaveTextView;
    @BindView(R.id.zonesetting3_viewly)
    LinearLayout mViewLayout;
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
    @BindView(R.id.zonesetting3_ly5)
    RelativeLayout mSelectAllLayout;

    //横屏组件
    @BindView(R.id.zonesetting3_landly)
    LinearLayout mLandLayout;
    //竖屏布局
    @BindView(R.id.zonesetting3_porly)
    LinearLayout mPorLayout;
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

    /**
     * Holds the two area-type options offered in the picker dialog, in this order: the
     * non-detection-zone label, then the no-area label. The click handlers and editChange compare
     * the shown label against the first entry to choose the draw view's detect type.
     */
    List<String> mDetectTypeLists = new ArrayList<>();
    /**
     * Created on first use in chooseChannelFragment and reused after that.
     */
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;
    /**
     * Maps this fragment's index-based channel to its helper; init fills it, onPause stops the
     * current entry, and release empties it on destroy.
     */
    private Map<Integer, VideoPlayHelper> videoMap = new HashMap<>();
    /**
     * Set in init to AIPersonSet4NVRFragment.mCurChannel minus one; for example, a static value of
     * 1 gives 0. It is used as a key for videoMap and as an index into the child device list,
     * whereas mPersonMap lookups still use the unshifted static value.
     */
    int mCurChannel = 0;

    @Override
    public void onResume() {
        super.onResume();
        // Child devices of the parent's NVR; the entry at mCurChannel supplies the device id to
        // stream, and an index past the end of this list throws.
        List<DeviceInfoBean> bean = DeviceListController.getInstance().getChildDeviceInfoBean(getMyParentFragment().getDeviceInfoBean().getDeviceId());
        // Playback restarts on every resume; startVideo throws if init has not put a helper for
        // this channel into videoMap.
        startVideo(mCurChannel, bean.get(mCurChannel).getDeviceId());
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the current channel's helper is stopped; it stays in the map so the next onResume
        // can start it again.
        VideoPlayHelper videoPlayHelper = videoMap.get(mCurChannel);
        if (videoPlayHelper != null) {
            videoPlayHelper.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        release();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_channel_persons_zonesetting_layout;
    }

    @Override
    public void onSingleClick(View view) {
    }

    @Override
    public void onFastClick(View view) {

    }

    @Override
    public void initCreat() {
        init();

    }

    @Override
    public boolean handleMessage(Message message) {
        // No messages are handled here; returning false leaves them unconsumed.
        return false;
    }

    /**
     * Builds a helper on the application context, attaches it to the PlayLayout, and stores it
     * under the channel; calling it again for the same channel replaces the map entry.
     */
    private void setVideoConfiguration(PlayLayout playLayout, int channel) {
        VideoPlayHelper videoPlayHelper = new VideoPlayHelper(MyApplication.getInstance());
        videoPlayHelper.setTextureView(playLayout);
        videoMap.put(channel, videoPlayHelper);
    }

    /**
     * Requires setVideoConfiguration to have run for this channel; otherwise it throws
     * NullPointerException.
     */
    private void prepareVideo(int channel) {
        VideoPlayHelper videoPlayHelper = videoMap.get(channel);
        if (videoPlayHelper != null) {
            videoPlayHelper.videoPrepare();
        } else {
            throw new NullPointerException("videoPlayHelper is null for startPlayVideo");
        }
    }

    /**
     * Sets the device id on the helper before starting, so the stream comes from the chosen child
     * device.
     */
    private void startVideo(int channel, String iotId) {
        VideoPlayHelper videoPlayHelper = videoMap.get(channel);
        if (videoPlayHelper != null) {
            videoPlayHelper.setIotid(iotId);
            videoPlayHelper.startVideo();
        } else {
            throw new NullPointerException("videoPlayHelper is null for startPlayVideo");
        }
    }

    /**
     * Stops and then releases each helper, then clears the map; after this, prepareVideo and
     * startVideo throw until setVideoConfiguration runs again.
     */
    private void release() {
        for (Map.Entry<Integer, VideoPlayHelper> entry : videoMap.entrySet()) {
            VideoPlayHelper value = entry.getValue();
            if (value != null) {
                value.stop();
                value.release();
            }
        }
        videoMap.clear();
    }


    @Override
    public boolean onBackPressed() {
        return false;
    }

    public void init() {
        // Must come first, because the video setup and prepare calls below key on this index.
        mCurChannel = AIPersonSet4NVRFragment.mCurChannel - 1;
        mVideoPlayUtil.setOnClickListener(this);
        mVideoPlayUtil.setShowResetFlag(true);
        setVideoConfiguration(mVideoPlayUtil, mCurChannel);
        prepareVideo(mCurChannel);

        //竖屏初始化
        mBackView.setOnClickListener(this);
        mSaveTextView.setOnClickListener(this);
        mDetectLayout.setOnClickListener(this);
        mDrawLayout.setOnClickListener(this);
        mClearLayout.setOnClickListener(this);
        mSelectAllLayout.setOnClickListener(this);

        //横屏初始化
        mDetectLayout4Land.setOnClickListener(this);
        mDrawLayout4Land.setOnClickListener(this);
        mClearLayout4Land.setOnClickListener(this);

        // Starts in type 0, which remove treats as the detection region; any other type means the
        // mask regions.
        mMyDrawView.setDetectType(0);
        // Throws nothing here even if the map has no bean for the channel, but remove, save's
        // caller paths and numberOfMaskRegion dereference that lookup.
        mMyDrawView.setDetectPersonChObj(AIPersonSet4NVRFragment.mPersonMap.get(AIPersonSet4NVRFragment.mCurChannel));

        mNotice1TextView.setText(getString(R.string.smart_string_notice1));
        mNotice2TextView.setText(getString(R.string.smart_string_notice6));
        mNotice3TextView.setText("");
        mNotice4TextView.setText("");
        // Cleared before adding so repeated init calls do not duplicate the two options.
        mDetectTypeLists.clear();
        mDetectTypeLists.add(getString(R.string.smart_string_nondetectionzone));
        mDetectTypeLists.add(getString(R.string.smart_string_noarea));
        mDetectTextView.setText(getString(R.string.smart_string_nondetectionzone));
    }

    public void selectAll() {
        if (mMyDrawView != null) {
            mMyDrawView.selectAllPoint();
        }
    }

    /**
     * Type 0 clears the detection region of the channel's bean; any other type clears all four
     * mask regions. It throws NullPointerException when mPersonMap holds no bean for the channel.
     */
    public void remove() {
        if (mMyDrawView.getDetectType() == 0) {
            mMyDrawView.clearPoint(AIPersonSet4NVRFragment.mPersonMap.get(AIPersonSet4NVRFragment.mCurChannel).getDetectRegion());
        } else {
            mMyDrawView.clearPoint(AIPersonSet4NVRFragment.mPersonMap.get(AIPersonSet4NVRFragment.mCurChannel).getMaskRegion0());
            mMyDrawView.clearPoint(AIPersonSet4NVRFragment.mPersonMap.get(AIPersonSet4NVRFragment.mCurChannel).getMaskRegion1());
            mMyDrawView.clearPoint(AIPersonSet4NVRFragment.mPersonMap.get(AIPersonSet4NVRFragment.mCurChannel).getMaskRegion2());
            mMyDrawView.clearPoint(AIPersonSet4NVRFragment.mPersonMap.get(AIPersonSet4NVRFragment.mCurChannel).getMaskRegion3());
        }
    }

    public void save() {
        // A missing bean shows a data-error toast and nothing is sent to the parent.
        if (AIPersonSet4NVRFragment.mPersonMap.get(AIPersonSet4NVRFragment.mCurChannel) == null) {
            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.data_error));
        } else {
            getMyParentFragment().setNVRPersonBean(AIPersonSet4NVRFragment.mPersonMap.get(AIPersonSet4NVRFragment.mCurChannel), AIPersonSet4NVRFragment.mCurChannel);
        }
    }

    //--------------------------------------------------------横竖屏切换-------------------------------------------------------------------------
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Orientation is read from the current resources rather than from newConfig. In portrait
        // the video area is full screen width by a fixed 900 px, and the draw view matches it. In
        // landscape the height is screen height minus 150, and the draw view is four fifths of the
        // width; for example, a 2000 px wide screen gives a 1600 px wide draw view.
        super.onConfigurationChanged(newConfig);
        Configuration configuration = this.getResources().getConfiguration();
        int orientation = configuration.orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            mLandLayout.setVisibility(View.GONE);
            mPorLayout.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams paramsview = mViewLayout.getLayoutParams();
            paramsview.width = ScreenUtil.getSrceenWidth(MyApplication.getInstance());
            paramsview.height = 900;
            mViewLayout.setLayoutParams(paramsview);

            mMyDrawView.setWH(ScreenUtil.getSrceenWidth(MyApplication.getInstance()), 900);
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {//横屏
            mLandLayout.setVisibility(View.VISIBLE);
            mPorLayout.setVisibility(View.GONE);
            ViewGroup.LayoutParams paramsview = mViewLayout.getLayoutParams();
            paramsview.width = ScreenUtil.getSrceenWidth(MyApplication.getInstance());
            paramsview.height = ScreenUtil.getSrceenHeightv2(MyApplication.getInstance()) - 150;
            mViewLayout.setLayoutParams(paramsview);

            mMyDrawView.setWH(ScreenUtil.getSrceenWidth(MyApplication.getInstance()) * 4 / 5, ScreenUtil.getSrceenHeightv2(MyApplication.getInstance()) - 150);
        }
    }

    @Override
    public void onClick(View v) {
        // Portrait and landscape controls have parallel cases, so a change to one usually needs
        // the same change in the other.
        switch (v.getId()) {
            case R.id.zonesetting3_back://返回退出
                // Goes back only when flagLeftClick returns false.
                if (!flagLeftClick()) mActivity.onBackPressed();
                break;
            case R.id.zonesetting3_save://保存
                save();
                break;
            case R.id.zonesetting3_ly1://视频窗口
                break;
            case R.id.zonesetting3_ly2://不检测区域
                // Opens the area-type picker with the clicked view's id, this title and the two
                // options.
                chooseChannelFragment(v.getId(), getString(R.string.smart_string_areatype), mDetectTypeLists);
                break;
            case R.id.zonesetting3_ly3://开始画线
                // Toggles drawing: stopping only clears the flag, while starting goes through
                // startDraw. Both labels are updated so the portrait and landscape rows stay in
                // step.
                if (mMyDrawView.mStartDrawFlag) {
                    mMyDrawView.mStartDrawFlag = false;
                    mDraw4TextView.setText(getString(R.string.smart_string_startdraw));
                    mDraw4TextView4Land.setText(getString(R.string.smart_string_startdraw));
                } else {
                    mMyDrawView.startDraw();
                    mDraw4TextView.setText(getString(R.string.string_stopdraw));
                    mDraw4TextView4Land.setText(getString(R.string.string_stopdraw));
                }
                break;
            case R.id.zonesetting3_ly4://清除
                // Wipes the drawn shapes, then resets the detect type from the portrait label: 0
                // for the non-detection label, otherwise 1. editChange instead uses the mask count
                // plus one.
                mMyDrawView.onClear();
                mMyDrawView.clearAllPoint();
                if (mDetectTextView.getText().toString().equals(getString(R.string.smart_string_nondetectionzone))) {
                    mMyDrawView.setDetectType(0);
                } else {
                    mMyDrawView.setDetectType(1);
                }
                break;

            // Same reset as clear, followed by selectAllPoint on the draw view.
            case R.id.zonesetting3_ly5://全选
                mMyDrawView.onClear();
                mMyDrawView.clearAllPoint();
                if (mDetectTextView.getText().toString().equals(getString(R.string.smart_string_nondetectionzone))) {
                    mMyDrawView.setDetectType(0);
                } else {
                    mMyDrawView.setDetectType(1);
                }
                selectAll();
                break;

            //以下是横屏的操作
            case R.id.zonesetting3_ly1_land://不检测区域
                chooseChannelFragment(v.getId(), getString(R.string.smart_string_areatype), mDetectTypeLists);
                break;
            case R.id.zonesetting3_ly2_land://开始画线
                if (mMyDrawView.mStartDrawFlag) {
                    mMyDrawView.mStartDrawFlag = false;
                    mDraw4TextView.setText(getString(R.string.smart_string_startdraw));
                    mDraw4TextView4Land.setText(getString(R.string.smart_string_startdraw));
                } else {
                    mMyDrawView.startDraw();
                    mDraw4TextView.setText(getString(R.string.string_stopdraw));
                    mDraw4TextView4Land.setText(getString(R.string.string_stopdraw));
                }
                break;
            case R.id.zonesetting3_ly3_land://清除
                mMyDrawView.onClear();
                mMyDrawView.clearAllPoint();
                // The landscape clear reads the landscape label rather than the portrait one.
                if (mDetectTextView4Land.getText().toString().equals(getString(R.string.smart_string_nondetectionzone))) {
                    mMyDrawView.setDetectType(0);
                } else {
                    mMyDrawView.setDetectType(1);
                }
                break;
        }
    }


    /**
     * Counts how many of the channel's four mask regions are painted, from 0 to 4; for example,
     * masks 0 and 2 painted give 2. It throws if the channel has no bean.
     */
    public int numberOfMaskRegion() {
        int count = 0;
        count += isMaskRegionPainted(AIPersonSet4NVRFragment.mPersonMap.get(AIPersonSet4NVRFragment.mCurChannel).getMaskRegion0());
        count += isMaskRegionPainted(AIPersonSet4NVRFragment.mPersonMap.get(AIPersonSet4NVRFragment.mCurChannel).getMaskRegion1());
        count += isMaskRegionPainted(AIPersonSet4NVRFragment.mPersonMap.get(AIPersonSet4NVRFragment.mCurChannel).getMaskRegion2());
        count += isMaskRegionPainted(AIPersonSet4NVRFragment.mPersonMap.get(AIPersonSet4NVRFragment.mCurChannel).getMaskRegion3());
        return count;
    }

    public int isMaskRegionPainted(PersonBean.DataBean.DetectRegionBean detectRegionBean) {
        // A region is treated as empty only when x, y, w and h are all below 0.0001; any one at or
        // above that makes it painted.
        if (detectRegionBean.getX() < 0.0001F && detectRegionBean.getY() < 0.0001F && detectRegionBean.getW() < 0.0001F && detectRegionBean.getH() < 0.0001F) {
            return 0;
        } else {
            return 1;
        }
    }

    private void chooseChannelFragment(int id, String title, List<String> titleLists) {
        // The dialog is created once and reused; it is shown only when FragmentCheckUtil reports
        // it is not already showing, with the id, title and options set before show.
        if (mChannelEncodeSetDialogFragment == null)
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            mChannelEncodeSetDialogFragment.initData(id, title, titleLists);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }

    //标签改变
    public void editChange(String value, int id) {
        // Both labels are set so the portrait and landscape rows agree. The non-detection label
        // selects type 0 and shows select-all. The other label selects mask count plus one and
        // hides select-all; for example, two painted masks give type 3.
        mDetectTextView.setText(value);
        mDetectTextView4Land.setText(value);
        if (value.equals(getString(R.string.smart_string_nondetectionzone))) {
            mMyDrawView.setDetectType(0);
            mSelectAllLayout.setVisibility(View.VISIBLE);
        } else {
            mMyDrawView.setDetectType(numberOfMaskRegion() + 1);
            mSelectAllLayout.setVisibility(View.GONE);
        }


        // Redraws the overlay so the new detect type takes effect immediately.
        mMyDrawView.invalidate();
    }
}
