/*
 * Binds the channel picker fragment's list, root and cancel views from its inflated layout, and
 * nulls them again on unbind. All three lookups are required, so the constructor throws if the
 * layout lacks any of them. Bind first. Unbind once after that.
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

public class MediaPlayVideoChannel4CloudFragment_ViewBinding implements Unbinder {
  private MediaPlayVideoChannel4CloudFragment target;

  @UiThread
  public MediaPlayVideoChannel4CloudFragment_ViewBinding(MediaPlayVideoChannel4CloudFragment target,
      View source) {
    this.target = target;

    // Throws with the quoted field name if the id is missing or the view is not a RecyclerView.
    target.mediaPlayVideoChannelLayoutRecyeler = Utils.findRequiredViewAsType(source, R.id.media_play_video_channel_layout_recyeler, "field 'mediaPlayVideoChannelLayoutRecyeler'", RecyclerView.class);
    target.mediaPlayVideoChannelLayoutRoot = Utils.findRequiredViewAsType(source, R.id.media_play_video_channel_layout_root, "field 'mediaPlayVideoChannelLayoutRoot'", ConstraintLayout.class);
    target.mediaPlayChannelLayoutCancle = Utils.findRequiredViewAsType(source, R.id.media_play_channel_layout_cancle, "field 'mediaPlayChannelLayoutCancle'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaPlayVideoChannel4CloudFragment target = this.target;
    // A repeated unbind throws, because the null target shows that the fields were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears exactly the three fields set in the constructor. Any new binding needs a matching
    // line here.
    target.mediaPlayVideoChannelLayoutRecyeler = null;
    target.mediaPlayVideoChannelLayoutRoot = null;
    target.mediaPlayChannelLayoutCancle = null;
  }
}
