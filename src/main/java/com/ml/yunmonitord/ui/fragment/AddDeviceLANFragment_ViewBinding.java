/*
 * Binds the six views of AddDeviceLANFragment for ButterKnife. The constructor looks each one up
 * by id in the given root view and assigns it to the matching target field. unbind clears those
 * fields and may run only once.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class AddDeviceLANFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as cleared.
   */
  private AddDeviceLANFragment target;

  @UiThread
  public AddDeviceLANFragment_ViewBinding(AddDeviceLANFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when a view with the id is missing or of another type, naming
    // the field in the message.
    target.adddeviceLanTitle = Utils.findRequiredViewAsType(source, R.id.adddevice_lan_title, "field 'adddeviceLanTitle'", TitleView.class);
    target.addDeviceMethodQr = Utils.findRequiredViewAsType(source, R.id.add_device_method_qr, "field 'addDeviceMethodQr'", CardView.class);
    target.addDeviceMethodWifi = Utils.findRequiredViewAsType(source, R.id.add_device_method_wifi, "field 'addDeviceMethodWifi'", CardView.class);
    target.addDeviceMethodSerial = Utils.findRequiredViewAsType(source, R.id.add_device_method_serial, "field 'addDeviceMethodSerial'", CardView.class);
    target.addDeviceMethodIp = Utils.findRequiredViewAsType(source, R.id.add_device_method_ip, "field 'addDeviceMethodIp'", CardView.class);
    target.addDeviceMethodCardMachine = Utils.findRequiredViewAsType(source, R.id.add_device_method_card_machine, "field 'addDeviceMethodCardMachine'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceLANFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled so the fragment stops referencing views after unbind.
    target.adddeviceLanTitle = null;
    target.addDeviceMethodQr = null;
    target.addDeviceMethodWifi = null;
    target.addDeviceMethodSerial = null;
    target.addDeviceMethodIp = null;
    target.addDeviceMethodCardMachine = null;
  }
}
