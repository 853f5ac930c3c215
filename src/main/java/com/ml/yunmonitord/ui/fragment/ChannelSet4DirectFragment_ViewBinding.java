/*
 * ButterKnife binder for ChannelSet4DirectFragment. The constructor finds the title view and the
 * three row layouts in the inflated source view and assigns them to the fragment's fields. unbind
 * sets those fields back to null and can run only once.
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

public class ChannelSet4DirectFragment_ViewBinding implements Unbinder {
    private ChannelSet4DirectFragment target;

    @UiThread
    public ChannelSet4DirectFragment_ViewBinding(ChannelSet4DirectFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the layout or the view has a
        // different type, so the layout must contain all four views.
        target.channelSetLayoutTitle = Utils.findRequiredViewAsType(source, R.id.channel_set_layout_title, "field 'channelSetLayoutTitle'", TitleView.class);
        target.channelSetLayoutEncodeCl = Utils.findRequiredViewAsType(source, R.id.channel_set_layout_encode_cl, "field 'channelSetLayoutEncodeCl'", ConstraintLayout.class);
        target.channelSetLayoutVideoCl = Utils.findRequiredViewAsType(source, R.id.channel_set_layout_video_cl, "field 'channelSetLayoutVideoCl'", ConstraintLayout.class);
        target.channelSetLayoutChildCl = Utils.findRequiredViewAsType(source, R.id.channel_set_layout_child_cl, "field 'channelSetLayoutChildCl'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChannelSet4DirectFragment target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.channelSetLayoutTitle = null;
        target.channelSetLayoutEncodeCl = null;
        target.channelSetLayoutVideoCl = null;
        target.channelSetLayoutChildCl = null;
    }
}
