/*
 * Lets the user draw a person-detection zone and mask regions for one camera channel over a live
 * preview, then send them to the device. Video arrives over a direct IP connection. onResume
 * starts the play layout's decoder thread and opens a real-time stream, and StreamDataCB hands its
 * video frames to that layout. onPause stops both. The region data lives in
 * AIPersonSet4DirectFragment.mPersonMap under AIPersonSet4DirectFragment.mCurChannel: init() gives
 * that PersonBean to the draw view, and save() gives it to the parent fragment with code 20502.
 * handleMessage treats a 20502 message as the save result, closing the loading dialog and showing
 * a toast.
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

import com.ml.yunmonitord.model.RealPlayPacket;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.controller.IPDirectConnectionController;
import com.ml.yunmonitord.controller.LiveDataBusController;
import com.ml.yunmonitord.model.I8HDeviceInfo;
import com.ml.yunmonitord.model.PersonBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.activity.HomeAcitivty;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.FragmentCheckUtil;
import com.ml.yunmonitord.util.ScreenUtil;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.MyDrawView2;
import com.ml.yunmonitord.view.PlayLayout4Direct;
import com.ml.yunmonitord.view.VideoPlayHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnClickListener so init() can register this one instance on every clickable view, and
 * onClick routes each tap by view id.
 */
public class AIPersonZonesetting4DirectFragment extends BaseFragment<DeviceAI4DirectFragment> implements View.OnClickListener {
    public static final String TAG = "AIPersonZonesetting4DirectFragment";
    @BindView(R.id.zonesetting3_back)
    ImageView mBackView;
    @BindView(R.id.zonesetting3_save)
    TextView mSaveTextView;
    @BindView(R.id.zonesetting3_view)
    PlayLayout4Direct mVideoPlayUtil;
    @BindView(R.id.zonesetting3_drawview)
    MyDrawView2 mMyDrawView;
    //横屏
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
    //竖屏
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
     * Options for the area-type dialog, filled in init(). Index 0 is the non-detection-zone label
     * and index 1 the no-area label. editChange and both clear buttons compare a label's text
     * against the first one to pick the draw type.
     */
    List<String> mDetectTypeLists = new ArrayList<>();
    /**
     * Created on first use in chooseChannelFragment and reused for every later selection.
     */
    private ChannelEncodeSetDialogFragment mChannelEncodeSetDialogFragment;

    private Map<Integer, VideoPlayHelper> videoMap = new HashMap<>();
    int mCurChannel = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai_persons_zonesetting_direct_layout;
    }

    public I8HDeviceInfo getI8HDeviceInfo() {
        return mI8HDeviceInfo;
    }

    /**
     * Must be called before the fragment resumes, because onResume reads the operator, user name
     * and password from this object without a null check. save() also uses its operator.
     */
    public void setI8HDeviceInfo(I8HDeviceInfo i8HDeviceInfo) {
        mI8HDeviceInfo = i8HDeviceInfo;
    }

    I8HDeviceInfo mI8HDeviceInfo;

    @Override
    public void onSingleClick(View v) {
    }

    @Override
    public void onFastClick(View v) {
    }

    /**
     * Handles the save result and the requests to show or hide the loading dialog, and always
     * returns false.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 20502://设置智能侦测信息结果
                // Closes the loading dialog first by re-entering this method with 65593, carrying
                // this message's code as arg1; case 65593 passes that arg1 to cancleLoadDialog.
                handleMessage(Message.obtain(null, 65593, msg.what, 0));
                // With arg1 of 0, arg2 picks the toast: 0 gives the success text and any other
                // value gives the failure text. A nonzero arg1 shows the http_error_code_1001 text
                // instead.
                if (msg.arg1 == 0) {
                    if (msg.arg2 == 0) {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.smart_string_zoneset) + MyApplication.getInstance().getString(R.string.SET_SUCCESS));
                    } else {
                        ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.smart_string_zoneset) + MyApplication.getInstance().getString(R.string.set_failed));
                    }
                } else {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.http_error_code_1001));
                }
                break;
            case 65592:
                ((HomeAcitivty) mActivity).creatLoadDialog(mActivity.getResources().getString(R.string.loading_data), msg.arg1);
                break;
            case 65593:
                ((HomeAcitivty) mActivity).cancleLoadDialog(msg.arg1);
                break;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        startDecoderThread();
        // The channel is the static AIPersonSet4DirectFragment.mCurChannel, the same one whose
        // regions are edited, not this class's own mCurChannel field. The returned handle is kept
        // for stopRealPlay in onPause.
        mReplayId = IPDirectConnectionController.getInstance().startRealPlay(mI8HDeviceInfo.getOperator(), mI8HDeviceInfo.getUserName(), mI8HDeviceInfo.getPassWord(), AIPersonSet4DirectFragment.mCurChannel, this);
    }

    @Override
    public void onPause() {
        super.onPause();
        stopDecoderThread();
        IPDirectConnectionController.getInstance().stopRealPlay(mReplayId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void initCreat() {
        // Registered under TAG here and removed in onDestroyView, so the two calls must stay
        // paired.
        LiveDataBusController.getInstance().addRegister(TAG, this, null);
        init();
    }

    /**
     * Wires every clickable view in both orientation layouts to onClick and puts the draw view in
     * detection-zone mode (type 0). It then fills the area-type options, but sets only the
     * portrait type label, not the landscape one.
     */
    public void init() {
        mVideoPlayUtil.setOnClickListener(this);
        mBackView.setOnClickListener(this);
        mSaveTextView.setOnClickListener(this);
        mDetectLayout.setOnClickListener(this);
        mDrawLayout.setOnClickListener(this);
        mClearLayout.setOnClickListener(this);

        mDetectLayout4Land.setOnClickListener(this);
        mDrawLayout4Land.setOnClickListener(this);
        mClearLayout4Land.setOnClickListener(this);

        mMyDrawView.setDetectType(0);
        // The shared map is read at call time, so AIPersonSet4DirectFragment.mCurChannel must
        // already name the channel being edited.
        mMyDrawView.setDetectPersonChObj(AIPersonSet4DirectFragment.mPersonMap.get(AIPersonSet4DirectFragment.mCurChannel));
        mNotice1TextView.setText(getString(R.string.smart_string_notice1));
        mNotice2TextView.setText(getString(R.string.smart_string_notice6));
        mNotice3TextView.setText("");
        mNotice4TextView.setText("");

        mDetectTypeLists.clear();
        mDetectTypeLists.add(getString(R.string.smart_string_nondetectionzone));
        mDetectTypeLists.add(getString(R.string.smart_string_noarea));
        mDetectTextView.setText(getString(R.string.smart_string_nondetectionzone));
    }

    /**
     * Type 0 wipes only the detection region. Any other type (1 and above, as set by editChange
     * and the clear buttons) wipes all four mask regions at once. The current channel must have a
     * PersonBean in the shared map.
     */
    public void remove() {
        if (mMyDrawView.getDetectType() == 0) {
            mMyDrawView.clearPoint(AIPersonSet4DirectFragment.mPersonMap.get(AIPersonSet4DirectFragment.mCurChannel).getDetectRegion());//清除点集
        } else {
            mMyDrawView.clearPoint(AIPersonSet4DirectFragment.mPersonMap.get(AIPersonSet4DirectFragment.mCurChannel).getMaskRegion0());//清除点集
            mMyDrawView.clearPoint(AIPersonSet4DirectFragment.mPersonMap.get(AIPersonSet4DirectFragment.mCurChannel).getMaskRegion1());//清除点集
            mMyDrawView.clearPoint(AIPersonSet4DirectFragment.mPersonMap.get(AIPersonSet4DirectFragment.mCurChannel).getMaskRegion2());//清除点集
            mMyDrawView.clearPoint(AIPersonSet4DirectFragment.mPersonMap.get(AIPersonSet4DirectFragment.mCurChannel).getMaskRegion3());//清除点集
        }
    }

    /**
     * Shows a data-error toast and stops when the current channel has no PersonBean. Otherwise it
     * sends that bean to the parent with reply code 20502, and handleMessage reports the outcome.
     */
    public void save() {
        if (AIPersonSet4DirectFragment.mPersonMap.get(AIPersonSet4DirectFragment.mCurChannel) == null) {
            ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.data_error));
            return;
        }
        getMyParentFragment().setPersonCfg(mI8HDeviceInfo.getOperator(), AIPersonSet4DirectFragment.mCurChannel, AIPersonSet4DirectFragment.mPersonMap.get(AIPersonSet4DirectFragment.mCurChannel), 20502);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 检查屏幕方向
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            // Portrait: landscape controls are hidden, the portrait row is shown, and the video
            // area and the draw view both get the full screen width by 900.
            mLandLayout.setVisibility(View.GONE);
            mPorLayout.setVisibility(View.VISIBLE);

            // 竖屏时设置LinearLayout的固定宽度和高度
            LinearLayout videoLayout = mViewLayout;
            ViewGroup.LayoutParams params = videoLayout.getLayoutParams();
            params.width = ScreenUtil.getSrceenWidth(MyApplication.getInstance()); // 设置宽度
            // params.height is in pixels and is not scaled by density, so this fixed 900 covers a
            // different share of the screen on each device.
            params.height = 900; // 设置高度
            videoLayout.setLayoutParams(params);

            mMyDrawView.setWH(ScreenUtil.getSrceenWidth(MyApplication.getInstance()), 900);

        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape: the landscape controls are shown and the portrait row is hidden.
            mLandLayout.setVisibility(View.VISIBLE);
            mPorLayout.setVisibility(View.GONE);
            LinearLayout videoLayout = mViewLayout;
            ViewGroup.LayoutParams params = videoLayout.getLayoutParams();
            params.width = ScreenUtil.getSrceenWidth(MyApplication.getInstance()); // 设置宽度
            params.height = ScreenUtil.getSrceenHeightv2(MyApplication.getInstance()) - 150; // 设置高度
            videoLayout.setLayoutParams(params);

            // The video area gets the full width and the screen height less 150, while the draw
            // view gets only four fifths of the width. If ScreenUtil reports 2400 by 1080, the
            // layout is 2400 by 930 and the draw view is 2400*4/5 = 1920 by 930.
            mMyDrawView.setWH(ScreenUtil.getSrceenWidth(MyApplication.getInstance()) * 4 / 5, ScreenUtil.getSrceenHeightv2(MyApplication.getInstance()) - 150);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.zonesetting3_back:
                // Back is skipped whenever flagLeftClick() returns true.
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.zonesetting3_save:
                save();
                break;

            case R.id.zonesetting3_ly2_land:
            case R.id.zonesetting3_ly3:
                // Portrait and landscape draw buttons share one toggle on the draw view's
                // mStartDrawFlag. Both labels change each time, so the other orientation shows the
                // same state.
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

            case R.id.zonesetting3_ly4:
                // Clears the drawing and its points, then sets the draw type from the portrait
                // type label: 0 for the non-detection zone, 1 for anything else.
                mMyDrawView.onClear();//清空盒子内容
                mMyDrawView.clearAllPoint();//清空点集合
                if (mDetectTextView.getText().toString().equals(getString(R.string.smart_string_nondetectionzone))) {
                    mMyDrawView.setDetectType(0);
                } else {
                    mMyDrawView.setDetectType(1);
                }
                break;

            case R.id.zonesetting3_ly3_land:
                // Landscape counterpart of the clear button above; it reads the landscape type
                // label instead.
                mMyDrawView.onClear();//清空盒子内容
                mMyDrawView.clearAllPoint();//清空点集合
                if (mDetectTextView4Land.getText().toString().equals(getString(R.string.smart_string_nondetectionzone))) {
                    mMyDrawView.setDetectType(0);
                } else {
                    mMyDrawView.setDetectType(1);
                }
                break;
            case R.id.zonesetting3_ly1_land:
            case R.id.zonesetting3_ly2:
                // Both type buttons open the same dialog, which is given the tapped view's id
                // along with the options.
                chooseChannelFragment(v.getId(), getString(R.string.smart_string_areatype), mDetectTypeLists);
                break;
        }
    }

    /**
     * Counts how many of the current channel's four mask regions hold a non-zero rectangle, giving
     * 0 to 4. It throws NullPointerException if the channel has no PersonBean in the shared map.
     */
    public int numberOfMaskRegion() {
        int n = 0;
        n += isMaskRegionPainted(AIPersonSet4DirectFragment.mPersonMap.get(AIPersonSet4DirectFragment.mCurChannel).getMaskRegion0());
        n += isMaskRegionPainted(AIPersonSet4DirectFragment.mPersonMap.get(AIPersonSet4DirectFragment.mCurChannel).getMaskRegion1());
        n += isMaskRegionPainted(AIPersonSet4DirectFragment.mPersonMap.get(AIPersonSet4DirectFragment.mCurChannel).getMaskRegion2());
        n += isMaskRegionPainted(AIPersonSet4DirectFragment.mPersonMap.get(AIPersonSet4DirectFragment.mCurChannel).getMaskRegion3());
        return n;
    }

    /**
     * Returns 0 when x, y, w and h are all below 0.0001, so an all-zero rectangle counts as
     * unpainted, and 1 as soon as any one is at or above it. For example, x=0, y=0, w=0.25, h=0.1
     * gives 1. The int result lets numberOfMaskRegion add the calls up directly.
     */
    public int isMaskRegionPainted(PersonBean.DataBean.DetectRegionBean detectRegionBean) {
        if (detectRegionBean.getX() < 0.0001f && detectRegionBean.getY() < 0.0001f && detectRegionBean.getW() < 0.0001f && detectRegionBean.getH() < 0.0001f) {
            return 0;
        }
        return 1;
    }

    /**
     * 弹出区域类型选择的页面
     */
    private void chooseChannelFragment(int id, String title, List<String> mChannelLists) {
        if (mChannelEncodeSetDialogFragment == null) {
            mChannelEncodeSetDialogFragment = new ChannelEncodeSetDialogFragment();
        }
        // Skips the show call while the dialog is already up, so a quick second tap does not open
        // it twice.
        if (!FragmentCheckUtil.dialogFragmentIsShow(mChannelEncodeSetDialogFragment)) {
            mChannelEncodeSetDialogFragment.initData(id, title, mChannelLists);
            mChannelEncodeSetDialogFragment.show(getChildManager(), "ChannelEncodeSetDialogFragment");
        }
    }

    /**
     * Writes the chosen area type into both labels so portrait and landscape stay in step, then
     * sets the draw type. The non-detection zone gives 0; any other choice gives one more than the
     * painted mask count, so two painted masks give type 3. invalidate() redraws the overlay with
     * the new type.
     */
    public void editChange(String content, int position) {
        mDetectTextView.setText(content);
        mDetectTextView4Land.setText(content);
        if (content.equals(getString(R.string.smart_string_nondetectionzone))) {
            mMyDrawView.setDetectType(0);
        } else {
            mMyDrawView.setDetectType(numberOfMaskRegion() + 1);
        }
        mMyDrawView.invalidate();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the LiveDataBusController registration made in initCreat.
        LiveDataBusController.getInstance().removeRegister(TAG, this, null);
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Handle returned by startRealPlay in onResume and passed to stopRealPlay in onPause; it is 0
     * until the first start.
     */
    long mReplayId = 0;

    public void startDecoderThread() {
        mVideoPlayUtil.startThread();
    }

    public void stopDecoderThread() {
        mVideoPlayUtil.stopThread();
    }

    //IP 实时预览数据回调
    public void StreamDataCB(long m_lRealPlayHandle, int m_hPlayBack, int dataType, byte[] aBuf, int iLen, Object pUser) {
        // Each callback gets a new packet wrapping its buffer with length iLen. Only type 2
        // reaches the decoder; type 3 is just logged with its length, and other types are dropped.
        RealPlayPacket data = new RealPlayPacket();
        data.setBody(aBuf, iLen);

        if (dataType == 2) {//帧
            mVideoPlayUtil.inputPacket(data);
        } else if (dataType == 3) {
            Log.i("wy", "==yppppppppp=" + iLen);
        }
    }
}
