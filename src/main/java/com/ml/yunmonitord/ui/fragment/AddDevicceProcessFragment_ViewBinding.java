/*
 * Binds the process screen's title, progress ring and three text views to the fragment's fields
 * from the inflated layout, and clears them again on unbind. The binder holds the target until
 * unbind and allows only one unbind.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.CircleProgressView;
import com.ml.yunmonitord.view.TitleView;

public class AddDevicceProcessFragment_ViewBinding implements Unbinder {
  private AddDevicceProcessFragment target;

  @UiThread
  public AddDevicceProcessFragment_ViewBinding(AddDevicceProcessFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception if the id is missing from the layout or the
    // view has another type, so a layout change that drops one of these ids breaks binding.
    target.addDeviceSetWifiLayoutTitle = Utils.findRequiredViewAsType(source, R.id.add_device_process_layout_title, "field 'addDeviceSetWifiLayoutTitle'", TitleView.class);
    target.progressView = Utils.findRequiredViewAsType(source, R.id.add_device_process_layout_circleprogressview, "field 'progressView'", CircleProgressView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.add_device_process_layout_tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.add_device_process_layout_tv3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.add_device_process_layout_tv4, "field 'tv4'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDevicceProcessFragment target = this.target;
    // A second unbind throws because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, which is why AddDevicceProcessFragment
    // cancels its Handler in onDestroyView and null-checks views in stopProgressFail.
    target.addDeviceSetWifiLayoutTitle = null;
    target.progressView = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
  }
}
