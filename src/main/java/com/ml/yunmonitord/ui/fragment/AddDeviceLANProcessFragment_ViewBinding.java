/*
 * Generated ButterKnife binder for AddDeviceLANProcessFragment. The constructor finds the title,
 * next button, help link and device list in the inflated layout and writes them into the
 * fragment's fields. unbind clears those fields so the fragment no longer holds the old views.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class AddDeviceLANProcessFragment_ViewBinding implements Unbinder {
  /**
   * Cleared on unbind, which is how a repeated unbind is detected.
   */
  private AddDeviceLANProcessFragment target;

  @UiThread
  public AddDeviceLANProcessFragment_ViewBinding(AddDeviceLANProcessFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted field
    // name appears in that error.
    target.addDeviceLanProcessLayoutTitle = Utils.findRequiredViewAsType(source, R.id.add_device_lan_process_layout_title, "field 'addDeviceLanProcessLayoutTitle'", TitleView.class);
    target.addDeviceLanProcessLayoutNext = Utils.findRequiredViewAsType(source, R.id.add_device_lan_process_layout_next, "field 'addDeviceLanProcessLayoutNext'", TextView.class);
    target.addDeviceLanProcessLayoutWhy = Utils.findRequiredViewAsType(source, R.id.add_device_lan_process_layout_why, "field 'addDeviceLanProcessLayoutWhy'", TextView.class);
    target.addDeviceLanProcessLayoutRv = Utils.findRequiredViewAsType(source, R.id.add_device_lan_process_layout_rv, "field 'addDeviceLanProcessLayoutRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceLANProcessFragment target = this.target;
    // Unbinding twice throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's view fields stay null until the next bind.
    target.addDeviceLanProcessLayoutTitle = null;
    target.addDeviceLanProcessLayoutNext = null;
    target.addDeviceLanProcessLayoutWhy = null;
    target.addDeviceLanProcessLayoutRv = null;
  }
}
