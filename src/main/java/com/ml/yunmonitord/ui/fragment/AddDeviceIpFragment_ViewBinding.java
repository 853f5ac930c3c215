/*
 * Binds AddDeviceIpFragment's title view and child container to its fields from the layout, and
 * nulls them on unbind. A second unbind throws IllegalStateException.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class AddDeviceIpFragment_ViewBinding implements Unbinder {
  private AddDeviceIpFragment target;

  @UiThread
  public AddDeviceIpFragment_ViewBinding(AddDeviceIpFragment target, View source) {
    this.target = target;

    // Both lookups throw if the id is missing or the view is of another type.
    target.addDeviceIpLayoutTitle = Utils.findRequiredViewAsType(source, R.id.add_device_ip_layout_title, "field 'addDeviceIpLayoutTitle'", TitleView.class);
    target.addDeviceIpLayoutFl = Utils.findRequiredViewAsType(source, R.id.add_device_ip_layout_fl, "field 'addDeviceIpLayoutFl'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceIpFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is released before its fields are nulled. After unbind, addDeviceIpLayoutTitle is
    // null, so later title updates from the fragment would fail.
    this.target = null;

    target.addDeviceIpLayoutTitle = null;
    target.addDeviceIpLayoutFl = null;
  }
}
