/*
 * Binds IntercomFragment's view fields from the inflated layout and clears them again. The
 * constructor looks up each id in the source view, requires it to exist and, for the typed fields,
 * to be of the declared class, and assigns it directly to the target's package-visible fields.
 * unbind nulls the same fields and drops the target. After that, the fragment's own null checks
 * are what keep late callbacks away from these views.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class IntercomFragment_ViewBinding implements Unbinder {
  private IntercomFragment target;

  @UiThread
  public IntercomFragment_ViewBinding(IntercomFragment target, View source) {
    this.target = target;

    target.exit = Utils.findRequiredViewAsType(source, R.id.exit, "field 'exit'", ImageView.class);
    target.talkImage = Utils.findRequiredViewAsType(source, R.id.talk_image, "field 'talkImage'", ImageView.class);
    target.talkim = Utils.findRequiredViewAsType(source, R.id.talkim, "field 'talkim'", ImageView.class);
    // Bound as a plain View, so only its presence is checked, not its type.
    target.intercomLayoutRoot = Utils.findRequiredView(source, R.id.intercom_layout_root, "field 'intercomLayoutRoot'");
    target.talk = Utils.findRequiredViewAsType(source, R.id.talk, "field 'talk'", TextView.class);
    target.show_talk = Utils.findRequiredViewAsType(source, R.id.show_talk, "field 'show_talk'", TextView.class);
    target.iniTtalk = Utils.findRequiredViewAsType(source, R.id.init_talk, "field 'iniTtalk'", TextView.class);
    target.pressTalk = Utils.findRequiredViewAsType(source, R.id.press_talk, "field 'pressTalk'", TextView.class);
    target.reload = Utils.findRequiredViewAsType(source, R.id.reload, "field 'reload'", TextView.class);
    target.talkImageCl = Utils.findRequiredViewAsType(source, R.id.talk_image_cl, "field 'talkImageCl'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntercomFragment target = this.target;
    // A second unbind throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.exit = null;
    target.talkImage = null;
    target.talkim = null;
    target.intercomLayoutRoot = null;
    target.talk = null;
    target.show_talk = null;
    target.iniTtalk = null;
    target.pressTalk = null;
    target.reload = null;
    target.talkImageCl = null;
  }
}
