/*
 * A Butter Knife binding for ForgetPasswordFragment. The constructor fills each view field from
 * the inflated layout, and unbind sets them back to null. findRequiredViewAsType fails, quoting
 * the field description, when an id is missing or has the wrong type, so the layout and the field
 * types must match. unbind may run only once per binding.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class ForgetPasswordFragment_ViewBinding implements Unbinder {
	/**
	 * Set to null in unbind; a null value marks the binding as already released.
	 */
	private ForgetPasswordFragment target;

	@UiThread
	public ForgetPasswordFragment_ViewBinding(ForgetPasswordFragment target, View source) {
		this.target = target;

		// Each lookup finds the view by id under source and casts it to the field's declared type.
		target.forgetPasswordLayoutTitle = Utils.findRequiredViewAsType(source, R.id.forget_password_layout_title, "field 'forgetPasswordLayoutTitle'", TitleView.class);
		target.forgetPasswordLayoutUsername = Utils.findRequiredViewAsType(source, R.id.forget_password_layout_username, "field 'forgetPasswordLayoutUsername'", EditText.class);
		target.forgetPasswordLayoutVerificationCode = Utils.findRequiredViewAsType(source, R.id.forget_password_layout_verification_code, "field 'forgetPasswordLayoutVerificationCode'", EditText.class);
		target.forgetPasswordLayoutGetVerificationCode = Utils.findRequiredViewAsType(source, R.id.forget_password_layout_get_verification_code, "field 'forgetPasswordLayoutGetVerificationCode'", TextView.class);
		target.forgetPasswordLayoutPassword = Utils.findRequiredViewAsType(source, R.id.forget_password_layout_password, "field 'forgetPasswordLayoutPassword'", EditText.class);
		target.forgetPasswordLayoutRegister = Utils.findRequiredViewAsType(source, R.id.forget_password_layout_register, "field 'forgetPasswordLayoutRegister'", TextView.class);
		target.forgetPasswordLayoutShowPassword = Utils.findRequiredViewAsType(source, R.id.forget_password_layout_show_password, "field 'forgetPasswordLayoutShowPassword'", ImageView.class);
		target.forgetPasswordLayoutMain = Utils.findRequiredViewAsType(source, R.id.forget_password_layout_main, "field 'forgetPasswordLayoutMain'", LinearLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ForgetPasswordFragment target = this.target;
		// A second unbind throws, because the first call set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Setting the fields to null lets the fragment stop holding its views after unbind; code
		// that runs later must expect these fields to be null.
		target.forgetPasswordLayoutTitle = null;
		target.forgetPasswordLayoutUsername = null;
		target.forgetPasswordLayoutVerificationCode = null;
		target.forgetPasswordLayoutGetVerificationCode = null;
		target.forgetPasswordLayoutPassword = null;
		target.forgetPasswordLayoutRegister = null;
		target.forgetPasswordLayoutShowPassword = null;
		target.forgetPasswordLayoutMain = null;
	}
}
