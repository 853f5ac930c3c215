/*
 * Fills nine view fields of an AddDeviceSetWifiFragment from a layout and clears them again. The
 * constructor finds each view by id under source and casts it to the named class. unbind nulls the
 * same nine fields. Compared with the AddDeviceSetWifiFragment2 binding, it has no show-password
 * or search-wifi images. It adds one TextView and two ImageViews.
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

public class AddDeviceSetWifiFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind. Its null state is the only record that
   * unbinding already happened.
   */
  private AddDeviceSetWifiFragment target;

  @UiThread
  public AddDeviceSetWifiFragment_ViewBinding(AddDeviceSetWifiFragment target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw. The message names the quoted
    // field, and any fields set by earlier lines keep their views.
    target.addDeviceSetWifiLayoutTitle = Utils.findRequiredViewAsType(source, R.id.add_device_set_wifi_layout_title, "field 'addDeviceSetWifiLayoutTitle'", TitleView.class);
    target.addDeviceSetWifiLayoutTv2 = Utils.findRequiredViewAsType(source, R.id.add_device_set_wifi_layout_tv2, "field 'addDeviceSetWifiLayoutTv2'", TextView.class);
    target.addDeviceSetWifiLayoutWifiName = Utils.findRequiredViewAsType(source, R.id.add_device_set_wifi_layout_wifi_name, "field 'addDeviceSetWifiLayoutWifiName'", EditText.class);
    target.addDeviceSetWifiLayoutWifiPassword = Utils.findRequiredViewAsType(source, R.id.add_device_set_wifi_layout_wifi_password, "field 'addDeviceSetWifiLayoutWifiPassword'", EditText.class);
    target.addDeviceSetWifiLayoutCheckWifi = Utils.findRequiredViewAsType(source, R.id.add_device_set_wifi_layout_check_wifi, "field 'addDeviceSetWifiLayoutCheckWifi'", TextView.class);
    target.addDeviceSetWifiLayoutNext = Utils.findRequiredViewAsType(source, R.id.add_device_set_wifi_layout_next, "field 'addDeviceSetWifiLayoutNext'", TextView.class);
    // Fills the field addDeviceSetWifiLayoutFind from the id ending in no_find. Renaming either
    // the field or the id must keep this pairing, or the lookup fails at runtime.
    target.addDeviceSetWifiLayoutFind = Utils.findRequiredViewAsType(source, R.id.add_device_set_wifi_layout_no_find, "field 'addDeviceSetWifiLayoutFind'", TextView.class);
    // The two ImageViews bound here sit beside the name and password fields only by id naming.
    // Nothing in this binding links them to the EditTexts.
    target.addDeviceSetWifiLayoutWifiNameIm = Utils.findRequiredViewAsType(source, R.id.add_device_set_wifi_layout_wifi_name_im, "field 'addDeviceSetWifiLayoutWifiNameIm'", ImageView.class);
    target.addDeviceSetWifiLayoutWifiPasswordIm = Utils.findRequiredViewAsType(source, R.id.add_device_set_wifi_layout_wifi_password_im, "field 'addDeviceSetWifiLayoutWifiPasswordIm'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceSetWifiFragment target = this.target;
    // Calling unbind a second time lands here and throws, because the line below cleared target on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so any re-entry fails at the guard. The local variable keeps
    // the fragment reachable for the nulling below.
    this.target = null;

    target.addDeviceSetWifiLayoutTitle = null;
    target.addDeviceSetWifiLayoutTv2 = null;
    target.addDeviceSetWifiLayoutWifiName = null;
    target.addDeviceSetWifiLayoutWifiPassword = null;
    target.addDeviceSetWifiLayoutCheckWifi = null;
    target.addDeviceSetWifiLayoutNext = null;
    target.addDeviceSetWifiLayoutFind = null;
    target.addDeviceSetWifiLayoutWifiNameIm = null;
    target.addDeviceSetWifiLayoutWifiPasswordIm = null;
  }
}
