/*
 * Binds the show-control panel. The constructor runs on the UI thread with the inflated root as
 * source and fills every view field the fragment reads, and unbind reverses it. The fragment's
 * initCreat uses the root, the third row, both name labels and both check boxes, so all of them
 * must be bound before it runs.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

/**
 * Copies the nine views from the inflated layout into the fragment's fields.
 * findRequiredViewAsType throws if an id is missing or has another type.
 */
public class MediaPlayShowControlFragment_ViewBinding implements Unbinder {
  private MediaPlayShowControlFragment target;

  @UiThread
  public MediaPlayShowControlFragment_ViewBinding(MediaPlayShowControlFragment target,
      View source) {
    this.target = target;

    target.mediaPlayShowControlLayoutRoot = Utils.findRequiredViewAsType(source, R.id.media_play_show_control_layout_root, "field 'mediaPlayShowControlLayoutRoot'", ConstraintLayout.class);
    target.mediaPlayShowControlLayoutRoot2 = Utils.findRequiredViewAsType(source, R.id.media_play_show_control_layout_root2, "field 'mediaPlayShowControlLayoutRoot2'", ConstraintLayout.class);
    // The third row's container must be bound even though the fragment hides it; removing the id
    // from the layout makes binding throw.
    target.shareDeviceLayoutClContext3 = Utils.findRequiredViewAsType(source, R.id.share_device_layout_cl_context3, "field 'shareDeviceLayoutClContext3'", ConstraintLayout.class);
    target.select_name = Utils.findRequiredViewAsType(source, R.id.select_name, "field 'select_name'", TextView.class);
    // Both switches must be CheckBox, since the fragment reads and sets their checked state and
    // toggles them back when no OSD is loaded.
    target.select_is = Utils.findRequiredViewAsType(source, R.id.select_is, "field 'select_is'", CheckBox.class);
    target.select_name2 = Utils.findRequiredViewAsType(source, R.id.select_name2, "field 'select_name2'", TextView.class);
    target.select_is2 = Utils.findRequiredViewAsType(source, R.id.select_is2, "field 'select_is2'", CheckBox.class);
    target.select_name3 = Utils.findRequiredViewAsType(source, R.id.select_name3, "field 'select_name3'", TextView.class);
    // select_is3 is an ImageView, not a CheckBox. The fragment shows its state only through the
    // background drawable.
    target.select_is3 = Utils.findRequiredViewAsType(source, R.id.select_is3, "field 'select_is3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaPlayShowControlFragment target = this.target;
    // unbind may run only once per binding. A second call throws rather than nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so the binding no longer holds the fragment once
    // fields are cleared. The fragment must not touch these views after unbind.
    this.target = null;

    // After these lines the fragment's view fields are null. setOSD checks select_is for null and
    // returns, so an OSD reply arriving after unbind does not touch a cleared view.
    target.mediaPlayShowControlLayoutRoot = null;
    target.mediaPlayShowControlLayoutRoot2 = null;
    target.shareDeviceLayoutClContext3 = null;
    target.select_name = null;
    target.select_is = null;
    target.select_name2 = null;
    target.select_is2 = null;
    target.select_name3 = null;
    target.select_is3 = null;
  }
}
