/*
 * Looks up two ids in source at construction and stores the views on the dialog; unbind nulls them
 * and detaches the dialog, so a second call throws.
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

/**
 * Binds the list dialog's title and list.
 */
public class ChannelEncodeSetDialogFragment_ViewBinding implements Unbinder {
  private ChannelEncodeSetDialogFragment target;

  @UiThread
  public ChannelEncodeSetDialogFragment_ViewBinding(ChannelEncodeSetDialogFragment target, View source) {
    this.target = target;

    // Both lookups throw if the id is absent or the view is of another type, and the error names
    // the quoted field.
    target.channelEncodeLayoutTitle = Utils.findRequiredViewAsType(source, R.id.channel_encode_layout_title, "field 'channelEncodeLayoutTitle'", TextView.class);
    target.channelEncodeLayoutRv = Utils.findRequiredViewAsType(source, R.id.channel_encode_layout_rv, "field 'channelEncodeLayoutRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied into a local before being cleared so its fields can still be nulled.
    ChannelEncodeSetDialogFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.channelEncodeLayoutTitle = null;
    target.channelEncodeLayoutRv = null;
  }
}
