/*
 * Connects the push-time page's back image, time edit field, time text, seek bar, save text,
 * switch and shade view to the fragment, and releases them on unbind. The fields are valid only
 * between construction and unbind.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

/**
 * Binds the views of DeviceSetPushTimeFragment from its layout by id.
 */
public class DeviceSetPushTimeFragment_ViewBinding implements Unbinder {
  private DeviceSetPushTimeFragment target;

  @UiThread
  public DeviceSetPushTimeFragment_ViewBinding(DeviceSetPushTimeFragment target, View source) {
    this.target = target;

    // Field names here, such as mBackImageView, differ from the ids they come from; the id decides
    // which view is bound.
    target.mBackImageView = Utils.findRequiredViewAsType(source, R.id.device_set_push_time_item_layout_back, "field 'mBackImageView'", ImageView.class);
    target.mTimeEditText = Utils.findRequiredViewAsType(source, R.id.device_set_push_time_item_layout_et, "field 'mTimeEditText'", EditText.class);
    target.mTimeTextView = Utils.findRequiredViewAsType(source, R.id.device_set_push_time_item_layout_tv, "field 'mTimeTextView'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.device_set_push_time_item_layout_sb, "field 'mSeekBar'", SeekBar.class);
    target.mSaveTextView = Utils.findRequiredViewAsType(source, R.id.device_set_push_time_item_layout_save, "field 'mSaveTextView'", TextView.class);
    target.deviceSetPushTimeItemLayoutSwitch = Utils.findRequiredViewAsType(source, R.id.device_set_push_time_item_layout_switch, "field 'deviceSetPushTimeItemLayoutSwitch'", Switch.class);
    // The shade is fetched with findRequiredView, untyped, so any view type is accepted as a plain
    // View. It still throws if the id is missing.
    target.deviceSetPushTimeItemLayoutShade = Utils.findRequiredView(source, R.id.device_set_push_time_item_layout_shade, "field 'deviceSetPushTimeItemLayoutShade'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceSetPushTimeFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImageView = null;
    target.mTimeEditText = null;
    target.mTimeTextView = null;
    target.mSeekBar = null;
    target.mSaveTextView = null;
    target.deviceSetPushTimeItemLayoutSwitch = null;
    target.deviceSetPushTimeItemLayoutShade = null;
  }
}
