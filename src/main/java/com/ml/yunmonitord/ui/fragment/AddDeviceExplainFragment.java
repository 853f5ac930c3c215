/*
 * Shows a help text under a title bar whose back arrow returns to the previous screen. The caller
 * passes the text through setExplainType before the view is created. onViewCreated copies it into
 * the text view once, so later calls to the setter do not change what is shown.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.ui.baseui.BaseFragment;
import com.ml.yunmonitord.view.TitleView;

/**
 * Help page of the manual add screen (AddDeviceFragment): shows the help text it is given
 * (nickname use, where to find the device name or the product key). Back closes it.
 */
public class AddDeviceExplainFragment extends BaseFragment<AddDeviceFragment> {
    public static final String TAG = "AddDeviceExplainFragment";

    /**
     * Empty by default, so the help text stays blank when the setter is never called.
     */
    private String explainType = "";

    @Override
    public int getLayoutId() {
        return R.layout.fragment_add_device_explain_layout;
    }

    @Override
    public void initCreat() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TitleView) view.findViewById(R.id.add_device_explain_title)).initTitleView(R.mipmap.arrow_left,
                mActivity.getResources().getString(R.string.add_device), this);
        ((TextView) view.findViewById(R.id.add_device_explain_tv)).setText(explainType);
    }

    public void setExplainType(String explainType) {
        this.explainType = explainType;
    }

    @Override
    public void leftClick() {
        // The fragment may already be detached, in which case the click does nothing.
        if (mActivity != null) {
            mActivity.onBackPressed();
        }
    }

    @Override
    public void onSingleClick(View v) {
    }

    @Override
    public void onFastClick(View v) {
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }
}
