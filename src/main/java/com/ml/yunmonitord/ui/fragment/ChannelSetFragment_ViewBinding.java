/*
 * Connects the four @BindView fields of ChannelSetFragment to views in its layout and clears them
 * in unbind. The ids used here must stay the ones named in those annotations.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

/**
 * One instance serves one fragment and one unbind call.
 */
public class ChannelSetFragment_ViewBinding implements Unbinder {
  private ChannelSetFragment target;

  @UiThread
  public ChannelSetFragment_ViewBinding(ChannelSetFragment target, View source) {
    this.target = target;
    target.channelSetLayoutTitle = Utils.findRequiredViewAsType(source, R.id.channel_set_layout_title, "field 'channelSetLayoutTitle'", TitleView.class);
    target.channelSetLayoutEncodeCl = Utils.findRequiredViewAsType(source, R.id.channel_set_layout_encode_cl, "field 'channelSetLayoutEncodeCl'", ConstraintLayout.class);
    target.channelSetLayoutVideoCl = Utils.findRequiredViewAsType(source, R.id.channel_set_layout_video_cl, "field 'channelSetLayoutVideoCl'", ConstraintLayout.class);
    // The child row is looked up even though the fragment hides it, so the layout must still
    // contain it.
    target.channelSetLayoutChildCl = Utils.findRequiredViewAsType(source, R.id.channel_set_layout_child_cl, "field 'channelSetLayoutChildCl'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelSetFragment target = this.target;
    // A second unbind throws instead of quietly clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.channelSetLayoutTitle = null;
    target.channelSetLayoutEncodeCl = null;
    target.channelSetLayoutVideoCl = null;
    target.channelSetLayoutChildCl = null;
  }
}
