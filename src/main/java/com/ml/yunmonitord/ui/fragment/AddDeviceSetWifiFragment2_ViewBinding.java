/*
 * Connects views from a layout to fields of an AddDeviceSetWifiFragment2 and later lets them go.
 * The constructor looks up eight views by id under source and stores each one in a field of
 * target. unbind sets those same eight fields back to null. The constructor runs first, and unbind
 * may succeed only once per binding object.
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
import com.ml.yunmonitord.view.TitleView;

public class AddDeviceSetWifiFragment2_ViewBinding implements Unbinder {
  /**
   * Holds the fragment while it is bound and becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private AddDeviceSetWifiFragment2 target;

  /**
   * Marked for the UI thread because every step below reads the view hierarchy under source.
   */
  @UiThread
  public AddDeviceSetWifiFragment2_ViewBinding(AddDeviceSetWifiFragment2 target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing under source or the view
    // is not of the given class. Fields filled before a failing lookup stay set on target.
    target.addDeviceSetWifiLayoutTitle = Utils.findRequiredViewAsType(source, R.id.add_device_set_wifi_layout_title, "field 'addDeviceSetWifiLayoutTitle'", TitleView.class);
    target.addDeviceSetWifiLayoutTv2 = Utils.findRequiredViewAsType(source, R.id.add_device_set_wifi_layout_tv2, "field 'addDeviceSetWifiLayoutTv2'", TextView.class);
    target.addDeviceSetWifiLayoutWifiName = Utils.findRequiredViewAsType(source, R.id.add_device_set_wifi_layout_wifi_name, "field 'addDeviceSetWifiLayoutWifiName'", EditText.class);
    target.addDeviceSetWifiLayoutWifiPassword = Utils.findRequiredViewAsType(source, R.id.add_device_set_wifi_layout_wifi_password, "field 'addDeviceSetWifiLayoutWifiPassword'", EditText.class);
    target.addDeviceSetWifiLayoutShowWifiPassword = Utils.findRequiredViewAsType(source, R.id.add_device_set_wifi_layout_show_wifi_password, "field 'addDeviceSetWifiLayoutShowWifiPassword'", ImageView.class);
    target.addDeviceSetWifiLayoutSearchWifi = Utils.findRequiredViewAsType(source, R.id.add_device_set_wifi_layout_search_wifi, "field 'addDeviceSetWifiLayoutSearchWifi'", ImageView.class);
    target.addDeviceSetWifiLayoutCheckWifi = Utils.findRequiredViewAsType(source, R.id.add_device_set_wifi_layout_check_wifi, "field 'addDeviceSetWifiLayoutCheckWifi'", TextView.class);
    target.addDeviceSetWifiLayoutNext = Utils.findRequiredViewAsType(source, R.id.add_device_set_wifi_layout_next, "field 'addDeviceSetWifiLayoutNext'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceSetWifiFragment2 target = this.target;
    // A second unbind finds target already null and throws here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null before the fields are cleared so the guard above trips on any later call. The
    // local copy still holds the fragment for the lines below.
    this.target = null;

    target.addDeviceSetWifiLayoutTitle = null;
    target.addDeviceSetWifiLayoutTv2 = null;
    target.addDeviceSetWifiLayoutWifiName = null;
    target.addDeviceSetWifiLayoutWifiPassword = null;
    target.addDeviceSetWifiLayoutShowWifiPassword = null;
    target.addDeviceSetWifiLayoutSearchWifi = null;
    target.addDeviceSetWifiLayoutCheckWifi = null;
    target.addDeviceSetWifiLayoutNext = null;
  }
}
