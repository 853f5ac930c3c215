/*
 * Offers 1, 4, 9 or 16 screen splits for the parent MediaPlayFragment's preview, in a portrait or
 * landscape layout. Tapping an option asks the parent to switch only when that split is not
 * already active. Each switch then arms a five-second message on clearFlagHandler that resets
 * flag. While flag is true, option taps show a warning toast. A tap on the root view is passed to
 * the parent's onBackPressed.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.IconTextView;

public class DeviceSplitScreenFragment extends BaseFragment<MediaPlayFragment> {

    public static final String TAG = "DeviceSplitFragment";

    @BindView(R.id.device_split_screen_layout_root)
    ConstraintLayout deviceSplitScreenLayoutRoot;
    @BindView(R.id.device_split_screen_layout_root2)
    ConstraintLayout deviceSplitScreenLayoutRoot2;
    @BindView(R.id.device_split_screen_layout_tv1)
    IconTextView deviceSplitScreenLayoutTv1;
    @BindView(R.id.device_split_screen_layout_tv2)
    IconTextView deviceSplitScreenLayoutTv2;
    @BindView(R.id.device_split_screen_layout_tv3)
    IconTextView deviceSplitScreenLayoutTv3;
    @BindView(R.id.device_split_screen_layout_tv4)
    IconTextView deviceSplitScreenLayoutTv4;

    /**
     * Decides which layout getLayoutId returns; defaults to the portrait one.
     */
    private ViewType mViewType = ViewType.VERTICAL_SCREEN_VIEW;
    /**
     * Marks a recent split change. Each option reads it before switching, and clearFlagHandler
     * resets it.
     */
    boolean flag = false;

    /**
     * Any message delivered here clears flag. Because the handler uses the no-argument Handler
     * constructor, its messages run on the looper of the thread that created the fragment.
     */
    Handler clearFlagHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            flag = false;
        }
    };

    /**
     * Changes the layout only if called before getLayoutId is read for this fragment's view.
     */
    void setViewType(ViewType mViewType){
        this.mViewType = mViewType;
    }

    @Override
    public int getLayoutId() {
        if (mViewType == ViewType.VERTICAL_SCREEN_VIEW) {
            return R.layout.fragment_device_split_screen_layout;
        } else {
            return R.layout.fragment_device_split_screen_layout2;
        }
    }

    @Override
    public void initCreat() {
        deviceSplitScreenLayoutRoot.setOnClickListener(this);
        deviceSplitScreenLayoutRoot2.setOnClickListener(this);
        deviceSplitScreenLayoutTv1.setOnClickListener(this);
        deviceSplitScreenLayoutTv2.setOnClickListener(this);
        deviceSplitScreenLayoutTv3.setOnClickListener(this);
        deviceSplitScreenLayoutTv4.setOnClickListener(this);

        // Gives each option its icon and label; the four options match the split counts 1, 4, 9
        // and 16 used in onSingleClick.
        deviceSplitScreenLayoutTv1.setIcon(R.mipmap.preview_screen1, R.string.one_screen_spilt);
        deviceSplitScreenLayoutTv2.setIcon(R.mipmap.preview_screen4, R.string.four_screen_spilt);
        deviceSplitScreenLayoutTv3.setIcon(R.mipmap.preview_screen9, R.string.nine_screen_spilt);
        deviceSplitScreenLayoutTv4.setIcon(R.mipmap.preview_screen16, R.string.sixteen_screen_spilt);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.device_split_screen_layout_root:
                getMyParentFragment().onBackPressed();
                break;
            case R.id.device_split_screen_layout_tv1:
                // Shows the warning when flag is set; the split check below runs either way.
                if (flag) {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.no_switch_split_screen_frequently));
                }
                // For example, with 4 screens showing, a tap here switches to 1; with 1 already
                // showing, nothing changes and no timer starts.
                if (getMyParentFragment().getNowScreenSpil() != 1) {
                    // Removing pending messages first restarts the five-second window from this
                    // tap, so an earlier timer cannot clear flag ahead of time.
                    clearFlagHandler.removeCallbacksAndMessages(null);
                    getMyParentFragment().screenSpilChange(1);
                    flag = true;
                    clearFlagHandler.sendMessageDelayed(Message.obtain(), 5 * 1000);
                }
                break;
            case R.id.device_split_screen_layout_tv2:
                if (flag) {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),  MyApplication.getInstance().getResources().getString(R.string.no_switch_split_screen_frequently));
                }

                if (getMyParentFragment().getNowScreenSpil() != 4) {
                    clearFlagHandler.removeCallbacksAndMessages(null);
                    getMyParentFragment().screenSpilChange(4);

                    clearFlagHandler.sendMessageDelayed(Message.obtain(), 5 * 1000);
                }
                break;
            case R.id.device_split_screen_layout_tv3:
                if (flag) {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),  MyApplication.getInstance().getResources().getString(R.string.no_switch_split_screen_frequently));
                }
                if (getMyParentFragment().getNowScreenSpil() != 9) {
                    clearFlagHandler.removeCallbacksAndMessages(null);
                    // The 9 and 16 splits also show a toast warning that preview may not be
                    // smooth, just before switching.
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),  MyApplication.getInstance().getResources().getString(R.string.preview_may_not_smooth));
                    getMyParentFragment().screenSpilChange(9);
                    clearFlagHandler.sendMessageDelayed(Message.obtain(), 5 * 1000);
                }
                break;
            case R.id.device_split_screen_layout_tv4:
                if (flag) {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),  MyApplication.getInstance().getResources().getString(R.string.no_switch_split_screen_frequently));
                }
                if (getMyParentFragment().getNowScreenSpil() != 16) {
                    clearFlagHandler.removeCallbacksAndMessages(null);
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(), MyApplication.getInstance().getResources().getString(R.string.preview_may_not_smooth));
                    getMyParentFragment().screenSpilChange(16);
                    clearFlagHandler.sendMessageDelayed(Message.obtain(), 5 * 1000);
                }
                break;
        }

    }

    @Override
    public void onFastClick(View v) {

    }

    /**
     * Does no back handling and, in handleMessage below, handles no messages; both return false.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }


    /**
     * Selects between the two layouts in getLayoutId.
     */
    enum ViewType {
        /**
         * 竖屏View
         */
        VERTICAL_SCREEN_VIEW,
        /**
         * 横屏View
         */
        LANDSCAPE_SCREEN_VIEW,
    }
}
