/*
 * Binds the six annotated views of DiskInfo4DirectFragment. The constructor looks each one up in
 * the source view by id, checks its class and assigns it to the matching field, and unbind clears
 * those fields again. unbind works once per binding; a second call throws IllegalStateException.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class DiskInfo4DirectFragment_ViewBinding implements Unbinder {
    private DiskInfo4DirectFragment target;

    @UiThread
    public DiskInfo4DirectFragment_ViewBinding(DiskInfo4DirectFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails if the id is absent or the view has another class; the
        // quoted field name goes into that error message.
        target.mBackImageView = Utils.findRequiredViewAsType(source, R.id.hd_back, "field 'mBackImageView'", ImageView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.hd_lv, "field 'mListView'", ListView.class);
        target.mStatusView = Utils.findRequiredViewAsType(source, R.id.disk_status, "field 'mStatusView'", TextView.class);
        target.mOKView = Utils.findRequiredViewAsType(source, R.id.disk_ok, "field 'mOKView'", Button.class);
        target.mDiskView = Utils.findRequiredViewAsType(source, R.id.hd_view, "field 'mDiskView'", LinearLayout.class);
        target.diskLoading = Utils.findRequiredViewAsType(source, R.id.disk_loading, "field 'diskLoading'", ProgressBar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiskInfo4DirectFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping target first makes any later unbind hit the check above instead of clearing the
        // fields twice.
        this.target = null;

        target.mBackImageView = null;
        target.mListView = null;
        target.mStatusView = null;
        target.mOKView = null;
        target.mDiskView = null;
        target.diskLoading = null;
    }
}
