/*
 * Assigns four views of the device base-info page to the fragment when its layout is inflated: the
 * title bar, the settings list, the delete text and a FrameLayout. unbind sets them back to null.
 * The fragment must not touch these fields before binding or after unbind.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.ml.yunmonitord.view.TitleView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

/**
 * Binds the views of DeviceBaseInfoFragment from its layout by id.
 */
public class DeviceBaseInfoFragment_ViewBinding implements Unbinder {
  private DeviceBaseInfoFragment target;

  @UiThread
  public DeviceBaseInfoFragment_ViewBinding(DeviceBaseInfoFragment target, View source) {
    this.target = target;

    // Uses the same device_set_layout ids as DeviceBaseInfoOptionFragment's binding. Each lookup
    // throws if the view is missing or has another type.
    target.deviceSetLayoutTitle = Utils.findRequiredViewAsType(source, R.id.device_set_layout_title, "field 'deviceSetLayoutTitle'", TitleView.class);
    target.deviceSetLayoutRl = Utils.findRequiredViewAsType(source, R.id.device_set_layout_rl, "field 'deviceSetLayoutRl'", RecyclerView.class);
    target.deviceSetLayoutDeletDevice = Utils.findRequiredViewAsType(source, R.id.device_set_layout_delet_device, "field 'deviceSetLayoutDeletDevice'", TextView.class);
    target.deviceSetLayoutFl = Utils.findRequiredViewAsType(source, R.id.device_set_layout_fl, "field 'deviceSetLayoutFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceBaseInfoFragment target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceSetLayoutTitle = null;
    target.deviceSetLayoutRl = null;
    target.deviceSetLayoutDeletDevice = null;
    target.deviceSetLayoutFl = null;
  }
}
