/*
 * Binds ConnectDeviceApFragment's title bar and two text actions by resource id, and clears them
 * on unbind. Construction throws if the source view lacks any of the three ids or holds a
 * different view class. unbind nulls the fields, releases the fragment reference and refuses a
 * second call.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class ConnectDeviceApFragment_ViewBinding implements Unbinder {
  private ConnectDeviceApFragment target;

  @UiThread
  public ConnectDeviceApFragment_ViewBinding(ConnectDeviceApFragment target, View source) {
    this.target = target;

    target.addDeviceLanProcessLayoutTitle = Utils.findRequiredViewAsType(source, R.id.device_ap_layout_title, "field 'addDeviceLanProcessLayoutTitle'", TitleView.class);
    // tv3 and tv4 are the next and help actions whose ids the fragment's onSingleClick switches
    // on.
    target.addDeviceLanProcessLayoutNext = Utils.findRequiredViewAsType(source, R.id.device_ap_layout_tv3, "field 'addDeviceLanProcessLayoutNext'", TextView.class);
    target.addDeviceLanProcessLayoutWhy = Utils.findRequiredViewAsType(source, R.id.device_ap_layout_tv4, "field 'addDeviceLanProcessLayoutWhy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectDeviceApFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.addDeviceLanProcessLayoutTitle = null;
    target.addDeviceLanProcessLayoutNext = null;
    target.addDeviceLanProcessLayoutWhy = null;
  }
}
