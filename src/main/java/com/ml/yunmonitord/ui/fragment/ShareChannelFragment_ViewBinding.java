/*
 * ButterKnife binding for ShareChannelFragment. The constructor finds the back button, complete
 * text, select-all checkbox and recycler view in the inflated layout and assigns them to the
 * fragment's fields, failing if an id is missing or has the wrong view type. unbind clears those
 * fields and the target.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class ShareChannelFragment_ViewBinding implements Unbinder {
  private ShareChannelFragment target;

  @UiThread
  public ShareChannelFragment_ViewBinding(ShareChannelFragment target, View source) {
    this.target = target;

    target.mBackView = Utils.findRequiredViewAsType(source, R.id.share_ch_back, "field 'mBackView'", ImageView.class);
    target.mCompleteTextView = Utils.findRequiredViewAsType(source, R.id.share_ch_complete, "field 'mCompleteTextView'", TextView.class);
    target.mCheckBox = Utils.findRequiredViewAsType(source, R.id.share_ch_cb, "field 'mCheckBox'", CheckBox.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.share_ch_rv, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareChannelFragment target = this.target;
    // The target is nulled before the fields, so a second unbind is caught here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackView = null;
    target.mCompleteTextView = null;
    target.mCheckBox = null;
    target.mRecyclerView = null;
  }
}
