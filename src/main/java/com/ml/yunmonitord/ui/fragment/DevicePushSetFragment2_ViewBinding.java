/*
 * Binds the push-settings page: the title bar, a channel row held as a ConstraintLayout, that
 * row's label, right-side text and select image, and the list below. All six fields are set when
 * the layout is inflated and set to null on unbind, so the fragment can use them only in between.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;
import com.ml.yunmonitord.view.TitleView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

/**
 * Binds the views of DevicePushSetFragment2 from its layout by id.
 */
public class DevicePushSetFragment2_ViewBinding implements Unbinder {
  private DevicePushSetFragment2 target;

  @UiThread
  public DevicePushSetFragment2_ViewBinding(DevicePushSetFragment2 target, View source) {
    this.target = target;

    target.devicePushSetLayoutTitle = Utils.findRequiredViewAsType(source, R.id.device_push_set_layout_title, "field 'devicePushSetLayoutTitle'", TitleView.class);
    // The row's three child views are looked up from the same source root, not through the row
    // view.
    target.devicePushSetLayoutChannel = Utils.findRequiredViewAsType(source, R.id.device_push_set_layout_channel, "field 'devicePushSetLayoutChannel'", ConstraintLayout.class);
    target.devicePushSetItemLayoutTv = Utils.findRequiredViewAsType(source, R.id.device_push_set_item_layout_tv, "field 'devicePushSetItemLayoutTv'", TextView.class);
    target.devicePushSetItemLayoutRigthTv = Utils.findRequiredViewAsType(source, R.id.device_push_set_item_layout_rigth_tv, "field 'devicePushSetItemLayoutRigthTv'", TextView.class);
    // Any missing id or mismatched type throws here with the quoted field name.
    target.devicePushSetItemLayoutSelect = Utils.findRequiredViewAsType(source, R.id.device_push_set_item_layout_select, "field 'devicePushSetItemLayoutSelect'", ImageView.class);
    target.devicePushSetLayoutRv = Utils.findRequiredViewAsType(source, R.id.device_push_set_layout_rv, "field 'devicePushSetLayoutRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DevicePushSetFragment2 target = this.target;
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list mirrors the constructor; keep both in step when views change.
    target.devicePushSetLayoutTitle = null;
    target.devicePushSetLayoutChannel = null;
    target.devicePushSetItemLayoutTv = null;
    target.devicePushSetItemLayoutRigthTv = null;
    target.devicePushSetItemLayoutSelect = null;
    target.devicePushSetLayoutRv = null;
  }
}
