/*
 * Confirmation dialog for deleting a device, with an extra check option built from a text and an
 * icon. flag is set to true on every creation. Tapping either view flips flag and swaps the icon
 * between its checked and unchecked images. Cancel only dismisses. Sure passes the inherited type
 * and the current flag to the parent DeviceSetFragment2's selectSure, then dismisses.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;

public class DeleteDeivceDialogFragment extends SureCancleDialogFragment {


    @BindView(R.id.device_name_select_tv)
    TextView deviceNameSelectTv;
    @BindView(R.id.device_name_select_icon)
    ImageView deviceNameSelectIcon;
    /**
     * After the first tap, true means the checked icon is shown and false the unchecked one.
     */
    boolean flag = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_delete_device_dialog_layout;
    }

    @Override
    public void initCreat() {
        super.initCreat();
        // Reset here so that each new showing of a reused instance starts checked again.
        flag = true;
        deviceNameSelectTv.setOnClickListener(this);
        deviceNameSelectIcon.setOnClickListener(this);
    }

    @Override
    public void onSingleClick(View v) {
        switch (v.getId()) {
            case R.id.device_name_select_icon:
            case R.id.device_name_select_tv:
                if (flag){
                    flag = false;
                    deviceNameSelectIcon.setBackgroundResource(R.mipmap.check_select_false);
                }else {
                    flag = true;
                    deviceNameSelectIcon.setBackgroundResource(R.mipmap.check_select_true);

                }
                break;
            case R.id.sure_cancle_dialog_layout_cancle:
                dismissAllowingStateLoss();
                break;
            case R.id.sure_cancle_dialog_layout_sure:
                Fragment mFragment = getParentFragment();
                // If the parent is not a DeviceSetFragment2, Sure just dismisses without passing
                // anything on.
                if (mFragment instanceof DeviceSetFragment2) {
                    ((DeviceSetFragment2)mFragment).selectSure(type, flag);
                }
                dismissAllowingStateLoss();
                break;
        }
    }
}
