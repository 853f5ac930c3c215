/*
 * Builds the accepted bit-rate range from the positive keys of the ability's bit-rate map when the
 * view is created, then checks the typed number against that range on sure. A value in range goes
 * to whichever of the three encode-setting screens is the parent. A bad value leaves the dialog
 * open and shows an error toast. Call setChannelEcondeAbilityBean before the view is created, or
 * any positive number is accepted.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.ChannelEcondeAbilityBean;
import com.ml.yunmonitord.ui.baseui.BaseDialogFragment;
import com.ml.yunmonitord.util.ToastUtils;

import java.util.Map;

/**
 * Asks for a custom bit rate in Kbps, within the lowest and highest rate the stream's ability
 * offers; sure hands it to the encode screen's customBite.
 */
public class CustomBiteDialogFragment extends BaseDialogFragment {

    private ChannelEcondeAbilityBean mChannelEcondeAbilityBean;
    private EditText mEditText;
    /**
     * Inclusive bounds for the entered rate, recomputed in every onViewCreated.
     */
    private int mMin;
    private int mMax;

    public void setChannelEcondeAbilityBean(ChannelEcondeAbilityBean channelEcondeAbilityBean) {
        mChannelEcondeAbilityBean = channelEcondeAbilityBean;
    }

    @Override
    public int[] getDialogWH() {
        return new int[]{mActivity.getResources().getDimensionPixelSize(R.dimen.step_dialog_fragment_w)
                , mActivity.getResources().getDimensionPixelSize(R.dimen.step_dialog_fragment_h)};
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_edittext;
    }

    @Override
    public void initCreat() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the bounds at opposite extremes so the first positive key sets both. For example,
        // keys 0, 512 and 2048 give mMin 512 and mMax 2048, and key 0 is skipped.
        mMin = Integer.MAX_VALUE;
        mMax = 0;
        if (mChannelEcondeAbilityBean != null && mChannelEcondeAbilityBean.getBitRateMap() != null) {
            for (Map.Entry<Integer, String> entry : mChannelEcondeAbilityBean.getBitRateMap().entrySet()) {
                if (entry.getKey() > 0) {
                    mMin = Math.min(mMin, entry.getKey());
                    mMax = Math.max(mMax, entry.getKey());
                }
            }
        }
        // No positive key was found (null bean, null map, or only keys of 0 or less). The range
        // becomes 1 to Integer.MAX_VALUE, so any positive number passes.
        if (mMax == 0) {
            mMin = 1;
            mMax = Integer.MAX_VALUE;
        }
        ((TextView) view.findViewById(R.id.dialog_edittext_title)).setText(ChannelEcondeAbilityBean.CUSTOM_BIT_RATE + " (Kbps)");
        mEditText = view.findViewById(R.id.dialog_edittext_edit);
        // This gives a number keyboard, but parsing can still fail on empty text or on a value
        // beyond the int range.
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEditText.setText("");
        // The hint shows the range, for example "512-2048", and stays blank when the range is
        // unbounded.
        mEditText.setHint(mMax == Integer.MAX_VALUE ? "" : mMin + "-" + mMax);
        view.findViewById(R.id.dialog_edittext_sure).setOnClickListener(this);
        view.findViewById(R.id.dialog_edittext_cancle).setOnClickListener(this);
    }

    @Override
    public void onSingleClick(View v) {
        if (v.getId() == R.id.dialog_edittext_sure) {
            int bite;
            try {
                bite = Integer.parseInt(mEditText.getText().toString().trim());
            } catch (NumberFormatException e) {
                // -1 is below every possible mMin, which is at least 1, so unparsable or empty
                // input is rejected by the range check below.
                bite = -1;
            }
            // Returns without dismissing, so the user can correct the value; with the range 512 to
            // 2048, an entry of 4096 lands here.
            if (bite < mMin || bite > mMax) {
                ToastUtils.getToastUtils().showToast(mActivity, mActivity.getResources().getString(R.string.data_error));
                return;
            }
            // Only the three encode-setting parents receive the rate. With any other parent, the
            // dialog simply closes.
            Fragment fragment = getParentFragment();
            if (fragment instanceof ChannelEncodeSetFragment) {
                ((ChannelEncodeSetFragment) fragment).customBite(bite);
            } else if (fragment instanceof ChannelEncodeSetNVRFragment) {
                ((ChannelEncodeSetNVRFragment) fragment).customBite(bite);
            } else if (fragment instanceof ChannelEncodeSet4DirectFragment) {
                ((ChannelEncodeSet4DirectFragment) fragment).customBite(bite);
            }
        }
        // Cancel reaches this line directly, with no validation.
        dismissAllowingStateLoss();
    }

    @Override
    public void onFastClick(View v) {
    }
}
