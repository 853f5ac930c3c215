/*
 * Binds the three views of CloudManageFragment (back arrow, delete entry, download entry) by
 * resource id and clears them on unbind. The constructor throws if any id is missing from source.
 * unbind nulls the fields, drops the fragment reference and throws if called twice.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class CloudManageFragment_ViewBinding implements Unbinder {
  private CloudManageFragment target;

  @UiThread
  public CloudManageFragment_ViewBinding(CloudManageFragment target, View source) {
    this.target = target;

    // These ids are the ones CloudManageFragment.onSingleClick switches on, so each click route
    // depends on this lookup.
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.cloud_manage_back, "field 'mBackView'", ImageView.class);
    target.mDeleteLy = Utils.findRequiredViewAsType(source, R.id.cloud_manage_delete_ly, "field 'mDeleteLy'", LinearLayout.class);
    target.mDownLy = Utils.findRequiredViewAsType(source, R.id.cloud_manage_down_ly, "field 'mDownLy'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CloudManageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mDeleteLy = null;
    target.mDownLy = null;
  }
}
