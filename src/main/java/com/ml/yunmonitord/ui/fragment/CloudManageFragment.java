/*
 * Shows a small menu with a back arrow and two entries that open the cloud delete and cloud
 * download screens. initCreat makes this fragment the click listener for all three views.
 * onSingleClick routes by view id: back goes to the activity, and each entry asks the parent
 * MediaPlayVideoFragment2 to show the matching screen. It handles no message ids and returns false
 * from onBackPressed.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.ui.baseui.BaseFragment;

/**
 * The type argument is the parent type that getMyParentFragment returns, which is what lets the
 * show calls in onSingleClick compile.
 */
public class CloudManageFragment extends BaseFragment<MediaPlayVideoFragment2> implements View.OnClickListener {
    public static final String TAG = "CloudManageFragment";

    @BindView(R.id.cloud_manage_back)
    ImageView mBackView;

    @BindView(R.id.cloud_manage_delete_ly)
    LinearLayout mDeleteLy;
    @BindView(R.id.cloud_manage_down_ly)
    LinearLayout mDownLy;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cloud_manage_layout;
    }

    @Override
    public void initCreat() {
        mBackView.setOnClickListener(this);
        mDeleteLy.setOnClickListener(this);
        mDownLy.setOnClickListener(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        return super.onCreateView(inflater, group, bundle);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {

        }
        return false;
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.cloud_manage_back:
                // The activity's back action runs only when flagLeftClick() returns false.
                if (!flagLeftClick()) {
                    mActivity.onBackPressed();
                }
                break;
            case R.id.cloud_manage_delete_ly:
             getMyParentFragment().showCloudManageDelete();
                break;
            case R.id.cloud_manage_down_ly:
                getMyParentFragment().showCloudManageDownFragment();
                break;
        }
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

}
