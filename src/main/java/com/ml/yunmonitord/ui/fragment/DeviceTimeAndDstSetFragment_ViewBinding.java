/*
 * Binds the title, two RecyclerViews, a text view and a frame layout from
 * DeviceTimeAndDstSetFragment's view to its fields, and clears them again in unbind. Each lookup
 * throws if its id is missing or the view has another type. unbind throws if it is called a second
 * time.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class DeviceTimeAndDstSetFragment_ViewBinding implements Unbinder {
    private DeviceTimeAndDstSetFragment target;

    @UiThread
    public DeviceTimeAndDstSetFragment_ViewBinding(DeviceTimeAndDstSetFragment target, View source) {
        this.target = target;

        target.deviceSetLayoutTitle = Utils.findRequiredViewAsType(source, R.id.device_set_layout_title, "field 'deviceSetLayoutTitle'", TitleView.class);
        target.deviceSetLayoutRl = Utils.findRequiredViewAsType(source, R.id.device_set_layout_rl, "field 'deviceSetLayoutRl'", RecyclerView.class);
        target.deviceSetLayoutRl2 = Utils.findRequiredViewAsType(source, R.id.device_set_layout_rl2, "field 'deviceSetLayoutRl2'", RecyclerView.class);
        target.deviceSetLayoutDeletDevice = Utils.findRequiredViewAsType(source, R.id.device_set_layout_delet_device, "field 'deviceSetLayoutDeletDevice'", TextView.class);
        target.deviceSetLayoutFl = Utils.findRequiredViewAsType(source, R.id.device_set_layout_fl, "field 'deviceSetLayoutFl'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DeviceTimeAndDstSetFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes a repeated unbind fail with
        // IllegalStateException.
        this.target = null;

        // Nulling the five fields drops the fragment's references to the destroyed views.
        target.deviceSetLayoutTitle = null;
        target.deviceSetLayoutRl = null;
        target.deviceSetLayoutRl2 = null;
        target.deviceSetLayoutDeletDevice = null;
        target.deviceSetLayoutFl = null;
    }
}
