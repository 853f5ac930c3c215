/*
 * Binds the fragment's annotated view fields to the views with matching ids in a layout, and
 * clears them again on unbind. The constructor looks up each id in the source view and casts it to
 * the field's type. unbind drops the fragment reference first and then nulls every field, so a
 * second call fails.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class MotionDetectionFragment2_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private MotionDetectionFragment2 target;

  @UiThread
  public MotionDetectionFragment2_ViewBinding(MotionDetectionFragment2 target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.regionalConfigurationCl = Utils.findRequiredViewAsType(source, R.id.regional_configuration_cl, "field 'regionalConfigurationCl'", ConstraintLayout.class);
    target.sensitivityCl = Utils.findRequiredViewAsType(source, R.id.sensitivity_cl, "field 'sensitivityCl'", ConstraintLayout.class);
    target.armingTimeCl = Utils.findRequiredViewAsType(source, R.id.arming_time_cl, "field 'armingTimeCl'", ConstraintLayout.class);
    target.linkageSettingsCl = Utils.findRequiredViewAsType(source, R.id.linkage_settings_cl, "field 'linkageSettingsCl'", ConstraintLayout.class);
    target.lightCl = Utils.findRequiredViewAsType(source, R.id.light_cl, "field 'lightCl'", ConstraintLayout.class);
    target.videoCl = Utils.findRequiredViewAsType(source, R.id.video_cl, "field 'videoCl'", ConstraintLayout.class);
    target.voiceAlarmCl = Utils.findRequiredViewAsType(source, R.id.voice_alarm_cl, "field 'voiceAlarmCl'", ConstraintLayout.class);
    target.sensitivityTvRight = Utils.findRequiredViewAsType(source, R.id.sensitivity_tv_right, "field 'sensitivityTvRight'", TextView.class);
    target.enbleSettings = Utils.findRequiredViewAsType(source, R.id.enble_settings, "field 'enbleSettings'", Group.class);
    target.linkageSettings = Utils.findRequiredViewAsType(source, R.id.linkage_settings, "field 'linkageSettings'", Group.class);
    target.mStartUsingSw = Utils.findRequiredViewAsType(source, R.id.start_using_sw, "field 'mStartUsingSw'", Switch.class);
    target.voiceAlarmRight = Utils.findRequiredViewAsType(source, R.id.voice_alarm_right, "field 'voiceAlarmRight'", TextView.class);
    target.linkageSettingsLayoutSelect = Utils.findRequiredViewAsType(source, R.id.linkage_settings_layout_select, "field 'linkageSettingsLayoutSelect'", ImageView.class);
    target.VideoSw = Utils.findRequiredViewAsType(source, R.id.video_sw, "field 'VideoSw'", Switch.class);
    target.lightAlarmSw = Utils.findRequiredViewAsType(source, R.id.light_sw, "field 'lightAlarmSw'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MotionDetectionFragment2 target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the fragment outlive its views without keeping them reachable.
    target.title = null;
    target.regionalConfigurationCl = null;
    target.sensitivityCl = null;
    target.armingTimeCl = null;
    target.linkageSettingsCl = null;
    target.lightCl = null;
    target.videoCl = null;
    target.voiceAlarmCl = null;
    target.sensitivityTvRight = null;
    target.enbleSettings = null;
    target.linkageSettings = null;
    target.mStartUsingSw = null;
    target.voiceAlarmRight = null;
    target.linkageSettingsLayoutSelect = null;
    target.VideoSw = null;
    target.lightAlarmSw = null;
  }
}
