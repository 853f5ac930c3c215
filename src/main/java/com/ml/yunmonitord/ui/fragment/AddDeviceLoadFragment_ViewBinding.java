/*
 * Binds the title, radar and progress views of AddDeviceLoadFragment from an inflated layout into
 * its fields, and unbind sets them back to null.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.RadarView;
import com.ml.yunmonitord.view.TitleView;

public class AddDeviceLoadFragment_ViewBinding implements Unbinder {
  private AddDeviceLoadFragment target;

  @UiThread
  public AddDeviceLoadFragment_ViewBinding(AddDeviceLoadFragment target, View source) {
    this.target = target;

    // Lookups fail on a missing id or on a view of the wrong type.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.radar = Utils.findRequiredViewAsType(source, R.id.radar, "field 'radar'", RadarView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceLoadFragment target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.radar = null;
    // With progress cleared, the handler's null check skips any ticks that arrive after unbinding.
    target.progress = null;
  }
}
