/*
 * Wires the nine view fields of EditUserInfoChildFragment (a TitleView, three ConstraintLayout
 * containers and five EditText editors) from a layout in one constructor pass, and releases them
 * in unbind. All nine ids must exist in the layout the fragment passes as source, or construction
 * stops at the first one that is missing. The fragment may use these fields only between
 * construction and unbind.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

/**
 * Binds the nickname and password editors of EditUserInfoChildFragment by id.
 */
public class EditUserInfoChildFragment_ViewBinding implements Unbinder {
  private EditUserInfoChildFragment target;

  @UiThread
  public EditUserInfoChildFragment_ViewBinding(EditUserInfoChildFragment target, View source) {
    // Stored for unbind; it becomes null once unbind has run.
    this.target = target;

    // Lookups run in order, so a failure on a later line leaves the fields bound above it set and
    // the rest untouched.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.editUserNicknameCl = Utils.findRequiredViewAsType(source, R.id.edit_user_nickname_cl, "field 'editUserNicknameCl'", ConstraintLayout.class);
    target.editUserAddressCl = Utils.findRequiredViewAsType(source, R.id.edit_user_address_cl, "field 'editUserAddressCl'", ConstraintLayout.class);
    target.editUserPasswordCl = Utils.findRequiredViewAsType(source, R.id.edit_user_password_cl, "field 'editUserPasswordCl'", ConstraintLayout.class);
    target.editUserOldpassword = Utils.findRequiredViewAsType(source, R.id.edit_user_oldpassword, "field 'editUserOldpassword'", EditText.class);
    target.editUserNewpassword = Utils.findRequiredViewAsType(source, R.id.edit_user_newpassword, "field 'editUserNewpassword'", EditText.class);
    target.editUserSureNewpassword = Utils.findRequiredViewAsType(source, R.id.edit_user_sure_newpassword, "field 'editUserSureNewpassword'", EditText.class);
    target.editUserNickname = Utils.findRequiredViewAsType(source, R.id.edit_user_nickname, "field 'editUserNickname'", EditText.class);
    target.editUserAddre = Utils.findRequiredViewAsType(source, R.id.edit_user_addre, "field 'editUserAddre'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditUserInfoChildFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the stored target first makes a repeated unbind throw instead of silently
    // succeeding.
    this.target = null;

    // Dropping these view references lets the old view tree be collected while the fragment
    // instance itself lives on.
    target.title = null;
    target.editUserNicknameCl = null;
    target.editUserAddressCl = null;
    target.editUserPasswordCl = null;
    target.editUserOldpassword = null;
    target.editUserNewpassword = null;
    target.editUserSureNewpassword = null;
    target.editUserNickname = null;
    target.editUserAddre = null;
  }
}
