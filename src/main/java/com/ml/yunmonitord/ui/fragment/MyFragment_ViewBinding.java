/*
 * Generated ButterKnife binding: the constructor assigns MyFragment's eight view fields from the
 * inflated layout, and unbind sets all of them to null and forgets the fragment.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

/**
 * Binds the account header, logout button and settings list of MyFragment by id.
 */
public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  @UiThread
  public MyFragment_ViewBinding(MyFragment target, View source) {
    this.target = target;

    // Each call throws IllegalStateException when the id is missing or the view's class differs
    // from the one named; the message names the field.
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", TextView.class);
    target.exit = Utils.findRequiredViewAsType(source, R.id.exit, "field 'exit'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.userNickName = Utils.findRequiredViewAsType(source, R.id.user_nickName, "field 'userNickName'", TextView.class);
    target.userIcon = Utils.findRequiredViewAsType(source, R.id.user_icon, "field 'userIcon'", ImageView.class);
    target.myLayoutRv = Utils.findRequiredViewAsType(source, R.id.my_layout_rv, "field 'myLayoutRv'", RecyclerView.class);
    target.userInfo = Utils.findRequiredViewAsType(source, R.id.user_info, "field 'userInfo'", ConstraintLayout.class);
    // exit_fl and userInfo are both ConstraintLayout, unlike the ImageView exit, so their layout
    // types must match.
    target.exit_fl = Utils.findRequiredViewAsType(source, R.id.exit_fl, "field 'exit_fl'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFragment target = this.target;
    // unbind may run only once; the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit = null;
    target.exit = null;
    target.userName = null;
    target.userNickName = null;
    target.userIcon = null;
    target.myLayoutRv = null;
    target.userInfo = null;
    target.exit_fl = null;
  }
}
