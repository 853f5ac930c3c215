/*
 * Fills ChannelInfoFragment's title bar and channel list fields from the given root view, and
 * clears them again in unbind, which throws if the binding was already cleared.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import com.ml.yunmonitord.view.TitleView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

/**
 * Binds the views of ChannelInfoFragment from its layout by id.
 */
public class ChannelInfoFragment_ViewBinding implements Unbinder {
  private ChannelInfoFragment target;

  @UiThread
  public ChannelInfoFragment_ViewBinding(ChannelInfoFragment target, View source) {
    // Kept so that unbind knows whose fields to null.
    this.target = target;

    target.channelInfoLayoutTitle = Utils.findRequiredViewAsType(source, R.id.channel_info_layout_title, "field 'channelInfoLayoutTitle'", TitleView.class);
    target.channelInfoLayoutChannelRl = Utils.findRequiredViewAsType(source, R.id.channel_info_layout_channel_rl, "field 'channelInfoLayoutChannelRl'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local before the field is nulled, so the clearing below still reaches the
    // fragment while a second call fails fast.
    ChannelInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.channelInfoLayoutTitle = null;
    target.channelInfoLayoutChannelRl = null;
  }
}
