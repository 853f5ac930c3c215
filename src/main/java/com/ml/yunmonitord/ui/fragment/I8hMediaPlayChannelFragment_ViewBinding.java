/*
 * Connects the channel list fragment to its cancel layout and RecyclerView by id, and unbind
 * clears both fields again.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class I8hMediaPlayChannelFragment_ViewBinding implements Unbinder {
  private I8hMediaPlayChannelFragment target;

  @UiThread
  public I8hMediaPlayChannelFragment_ViewBinding(I8hMediaPlayChannelFragment target, View source) {
    this.target = target;

    // Both views are required; a missing id or a wrong view type makes the lookup throw, with the
    // field name in its message.
    target.mediaPlayChannelLayoutCancle = Utils.findRequiredViewAsType(source, R.id.media_play_channel_layout_cancle, "field 'mediaPlayChannelLayoutCancle'", LinearLayout.class);
    target.mediaPlayChannelLayoutRecyeler = Utils.findRequiredViewAsType(source, R.id.media_play_channel_layout_recyeler, "field 'mediaPlayChannelLayoutRecyeler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    I8hMediaPlayChannelFragment target = this.target;
    // Calling unbind a second time throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mediaPlayChannelLayoutCancle = null;
    target.mediaPlayChannelLayoutRecyeler = null;
  }
}
