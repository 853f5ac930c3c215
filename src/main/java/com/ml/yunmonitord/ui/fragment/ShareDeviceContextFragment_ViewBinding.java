/*
 * Binds three views of ShareDeviceContextFragment from its root at construction and releases them
 * in unbind; the constructor throws if any id is missing or of the wrong class.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

/**
 * Binds the title, the permission description link and the permission list of ShareDeviceContextFragment.
 */
public class ShareDeviceContextFragment_ViewBinding implements Unbinder {
  private ShareDeviceContextFragment target;

  @UiThread
  public ShareDeviceContextFragment_ViewBinding(ShareDeviceContextFragment target, View source) {
    this.target = target;

    target.shareDeviceForShareLayoutTitle = Utils.findRequiredViewAsType(source, R.id.share_device_for_share_layout_title, "field 'shareDeviceForShareLayoutTitle'", TitleView.class);
    target.shareDeviceForShareLayoutTV = Utils.findRequiredViewAsType(source, R.id.share_device_for_share_layout_tv, "field 'shareDeviceForShareLayoutTV'", TextView.class);
    // The permission list is bound as a RecyclerView reference only; no adapter or layout manager
    // is set here.
    target.shareDeviceForShareLayoutRl = Utils.findRequiredViewAsType(source, R.id.share_device_for_share_layout_rl, "field 'shareDeviceForShareLayoutRl'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDeviceContextFragment target = this.target;
    // Guards against a second unbind running on an already cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these lets the views be collected while the fragment instance itself lives on.
    target.shareDeviceForShareLayoutTitle = null;
    target.shareDeviceForShareLayoutTV = null;
    target.shareDeviceForShareLayoutRl = null;
  }
}
