/*
 * Generated ButterKnife binding for MediaPlayVideoChannelFragment: the constructor fills the
 * channel list, its root and the cancel row from the inflated view, and unbind nulls them and
 * drops the fragment reference.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class MediaPlayVideoChannelFragment_ViewBinding implements Unbinder {
  private MediaPlayVideoChannelFragment target;

  @UiThread
  public MediaPlayVideoChannelFragment_ViewBinding(MediaPlayVideoChannelFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent or the view is not of the
    // requested class, so renaming a layout id breaks binding at creation.
    target.mediaPlayVideoChannelLayoutRecyeler = Utils.findRequiredViewAsType(source, R.id.media_play_video_channel_layout_recyeler, "field 'mediaPlayVideoChannelLayoutRecyeler'", RecyclerView.class);
    target.mediaPlayVideoChannelLayoutRoot = Utils.findRequiredViewAsType(source, R.id.media_play_video_channel_layout_root, "field 'mediaPlayVideoChannelLayoutRoot'", ConstraintLayout.class);
    target.mediaPlayChannelLayoutCancle = Utils.findRequiredViewAsType(source, R.id.media_play_channel_layout_cancle, "field 'mediaPlayChannelLayoutCancle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaPlayVideoChannelFragment target = this.target;
    // unbind is one-shot; calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mediaPlayVideoChannelLayoutRecyeler = null;
    target.mediaPlayVideoChannelLayoutRoot = null;
    target.mediaPlayChannelLayoutCancle = null;
  }
}
