/*
 * Dialog explaining what share permissions grant, with its text chosen from the type of the device
 * it is given. setDeviceInfoBean must be called before the dialog is shown, because initCreat
 * passes that bean to DeviceUtils.getDeviceTypeForPk to decide which description string to
 * display.
 */
package com.ml.yunmonitord.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.model.DeviceInfoBean;
import com.ml.yunmonitord.other.MyApplication;
import com.ml.yunmonitord.ui.baseui.BaseDialogFragment;
import com.ml.yunmonitord.util.DeviceUtils;

public class SharingPermissionDescriptionDialogFragment extends BaseDialogFragment {

    public static final String TAG = SharingPermissionDescriptionDialogFragment.class.getSimpleName();

    @BindView(R.id.sharing_permission_description_title)
    TextView sharingPermissionDescriptionTitle;
    @BindView(R.id.sharing_permission_description_log)
    TextView sharingPermissionDescriptionLog;
    DeviceInfoBean deviceInfoBean;

    public DeviceInfoBean getDeviceInfoBean() {
        return deviceInfoBean;
    }

    public void setDeviceInfoBean(DeviceInfoBean deviceInfoBean) {
        this.deviceInfoBean = deviceInfoBean;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_sharing_permission_description_layout;
    }

    @Override
    public void onSingleClick(View view) {

    }

    @Override
    public void onFastClick(View v) {

    }

    @Override
    public int[] getDialogWH() {
        // Width comes from the shared dialog-width dimension and height from the dp_315 dimension,
        // both returned in pixels.
        return new int[]{MyApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.encode_set_dialog_fragment_w),
                MyApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.dp_315)};
    }

    @Override
    public void initCreat() {
        sharingPermissionDescriptionTitle.setText(R.string.sharing_permission_description);

        // MINIONS devices get their own description text; every other device type gets the general
        // description.
        if(DeviceUtils.getDeviceTypeForPk(deviceInfoBean) == DeviceUtils.DeviceTypeForPK.MINIONS){
            sharingPermissionDescriptionLog.setText(R.string.sharing_permission_description_context1);
        }else {
            sharingPermissionDescriptionLog.setText(R.string.sharing_permission_description_context);
        }
    }
}
