/*
 * Shows a dialog with a title and a numeric input, and on confirm passes the trimmed text back to
 * the parent fragment together with the edit type. init must be called before showing, since the
 * title and type come only from the fields it sets. The views are looked up in onViewCreated, not
 * in initCreat.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.ui.baseui.BaseDialogFragment;

/**
 * Asks for one number of a device setting (the 4G data alarm threshold); sure hands the trimmed text
 * and the edit type given to init to the parent's selectSureSetEdit.
 */
public class SetEditDialogFragment extends BaseDialogFragment {

    private String mTitle = "";
    /**
     * Opaque to this class; it is only handed back so the parent can tell which setting the text
     * belongs to.
     */
    private int mEditType;
    private EditText mEditText;

    public void init(String deviceId, String title, int editType) {
        mTitle = title;
        mEditType = editType;
    }

    @Override
    public int[] getDialogWH() {
        // Width first, then height, both read in pixels from dimension resources.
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
        ((TextView) view.findViewById(R.id.dialog_edittext_title)).setText(mTitle);
        mEditText = view.findViewById(R.id.dialog_edittext_edit);
        // TYPE_CLASS_NUMBER asks for a digit keyboard; the value still goes out as text and may be
        // empty.
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        view.findViewById(R.id.dialog_edittext_sure).setOnClickListener(this);
        view.findViewById(R.id.dialog_edittext_cancle).setOnClickListener(this);
    }

    @Override
    public void onSingleClick(View v) {
        if (v.getId() == R.id.dialog_edittext_sure) {
            String content = mEditText.getText().toString().trim();
            Fragment fragment = getParentFragment();
            // Only these two parent types are served; under any other parent the typed value is
            // dropped.
            if (fragment instanceof DeviceBaseInfoFragment) {
                ((DeviceBaseInfoFragment) fragment).selectSureSetEdit(content, mEditType);
            } else if (fragment instanceof DeviceSetFragment2) {
                ((DeviceSetFragment2) fragment).selectSureSetEdit(content, mEditType);
            }
        }
        // Runs for every click, so both sure and cancel close the dialog; allowing state loss lets
        // it close even after the host has saved its state.
        dismissAllowingStateLoss();
    }

    @Override
    public void onFastClick(View v) {
    }
}
