/*
 * Binds the fragment's title view and RecyclerView from the inflated view using Butter Knife's
 * Utils.findRequiredViewAsType, and clears both in unbind.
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

public class ChannelChildInfoNVR4DirectFragment_ViewBinding implements Unbinder {
  private ChannelChildInfoNVR4DirectFragment target;

  /**
   * Each lookup fails if its id is missing or the view has a different type.
   */
  @UiThread
  public ChannelChildInfoNVR4DirectFragment_ViewBinding(ChannelChildInfoNVR4DirectFragment target,
      View source) {
    this.target = target;

    target.channelChannelEncodeSetLayoutTitle = Utils.findRequiredViewAsType(source, R.id.channel_channel_encode_set_layout_title, "field 'channelChannelEncodeSetLayoutTitle'", TitleView.class);
    target.channelChannelEncodeSetLayoutRl = Utils.findRequiredViewAsType(source, R.id.channel_channel_encode_set_layout_rl, "field 'channelChannelEncodeSetLayoutRl'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelChildInfoNVR4DirectFragment target = this.target;
    // A second unbind throws IllegalStateException because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.channelChannelEncodeSetLayoutTitle = null;
    target.channelChannelEncodeSetLayoutRl = null;
  }
}
