/*
 * Wires MediaLightConfigFragment's annotated view fields to views in the inflated layout, looking
 * each up by resource id in the constructor and nulling them all in unbind. Each lookup is
 * required: a missing id, or a view of another type, fails at bind time with the field name in the
 * message. The constructor must run before the fragment touches any of these fields, and unbind
 * can succeed only once per binding.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class MediaLightConfigFragment_ViewBinding implements Unbinder {
  private MediaLightConfigFragment target;

  @UiThread
  public MediaLightConfigFragment_ViewBinding(MediaLightConfigFragment target, View source) {
    this.target = target;

    target.mediaPlayLightConfigLayoutRoot = Utils.findRequiredViewAsType(source, R.id.media_play_light_config_layout_root, "field 'mediaPlayLightConfigLayoutRoot'", ConstraintLayout.class);
    target.ctrlLightDayNightModelRela = Utils.findRequiredViewAsType(source, R.id.ctrl_light_day_night_model_rela, "field 'ctrlLightDayNightModelRela'", RelativeLayout.class);
    target.ctrlLightWorkModelRela = Utils.findRequiredViewAsType(source, R.id.ctrl_light_work_model_rela, "field 'ctrlLightWorkModelRela'", RelativeLayout.class);
    target.ctrlInfraredWorkConditionRela = Utils.findRequiredViewAsType(source, R.id.ctrl_Infrared_work_condition_rela, "field 'ctrlInfraredWorkConditionRela'", RelativeLayout.class);
    target.fragLightConfigCancel = Utils.findRequiredViewAsType(source, R.id.frag_light_config_cancel, "field 'fragLightConfigCancel'", ImageView.class);
    // Looked up as a plain View, so no type check is made, matching the field's declared type.
    target.fragLightConfigCommit = Utils.findRequiredView(source, R.id.frag_light_config_commit, "field 'fragLightConfigCommit'");
    target.fragLightDayNightLightType = Utils.findRequiredViewAsType(source, R.id.frag_light_day_night_LightType, "field 'fragLightDayNightLightType'", TextView.class);
    target.fragLightLightType = Utils.findRequiredViewAsType(source, R.id.frag_light_LightType, "field 'fragLightLightType'", TextView.class);
    target.fragLightInfraredWorkCondition = Utils.findRequiredViewAsType(source, R.id.frag_light_Infrared_work_condition, "field 'fragLightInfraredWorkCondition'", TextView.class);
    target.fragLightBrightnessValue = Utils.findRequiredViewAsType(source, R.id.frag_light_brightness_value, "field 'fragLightBrightnessValue'", TextView.class);
    target.fragLightConfigBrightnessPb = Utils.findRequiredViewAsType(source, R.id.frag_light_config_brightness_pb, "field 'fragLightConfigBrightnessPb'", SeekBar.class);
    target.fragLightConfigBrightnessPbLinearLayout = Utils.findRequiredViewAsType(source, R.id.frag_light_config_brightness_pb_ly, "field 'fragLightConfigBrightnessPbLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaLightConfigFragment target = this.target;
    // target is nulled just after this check, so a second unbind call throws instead of clearing
    // the fields again.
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
    target.fragLightConfigBrightnessPbLinearLayout = null;
  }
}
