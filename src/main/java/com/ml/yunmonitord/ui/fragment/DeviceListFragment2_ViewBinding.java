/*
 * Binds the two icons and two tag text views of a DeviceListFragment2 from its root view into that
 * fragment's fields, and initCreat then gives them click listeners. unbind nulls the fields again
 * and can run only once per binding.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class DeviceListFragment2_ViewBinding implements Unbinder {
  private DeviceListFragment2 target;

  @UiThread
  public DeviceListFragment2_ViewBinding(DeviceListFragment2 target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view has another type. The quoted
    // string names the field in that error.
    target.devicelist_layout_scan = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_scan, "field 'devicelist_layout_scan'", ImageView.class);
    target.devicelist_layout_add_device = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_add_device, "field 'devicelist_layout_add_device'", ImageView.class);
    target.mDeviceTagTextView = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_device_tag, "field 'mDeviceTagTextView'", TextView.class);
    target.mGroupTagTextView = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_group_tag, "field 'mGroupTagTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceListFragment2 target = this.target;
    // Throws on a second call because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.devicelist_layout_scan = null;
    target.devicelist_layout_add_device = null;
    target.mDeviceTagTextView = null;
    target.mGroupTagTextView = null;
  }
}
