/*
 * Generated ButterKnife binder for AddDeviceLANQRFragment. It assigns the QR image, title, hint
 * text and next button from the inflated layout to the fragment's fields, and nulls them on
 * unbind.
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
import com.ml.yunmonitord.view.TitleView;

public class AddDeviceLANQRFragment_ViewBinding implements Unbinder {
  private AddDeviceLANQRFragment target;

  @UiThread
  public AddDeviceLANQRFragment_ViewBinding(AddDeviceLANQRFragment target, View source) {
    this.target = target;

    // Each lookup throws, with the field name in the message, if the id is missing or its view has
    // the wrong type.
    target.addDeviceMethodQr = Utils.findRequiredViewAsType(source, R.id.add_deicce_lan_qr_layout_im, "field 'addDeviceMethodQr'", ImageView.class);
    target.adddeviceLanTitle = Utils.findRequiredViewAsType(source, R.id.add_deicce_lan_qr_layout_title, "field 'adddeviceLanTitle'", TitleView.class);
    target.adddeviceLanTv = Utils.findRequiredViewAsType(source, R.id.add_deicce_lan_qr_layout_tv, "field 'adddeviceLanTv'", TextView.class);
    target.next = Utils.findRequiredViewAsType(source, R.id.next, "field 'next'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceLANQRFragment target = this.target;
    // target is nulled on the first unbind, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the old views, and they stay null until the fragment is bound
    // again.
    target.addDeviceMethodQr = null;
    target.adddeviceLanTitle = null;
    target.adddeviceLanTv = null;
    target.next = null;
  }
}
