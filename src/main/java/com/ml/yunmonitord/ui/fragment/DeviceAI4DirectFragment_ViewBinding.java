/*
 * Binds a DeviceAI4DirectFragment's back image, save text and recycler list to views found by id
 * inside the given root view, and clears those references again on unbind. The constructor must
 * run on the UI thread after the layout exists, because each lookup is required and Butter Knife
 * throws if an id is absent or the view has another type.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class DeviceAI4DirectFragment_ViewBinding implements Unbinder {
  private DeviceAI4DirectFragment target;

  @UiThread
  public DeviceAI4DirectFragment_ViewBinding(DeviceAI4DirectFragment target, View source) {
    this.target = target;

    target.deviceAiLayoutBack = Utils.findRequiredViewAsType(source, R.id.device_ai_layout_back, "field 'deviceAiLayoutBack'", ImageView.class);
    target.deviceAiLayoutSave = Utils.findRequiredViewAsType(source, R.id.device_ai_layout_save, "field 'deviceAiLayoutSave'", TextView.class);
    target.deviceAiLayoutRl = Utils.findRequiredViewAsType(source, R.id.device_ai_layout_rl, "field 'deviceAiLayoutRl'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceAI4DirectFragment target = this.target;
    // Nulling this.target before clearing the fields makes a second unbind fail fast instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.deviceAiLayoutBack = null;
    target.deviceAiLayoutSave = null;
    target.deviceAiLayoutRl = null;
  }
}
