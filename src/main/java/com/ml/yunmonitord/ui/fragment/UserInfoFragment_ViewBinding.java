/*
 * Looks up the nine profile views in the fragment's inflated layout and stores them in the
 * fragment's fields, then nulls them again on unbind. The constructor runs on the UI thread once
 * the layout exists; each lookup throws with a message naming the field when the id is missing
 * from source or its view has another type. unbind may run only once, because the held target is
 * cleared first and a second call throws.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

/**
 * Binds the profile rows of UserInfoFragment by id.
 */
public class UserInfoFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; a null value marks the bindings as already cleared.
   */
  private UserInfoFragment target;

  @UiThread
  public UserInfoFragment_ViewBinding(UserInfoFragment target, View source) {
    this.target = target;

    // The description string is used only in the exception message, when the id is absent or the
    // view is not of the given class.
    target.userInfoTitle = Utils.findRequiredViewAsType(source, R.id.user_info_title, "field 'userInfoTitle'", TitleView.class);
    target.userInfoAvatarCl = Utils.findRequiredViewAsType(source, R.id.user_info_avatar_cl, "field 'userInfoAvatarCl'", LinearLayout.class);
    target.userInfoAvatar = Utils.findRequiredViewAsType(source, R.id.user_info_avatar, "field 'userInfoAvatar'", ImageView.class);
    target.userInfoNicknameCl = Utils.findRequiredViewAsType(source, R.id.user_info_nickname_cl, "field 'userInfoNicknameCl'", LinearLayout.class);
    target.userInfoNickname = Utils.findRequiredViewAsType(source, R.id.user_info_nickname, "field 'userInfoNickname'", TextView.class);
    target.userInfoAccount = Utils.findRequiredViewAsType(source, R.id.user_info_account, "field 'userInfoAccount'", TextView.class);
    target.userInfoPassword = Utils.findRequiredViewAsType(source, R.id.user_info_password, "field 'userInfoPassword'", TextView.class);
    target.userInfoTransfer = Utils.findRequiredViewAsType(source, R.id.user_info_transfer, "field 'userInfoTransfer'", TextView.class);
    target.userInfoCancleAccount = Utils.findRequiredViewAsType(source, R.id.user_info_cancle_account, "field 'userInfoCancleAccount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeated unbind stops at the check above.
    this.target = null;

    // Dropping the view references lets the old view hierarchy be collected while the fragment
    // instance lives on.
    target.userInfoTitle = null;
    target.userInfoAvatarCl = null;
    target.userInfoAvatar = null;
    target.userInfoNicknameCl = null;
    target.userInfoNickname = null;
    target.userInfoAccount = null;
    target.userInfoPassword = null;
    target.userInfoTransfer = null;
    target.userInfoCancleAccount = null;
  }
}
