/*
 * Lets the user draw one detection region over a live picture of the device. The region passed in
 * is drawn on PlayLayout2, and a LivePlayer renders into its texture view while the page is
 * resumed. Save returns the drawn region with its alarm type to the parent. initDeviceInfoBean
 * must be called before the view is created, since initCreat and onResume read its fields. The
 * player lives from initCreat to onDestroyView, starting on every resume and stopping on every
 * pause.
 */
package com.ml.yunmonitord.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.aliyun.iotx.linkvisual.media.video.player.LivePlayer;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.model.MinionsRegionBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.PlayLayout2;

/**
 * The detection region of one alarm type of the alarm configuration: a rectangle (fractions of the
 * picture) dragged over the device's live picture; save hands it to AlarmConfigFragment, which
 * sends it with the rest of the configuration.
 */
public class MinionsRegionSetFragment extends BaseFragment<AlarmConfigFragment> {
    public static final String TAG = "MinionsRegionSetFragment";
    @BindView(R.id.minions_region_back)
    ImageView mBackView;
    @BindView(R.id.minions_region_save)
    TextView mSaveView;
    @BindView(R.id.minions_region_clear)
    TextView mClearView;
    @BindView(R.id.minions_region_view)
    PlayLayout2 mPlayLayout;

    DeviceInfoBean mDeviceInfoBean;
    int mAlarmType;
    MinionsRegionBean mRegion;
    private LivePlayer mPlayer;

    public void initDeviceInfoBean(DeviceInfoBean deviceInfoBean, int alarmType, MinionsRegionBean region) {
        mDeviceInfoBean = deviceInfoBean;
        mAlarmType = alarmType;
        mRegion = region;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_minions_region_set_layout;
    }

    @Override
    public void initCreat() {
        mBackView.setOnClickListener(this);
        mSaveView.setOnClickListener(this);
        mClearView.setOnClickListener(this);
        // The stored region is shown for editing; clear removes it from the layout only, not from
        // the parent.
        mPlayLayout.setMinionsRegionBean(mRegion);
        mPlayer = new LivePlayer(MyApplication.getInstance());
        mPlayer.setTextureView(mPlayLayout.getTextureView());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The source is set on every resume before start, pairing with the stop in onPause.
        mPlayer.setDataSource(mDeviceInfoBean.getDeviceId(), 1);
        mPlayer.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPlayer.stop();
    }

    @Override
    public void onDestroyView() {
        // The player is released once per view; the next initCreat makes a new one.
        mPlayer.release();
        super.onDestroyView();
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.minions_region_back:
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.minions_region_clear:
                mPlayLayout.clearMinionsRegionBean();
                break;
            case R.id.minions_region_save:
                MinionsRegionBean bean = mPlayLayout.getMinionsRegionBean();
                // A null region, or one with zero or negative width or height, shows data_error
                // and keeps the page open.
                if (bean == null || bean.getW() <= 0 || bean.getH() <= 0) {
                    ToastUtils.getToastUtils().showToast(mActivity, getString(R.string.data_error));
                    return;
                }
                // The parent gets the drawn region and the type given to initDeviceInfoBean, then
                // the page closes.
                getMyParentFragment().setMinionsRegion(bean, mAlarmType);
                mActivity.onBackPressed();
                break;
        }
    }

    @Override
    public void onFastClick(View v) {
    }
}
