/*
 * Binds the split-screen panel's two ConstraintLayout roots and four IconTextView options to
 * DeviceSplitScreenFragment by id, and sets them back to null on unbind.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.IconTextView;

/**
 * Holds the target between construction and the single allowed unbind; the fragment's six fields
 * are usable only in that span.
 */
public class DeviceSplitScreenFragment_ViewBinding implements Unbinder {
  private DeviceSplitScreenFragment target;

  @UiThread
  public DeviceSplitScreenFragment_ViewBinding(DeviceSplitScreenFragment target, View source) {
    this.target = target;
    // Both roots and all four options must exist in the inflated layout with these types, or
    // binding throws with the quoted field name.
    target.deviceSplitScreenLayoutRoot = Utils.findRequiredViewAsType(source, R.id.device_split_screen_layout_root, "field 'deviceSplitScreenLayoutRoot'", ConstraintLayout.class);
    target.deviceSplitScreenLayoutRoot2 = Utils.findRequiredViewAsType(source, R.id.device_split_screen_layout_root2, "field 'deviceSplitScreenLayoutRoot2'", ConstraintLayout.class);
    // Options are bound in order from tv1 to tv4, and the first failed lookup stops binding and
    // leaves the rest unset.
    target.deviceSplitScreenLayoutTv1 = Utils.findRequiredViewAsType(source, R.id.device_split_screen_layout_tv1, "field 'deviceSplitScreenLayoutTv1'", IconTextView.class);
    target.deviceSplitScreenLayoutTv2 = Utils.findRequiredViewAsType(source, R.id.device_split_screen_layout_tv2, "field 'deviceSplitScreenLayoutTv2'", IconTextView.class);
    target.deviceSplitScreenLayoutTv3 = Utils.findRequiredViewAsType(source, R.id.device_split_screen_layout_tv3, "field 'deviceSplitScreenLayoutTv3'", IconTextView.class);
    target.deviceSplitScreenLayoutTv4 = Utils.findRequiredViewAsType(source, R.id.device_split_screen_layout_tv4, "field 'deviceSplitScreenLayoutTv4'", IconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceSplitScreenFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeat unbind fails the null check above.
    this.target = null;
    target.deviceSplitScreenLayoutRoot = null;
    target.deviceSplitScreenLayoutRoot2 = null;
    target.deviceSplitScreenLayoutTv1 = null;
    target.deviceSplitScreenLayoutTv2 = null;
    target.deviceSplitScreenLayoutTv3 = null;
    target.deviceSplitScreenLayoutTv4 = null;
  }
}
