/*
 * A modal progress dialog for a firmware upgrade. Callers push a title and a percentage through
 * setTitleProgress while the upgrade runs. Every way of closing the dialog is blocked: touches
 * outside are ignored, every key is consumed in onKey, and the confirm button only shows a
 * please-wait toast.
 */
package com.ml.yunmonitord.ui.fragment;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.ui.baseui.BaseDialogFragment;
import com.ml.yunmonitord.util.ToastUtils;

public class FirmwareUpgradeDialogFragment extends BaseDialogFragment {
    public static final String TAG = "FirmwareUpgradeDialogFragment";

    @BindView(R.id.upgrade_loading_title)
    TextView mProgressDialogTitle;
    @BindView(R.id.upgrade_loading_progressBar)
    ProgressBar progressDialogProgress;
    @BindView(R.id.upgrade_loading_progressValue)
    TextView progressDialogProgressValue;
    @BindView(R.id.upgrade_loading_sure)
    TextView progressDialogSure;



    /**
     * Each view is null-checked on its own, so calls made before the views are bound or after they
     * are cleared skip only the missing views. For example, progress 45 sets the bar to 45 and the
     * label to "45%".
     */
    public void setTitleProgress(String title, int progress) {
        if (mProgressDialogTitle != null)
            mProgressDialogTitle.setText(title);
        if (progressDialogProgress != null)
            progressDialogProgress.setProgress(progress);
        if (progressDialogProgressValue != null)
            progressDialogProgressValue.setText(progress + "%");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_msg_firmware_upgrade_loading3;
    }

    @Override
    public int[] getDialogWH() {
        // Returns width then height in pixels, taken from the dp_315 and dp_190 dimension
        // resources.
        return new int[]{
                mActivity.getResources().getDimensionPixelOffset(R.dimen.dp_315),
                mActivity.getResources().getDimensionPixelOffset(R.dimen.dp_190)};
    }

    @Override
    public void initCreat() {
        getDialog().setCanceledOnTouchOutside(false);
        // Starts the bar at zero before any setTitleProgress call arrives.
        progressDialogProgress.setProgress(0);
        progressDialogSure.setOnClickListener(this);
    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.upgrade_loading_sure:
                // The confirm button does not close the dialog; it only tells the user to keep
                // waiting.
                ToastUtils.getToastUtils().showToast(mActivity,
                        mActivity.getResources().getString(R.string.firmware_upgrade_waiting));
                break;
        }
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes every key, including back, so no key can dismiss the dialog.
        return true;
    }
}
