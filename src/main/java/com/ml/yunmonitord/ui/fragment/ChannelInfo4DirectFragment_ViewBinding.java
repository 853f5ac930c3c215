/*
 * Looks up the title bar and channel list of ChannelInfo4DirectFragment by id when constructed,
 * and clears both fields again on unbind.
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

public class ChannelInfo4DirectFragment_ViewBinding implements Unbinder {
  private ChannelInfo4DirectFragment target;

  @UiThread
  public ChannelInfo4DirectFragment_ViewBinding(ChannelInfo4DirectFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing from source or the view has the wrong
    // type. The string names the field for that error.
    target.channelInfoLayoutTitle = Utils.findRequiredViewAsType(source, R.id.channel_info_layout_title, "field 'channelInfoLayoutTitle'", TitleView.class);
    target.channelInfoLayoutChannelRl = Utils.findRequiredViewAsType(source, R.id.channel_info_layout_channel_rl, "field 'channelInfoLayoutChannelRl'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelInfo4DirectFragment target = this.target;
    // A second unbind throws, because the line below drops target after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the fragment's fields so it stops referring to the views once unbound.
    target.channelInfoLayoutTitle = null;
    target.channelInfoLayoutChannelRl = null;
  }
}
