/*
 * Connects the title bar and RecyclerView fields of ChannelEncodeSet4DirectFragment to the views
 * with those ids under source, and sets them back to null on unbind. findRequiredViewAsType throws
 * when a view is missing or has another type.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class ChannelEncodeSet4DirectFragment_ViewBinding implements Unbinder {
  private ChannelEncodeSet4DirectFragment target;

  @UiThread
  public ChannelEncodeSet4DirectFragment_ViewBinding(ChannelEncodeSet4DirectFragment target,
      View source) {
    this.target = target;

    target.channelChannelEncodeSetLayoutTitle = Utils.findRequiredViewAsType(source, R.id.channel_channel_encode_set_layout_title, "field 'channelChannelEncodeSetLayoutTitle'", TitleView.class);
    target.channelChannelEncodeSetLayoutRl = Utils.findRequiredViewAsType(source, R.id.channel_channel_encode_set_layout_rl, "field 'channelChannelEncodeSetLayoutRl'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelEncodeSet4DirectFragment target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.channelChannelEncodeSetLayoutTitle = null;
    target.channelChannelEncodeSetLayoutRl = null;
  }
}
