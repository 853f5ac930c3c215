/*
 * Small dialog with one button: it inflates dialog_explain_layout at a fixed width and closes
 * itself when dialog_explain_sure is tapped.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.ui.baseui.BaseDialogFragment;

/**
 * Explains which Wi-Fi networks the device can join (2.4G only, no 5G band); "sure" closes it.
 */
public class ExplainDailogFragment extends BaseDialogFragment {

    @Override
    public int getLayoutId() {
        return R.layout.dialog_explain_layout;
    }

    @Override
    public void initCreat() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only this button gets a listener here; other views in the layout are not wired.
        view.findViewById(R.id.dialog_explain_sure).setOnClickListener(this);
    }

    @Override
    public int[] getDialogWH() {
        // The width comes from a dimension resource in pixels, and the height follows the content.
        return new int[]{getResources().getDimensionPixelSize(R.dimen.encode_set_dialog_fragment_w), ViewGroup.LayoutParams.WRAP_CONTENT};
    }

    @Override
    public void onSingleClick(View v) {
        if (v.getId() == R.id.dialog_explain_sure) {
            // Allowing state loss avoids an exception if the tap lands after the host has already
            // saved its state.
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onFastClick(View v) {
    }
}
