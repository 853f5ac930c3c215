/*
 * Binds the views of the advanced device settings screen to the fields of DeviceSetHighFragment
 * and releases them again. The constructor looks up each view by its resource id inside the source
 * view and assigns it to the matching fragment field. unbind later clears the same fields. The two
 * calls must come in that order, once each, because unbind throws after the stored target has been
 * cleared.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class DeviceSetHighFragment_ViewBinding implements Unbinder {
    /**
     * Fragment whose fields are filled. It is set by the constructor and cleared by unbind, so
     * null here means the bindings are already gone.
     */
    private DeviceSetHighFragment target;

    @UiThread
    public DeviceSetHighFragment_ViewBinding(DeviceSetHighFragment target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.device_set_high_title, "field 'title'", TitleView.class);
        target.mEncodeLinearLayout = Utils.findRequiredViewAsType(source, R.id.device_set_high_encode_ly, "field 'mEncodeLinearLayout'", LinearLayout.class);
        target.mVideosetLinearLayout = Utils.findRequiredViewAsType(source, R.id.device_set_high_videoset_ly, "field 'mVideosetLinearLayout'", LinearLayout.class);
        target.mVideosetTextView = Utils.findRequiredViewAsType(source, R.id.device_set_high_videoset_tv, "field 'mVideosetTextView'", TextView.class);
        target.mSoundIPCLinearLayout = Utils.findRequiredViewAsType(source, R.id.device_set_high_sound_ly2, "field 'mSoundIPCLinearLayout'", LinearLayout.class);
        target.mWifiAllLinearLayout = Utils.findRequiredViewAsType(source, R.id.device_set_high_wifi_all, "field 'mWifiAllLinearLayout'", LinearLayout.class);
        target.mOSDLinearLayout = Utils.findRequiredViewAsType(source, R.id.device_set_high_osd_ly, "field 'mOSDLinearLayout'", LinearLayout.class);
        target.mSoundLinearLayout = Utils.findRequiredViewAsType(source, R.id.device_set_high_sound_ly, "field 'mSoundLinearLayout'", LinearLayout.class);
        target.mDriveLinearLayout = Utils.findRequiredViewAsType(source, R.id.device_set_high_drive_ly, "field 'mDriveLinearLayout'", LinearLayout.class);
        target.mWifiLinearLayout = Utils.findRequiredViewAsType(source, R.id.device_set_high_wifi_ly, "field 'mWifiLinearLayout'", LinearLayout.class);
        target.mWifiTextView = Utils.findRequiredViewAsType(source, R.id.device_set_high_wifi_tv, "field 'mWifiTextView'", TextView.class);
        target.mDefaultLinearLayout = Utils.findRequiredViewAsType(source, R.id.device_set_high_default_ly, "field 'mDefaultLinearLayout'", LinearLayout.class);
        target.mRebootLinearLayout = Utils.findRequiredViewAsType(source, R.id.device_set_high_reboot_ly, "field 'mRebootLinearLayout'", LinearLayout.class);
        target.mUpdateLinearLayout = Utils.findRequiredViewAsType(source, R.id.device_set_high_update_ly, "field 'mUpdateLinearLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copies the target to a local and nulls the field before clearing any views, so a second
        // unbind call fails fast with IllegalStateException instead of running again.
        DeviceSetHighFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting each field to null lets the fragment outlive its view hierarchy without keeping
        // those views reachable.
        target.title = null;
        target.mEncodeLinearLayout = null;
        target.mVideosetLinearLayout = null;
        target.mVideosetTextView = null;
        target.mSoundIPCLinearLayout = null;
        target.mWifiAllLinearLayout = null;
        target.mOSDLinearLayout = null;
        target.mSoundLinearLayout = null;
        target.mDriveLinearLayout = null;
        target.mWifiLinearLayout = null;
        target.mWifiTextView = null;
        target.mDefaultLinearLayout = null;
        target.mRebootLinearLayout = null;
        target.mUpdateLinearLayout = null;
    }
}
