/*
 * Connects SureCancleEditWifiDialogFragment to its inflated layout by looking up six views by id
 * and storing them in the fragment's fields, then clears those fields on unbind. The constructor
 * fills every field at once, and unbind may run only once, because a second call throws.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class SureCancleEditWifiDialogFragment_ViewBinding implements Unbinder {
    private SureCancleEditWifiDialogFragment target;

    @UiThread
    public SureCancleEditWifiDialogFragment_ViewBinding(SureCancleEditWifiDialogFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from source or the view is not of the
        // given class, and the quoted field name goes into that error message.
        target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.dialog_edittext_title, "field 'mTitleTextView'", TextView.class);
        target.mNameEditText = Utils.findRequiredViewAsType(source, R.id.dialog_edittext_edit, "field 'mNameEditText'", EditText.class);
        target.mSureTextView = Utils.findRequiredViewAsType(source, R.id.dialog_edittext_sure, "field 'mSureTextView'", TextView.class);
        target.mCancleTextView = Utils.findRequiredViewAsType(source, R.id.dialog_edittext_cancle, "field 'mCancleTextView'", TextView.class);
        target.mClearImageView = Utils.findRequiredViewAsType(source, R.id.dialog_edittext_clear, "field 'mClearImageView'", ImageView.class);
        target.mShowImageView = Utils.findRequiredViewAsType(source, R.id.dialog_edittext_show, "field 'mShowImageView'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SureCancleEditWifiDialogFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any later unbind call fails at once.
        this.target = null;

        target.mTitleTextView = null;
        target.mNameEditText = null;
        target.mSureTextView = null;
        target.mCancleTextView = null;
        target.mClearImageView = null;
        target.mShowImageView = null;
    }
}
