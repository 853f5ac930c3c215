/*
 * Finds seven views of the device-name dialog by id and stores them in its fields, then sets every
 * one to null on unbind. The clear button's field is written device_name_edit_clear, unlike the
 * camel-case fields around it, and it is named the same way in both lists.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

/**
 * Binds the name editor, its clear button, the sync-channel-name choice and the two buttons.
 */
public class DeviceNameEditDialogFragment_ViewBinding implements Unbinder {
  private DeviceNameEditDialogFragment target;

  @UiThread
  public DeviceNameEditDialogFragment_ViewBinding(DeviceNameEditDialogFragment target, View source) {
    this.target = target;

    // Lookups run in order, so the first missing or mistyped id throws and leaves the later fields
    // unset.
    target.deviceNameEditCancle = Utils.findRequiredViewAsType(source, R.id.device_name_edit_cancle, "field 'deviceNameEditCancle'", TextView.class);
    target.deviceNameEditSure = Utils.findRequiredViewAsType(source, R.id.device_name_edit_sure, "field 'deviceNameEditSure'", TextView.class);
    target.device_name_edit_clear = Utils.findRequiredViewAsType(source, R.id.device_name_edit_clear, "field 'device_name_edit_clear'", ImageView.class);
    target.deviceNameEditEditName = Utils.findRequiredViewAsType(source, R.id.device_name_edit_edit_name, "field 'deviceNameEditEditName'", EditText.class);
    target.deviceNameSelectIcon = Utils.findRequiredViewAsType(source, R.id.device_name_select_icon, "field 'deviceNameSelectIcon'", ImageView.class);
    target.deviceNameSelectTv = Utils.findRequiredViewAsType(source, R.id.device_name_select_tv, "field 'deviceNameSelectTv'", TextView.class);
    target.deviceNameText = Utils.findRequiredViewAsType(source, R.id.device_name_text, "field 'deviceNameText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceNameEditDialogFragment target = this.target;
    // A second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is set to null here, so a view added to one list must be
    // added to the other.
    target.deviceNameEditCancle = null;
    target.deviceNameEditSure = null;
    target.device_name_edit_clear = null;
    target.deviceNameEditEditName = null;
    target.deviceNameSelectIcon = null;
    target.deviceNameSelectTv = null;
    target.deviceNameText = null;
  }
}
