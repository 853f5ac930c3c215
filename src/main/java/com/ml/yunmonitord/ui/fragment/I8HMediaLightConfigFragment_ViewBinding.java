/*
 * ButterKnife view binding for I8HMediaLightConfigFragment. The constructor looks up each bound id
 * in the given root view and assigns the result to the matching fragment field. unbind clears
 * those fields and the stored target, so that the fragment no longer holds its views.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

/**
 * Holds the fragment between binding and unbinding; a null target means the bindings were already
 * cleared.
 */
public class I8HMediaLightConfigFragment_ViewBinding implements Unbinder {
  private I8HMediaLightConfigFragment target;

  @UiThread
  public I8HMediaLightConfigFragment_ViewBinding(I8HMediaLightConfigFragment target, View source) {
    this.target = target;

    target.mediaPlayLightConfigLayoutRoot = Utils.findRequiredViewAsType(source, R.id.media_play_light_config_layout_root, "field 'mediaPlayLightConfigLayoutRoot'", ConstraintLayout.class);
    target.ctrlLightDayNightModelRela = Utils.findRequiredViewAsType(source, R.id.ctrl_light_day_night_model_rela, "field 'ctrlLightDayNightModelRela'", RelativeLayout.class);
    target.ctrlLightWorkModelRela = Utils.findRequiredViewAsType(source, R.id.ctrl_light_work_model_rela, "field 'ctrlLightWorkModelRela'", RelativeLayout.class);
    target.ctrlInfraredWorkConditionRela = Utils.findRequiredViewAsType(source, R.id.ctrl_Infrared_work_condition_rela, "field 'ctrlInfraredWorkConditionRela'", RelativeLayout.class);
    target.fragLightConfigCancel = Utils.findRequiredViewAsType(source, R.id.frag_light_config_cancel, "field 'fragLightConfigCancel'", ImageView.class);
    // The commit view is bound as a plain View, so any view type in the layout fits.
    target.fragLightConfigCommit = Utils.findRequiredView(source, R.id.frag_light_config_commit, "field 'fragLightConfigCommit'");
    target.fragLightDayNightLightType = Utils.findRequiredViewAsType(source, R.id.frag_light_day_night_LightType, "field 'fragLightDayNightLightType'", TextView.class);
    target.fragLightLightType = Utils.findRequiredViewAsType(source, R.id.frag_light_LightType, "field 'fragLightLightType'", TextView.class);
    target.fragLightInfraredWorkCondition = Utils.findRequiredViewAsType(source, R.id.frag_light_Infrared_work_condition, "field 'fragLightInfraredWorkCondition'", TextView.class);
    target.fragLightBrightnessValue = Utils.findRequiredViewAsType(source, R.id.frag_light_brightness_value, "field 'fragLightBrightnessValue'", TextView.class);
    target.fragLightConfigBrightnessPb = Utils.findRequiredViewAsType(source, R.id.frag_light_config_brightness_pb, "field 'fragLightConfigBrightnessPb'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Taken into a local before the field is cleared, so the views can still be nulled on it.
    I8HMediaLightConfigFragment target = this.target;
    // A second unbind call throws, because the target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mediaPlayLightConfigLayoutRoot = null;
    target.ctrlLightDayNightModelRela = null;
    target.ctrlLightWorkModelRela = null;
    target.ctrlInfraredWorkConditionRela = null;
    target.fragLightConfigCancel = null;
    target.fragLightConfigCommit = null;
    target.fragLightDayNightLightType = null;
    target.fragLightLightType = null;
    target.fragLightInfraredWorkCondition = null;
    target.fragLightBrightnessValue = null;
    target.fragLightConfigBrightnessPb = null;
  }
}
