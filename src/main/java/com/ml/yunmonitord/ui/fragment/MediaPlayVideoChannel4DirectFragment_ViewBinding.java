/*
 * Binds the three view fields of MediaPlayVideoChannel4DirectFragment from its inflated layout and
 * clears them again on unbind, following the Butter Knife binding pattern.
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

public class MediaPlayVideoChannel4DirectFragment_ViewBinding implements Unbinder {
    private MediaPlayVideoChannel4DirectFragment target;

    @UiThread
    public MediaPlayVideoChannel4DirectFragment_ViewBinding(MediaPlayVideoChannel4DirectFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if an id is missing from the layout or the view has a
        // different type, so the layout must contain all three views.
        target.mediaPlayVideoChannelLayoutRecyeler = Utils.findRequiredViewAsType(source, R.id.media_play_video_channel_layout_recyeler, "field 'mediaPlayVideoChannelLayoutRecyeler'", RecyclerView.class);
        target.mediaPlayVideoChannelLayoutRoot = Utils.findRequiredViewAsType(source, R.id.media_play_video_channel_layout_root, "field 'mediaPlayVideoChannelLayoutRoot'", ConstraintLayout.class);
        target.mediaPlayChannelLayoutCancle = Utils.findRequiredViewAsType(source, R.id.media_play_channel_layout_cancle, "field 'mediaPlayChannelLayoutCancle'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MediaPlayVideoChannel4DirectFragment target = this.target;
        // A second unbind throws; the target is dropped first, so the binding keeps no reference
        // to the fragment afterwards.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the fragment lets go of its views; any code that reads them
        // after unbind gets null.
        target.mediaPlayVideoChannelLayoutRecyeler = null;
        target.mediaPlayVideoChannelLayoutRoot = null;
        target.mediaPlayChannelLayoutCancle = null;
    }
}
