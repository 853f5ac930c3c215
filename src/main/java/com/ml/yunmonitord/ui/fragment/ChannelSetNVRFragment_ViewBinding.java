/*
 * Sets ChannelSetNVRFragment's title bar and its encode, recording and child rows from the source
 * view by id, and nulls them in unbind. It uses the same four ids as
 * ChannelSetFragment_ViewBinding, so renaming one of them in a layout means checking both
 * bindings.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.constraint.ConstraintLayout;
import com.ml.yunmonitord.view.TitleView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

/**
 * Binds the views of ChannelSetNVRFragment from its layout by id.
 */
public class ChannelSetNVRFragment_ViewBinding implements Unbinder {
  private ChannelSetNVRFragment target;

  @UiThread
  public ChannelSetNVRFragment_ViewBinding(ChannelSetNVRFragment target, View source) {
    // Stored first so that unbind can find the fragment later; the lookups below write straight
    // into its fields.
    this.target = target;

    target.channelSetLayoutTitle = Utils.findRequiredViewAsType(source, R.id.channel_set_layout_title, "field 'channelSetLayoutTitle'", TitleView.class);
    target.channelSetLayoutEncodeCl = Utils.findRequiredViewAsType(source, R.id.channel_set_layout_encode_cl, "field 'channelSetLayoutEncodeCl'", ConstraintLayout.class);
    target.channelSetLayoutVideoCl = Utils.findRequiredViewAsType(source, R.id.channel_set_layout_video_cl, "field 'channelSetLayoutVideoCl'", ConstraintLayout.class);
    target.channelSetLayoutChildCl = Utils.findRequiredViewAsType(source, R.id.channel_set_layout_child_cl, "field 'channelSetLayoutChildCl'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChannelSetNVRFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeat call hit the check above.
    this.target = null;

    target.channelSetLayoutTitle = null;
    target.channelSetLayoutEncodeCl = null;
    target.channelSetLayoutVideoCl = null;
    target.channelSetLayoutChildCl = null;
  }
}
