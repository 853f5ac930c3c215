/*
 * Binds a MediaPlayChannelFragment's cancel button, list view and root view from the inflated
 * layout in the constructor and nulls them again in unbind, which throws if run a second time
 * because the stored target is cleared first.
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

public class MediaPlayChannelFragment_ViewBinding implements Unbinder {
    private MediaPlayChannelFragment target;

    @UiThread
    public MediaPlayChannelFragment_ViewBinding(MediaPlayChannelFragment target, View source) {
        this.target = target;

        target.mediaPlayChannelLayoutCancle = Utils.findRequiredViewAsType(source, R.id.media_play_channel_layout_cancle, "field 'mediaPlayChannelLayoutCancle'", LinearLayout.class);
        target.mediaPlayChannelLayoutRecyeler = Utils.findRequiredViewAsType(source, R.id.media_play_channel_layout_recyeler, "field 'mediaPlayChannelLayoutRecyeler'", RecyclerView.class);
        // Looked up with findRequiredView and no cast, since the field is a plain View; a missing
        // id still throws.
        target.mediaPlayChannelLayoutRoot = Utils.findRequiredView(source, R.id.media_play_channel_layout_root, "field 'mediaPlayChannelLayoutRoot'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MediaPlayChannelFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mediaPlayChannelLayoutCancle = null;
        target.mediaPlayChannelLayoutRecyeler = null;
        target.mediaPlayChannelLayoutRoot = null;
    }
}
