/*
 * Offers four split-screen layouts for the parent player fragment, with 1, 4, 9 or 16 panes. The
 * layout file depends on mViewType, which defaults to the vertical variant and can be changed with
 * setViewType. A tap on one of the four options asks the parent to switch only when its current
 * split differs. A tap on the root layout hands the back action to the parent.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.util.ToastUtils;
import com.ml.yunmonitord.view.IconTextView;

public class I8hDeviceSplitScreenFragment extends BaseFragment<I8HMediaPlayFragment> {

    public static final String TAG = "I8hDeviceSplitScreenFragment";
    @BindView(R.id.device_split_screen_layout_root)
    ConstraintLayout deviceSplitScreenLayoutRoot;
    @BindView(R.id.device_split_screen_layout_tv1)
    IconTextView deviceSplitScreenLayoutTv1;
    @BindView(R.id.device_split_screen_layout_tv2)
    IconTextView deviceSplitScreenLayoutTv2;
    @BindView(R.id.device_split_screen_layout_tv3)
    IconTextView deviceSplitScreenLayoutTv3;
    @BindView(R.id.device_split_screen_layout_tv4)
    IconTextView deviceSplitScreenLayoutTv4;
    @BindView(R.id.device_split_screen_layout_root2)
    ConstraintLayout deviceSplitScreenLayoutRoot2;

    /**
     * Read only in getLayoutId, so setViewType changes the layout only if it is called before the
     * layout id is requested.
     */
    private ViewType mViewType = ViewType.VERTICAL_SCREEN_VIEW;

    enum ViewType {
        VERTICAL_SCREEN_VIEW, LANDSCAPE_SCREEN_VIEW;
    }

    void setViewType(ViewType viewtype) {
        this.mViewType = viewtype;
    }

    @Override
    public int getLayoutId() {
        // Any other value, which can only be LANDSCAPE_SCREEN_VIEW, gets the second layout.
        if (mViewType == ViewType.VERTICAL_SCREEN_VIEW) {
            return R.layout.fragment_device_split_screen_layout;
        } else {
            return R.layout.fragment_device_split_screen_layout2;
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.device_split_screen_layout_root:
                getMyParentFragment().onBackPressed();
                break;
            case R.id.device_split_screen_layout_tv1:
                // Each option first compares with the parent's current split, so tapping the
                // option already in use does nothing. Example: with 4 panes shown, tapping tv3
                // shows the toast and switches to 9, while tapping tv2 again does nothing.
                if (getMyParentFragment().getNowScreenSpil() != 1) {
                    getMyParentFragment().screenSpilChange(1);
                }
                break;
            case R.id.device_split_screen_layout_tv2:
                if (getMyParentFragment().getNowScreenSpil() != 4) {
                    getMyParentFragment().screenSpilChange(4);
                }
                break;
            case R.id.device_split_screen_layout_tv3:
                if (getMyParentFragment().getNowScreenSpil() != 9) {
                    // The 9- and 16-pane options show a warning that the preview may not be smooth
                    // before they switch; the 1- and 4-pane options switch without it.
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),
                            MyApplication.getInstance().getResources().getString(R.string.preview_may_not_smooth));

                    getMyParentFragment().screenSpilChange(9);
                }
                break;
            case R.id.device_split_screen_layout_tv4:
                if (getMyParentFragment().getNowScreenSpil() != 16) {
                    ToastUtils.getToastUtils().showToast(MyApplication.getInstance(),
                            MyApplication.getInstance().getResources().getString(R.string.preview_may_not_smooth));

                    getMyParentFragment().screenSpilChange(16);
                }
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
        // All six views use this fragment as their click listener, and onSingleClick tells them
        // apart by id.
        deviceSplitScreenLayoutRoot.setOnClickListener(this);
        deviceSplitScreenLayoutRoot2.setOnClickListener(this);
        deviceSplitScreenLayoutTv1.setOnClickListener(this);
        deviceSplitScreenLayoutTv2.setOnClickListener(this);
        deviceSplitScreenLayoutTv3.setOnClickListener(this);
        deviceSplitScreenLayoutTv4.setOnClickListener(this);
        // Each option gets its pane-count icon and label; tv1 to tv4 match the 1, 4, 9 and 16
        // splits chosen in onSingleClick.
        deviceSplitScreenLayoutTv1.setIcon(R.mipmap.preview_screen1, R.string.one_screen_spilt);
        deviceSplitScreenLayoutTv2.setIcon(R.mipmap.preview_screen4, R.string.four_screen_spilt);
        deviceSplitScreenLayoutTv3.setIcon(R.mipmap.preview_screen9, R.string.nine_screen_spilt);
        deviceSplitScreenLayoutTv4.setIcon(R.mipmap.preview_screen16, R.string.sixteen_screen_spilt);
    }
}
