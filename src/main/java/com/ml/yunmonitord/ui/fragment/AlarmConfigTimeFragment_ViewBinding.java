/*
 * Binds the alarm time-schedule screen's views into 17 fields of an AlarmConfigTimeFragment and
 * clears them in unbind. The constructor looks up every view by id under source with a typed,
 * required lookup, so a missing or mistyped view throws at construction. The layout supplies three
 * radio buttons and four start and end time pairs. unbind works only once, then nulls all 17
 * fields.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class AlarmConfigTimeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until the first unbind. It is set to null there, which marks the binding as
   * released.
   */
  private AlarmConfigTimeFragment target;

  /**
   * Expected on the UI thread because the lookups read the view tree of source.
   */
  @UiThread
  public AlarmConfigTimeFragment_ViewBinding(AlarmConfigTimeFragment target, View source) {
    this.target = target;

    // Throws with the quoted field name if alarm_config_time_back is missing or is not an
    // ImageView. Fields set before a failure stay on target.
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.alarm_config_time_back, "field 'mBackView'", ImageView.class);
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.alarm_config_time_title, "field 'mTitleTextView'", TextView.class);
    target.mAlarmLinearLayout = Utils.findRequiredViewAsType(source, R.id.alarm_config_time_alarm_ly, "field 'mAlarmLinearLayout'", LinearLayout.class);
    target.mAlarmSwitch = Utils.findRequiredViewAsType(source, R.id.alarm_config_time_alarm_sw, "field 'mAlarmSwitch'", Switch.class);
    target.mAlarmAllLinearLayout = Utils.findRequiredViewAsType(source, R.id.alarm_config_time_alarm_allly, "field 'mAlarmAllLinearLayout'", LinearLayout.class);
    // Three RadioButtons are bound as separate fields from rb1 to rb3. Any single-choice rule
    // among them is not enforced by this binding.
    target.mTimeRb1 = Utils.findRequiredViewAsType(source, R.id.alarm_config_time_rb1, "field 'mTimeRb1'", RadioButton.class);
    target.mTimeRb2 = Utils.findRequiredViewAsType(source, R.id.alarm_config_time_rb2, "field 'mTimeRb2'", RadioButton.class);
    target.mTimeRb3 = Utils.findRequiredViewAsType(source, R.id.alarm_config_time_rb3, "field 'mTimeRb3'", RadioButton.class);
    target.mDuanLinearLayout = Utils.findRequiredViewAsType(source, R.id.alarm_config_time_duan_ly, "field 'mDuanLinearLayout'", LinearLayout.class);
    // Four start and end TextView pairs follow, stv1 with etv1 through stv4 with etv4. Each pair
    // index must match on both ids for the fields to line up.
    target.mStime1TextView = Utils.findRequiredViewAsType(source, R.id.alarm_config_time_stv1, "field 'mStime1TextView'", TextView.class);
    target.mEtime1TextView = Utils.findRequiredViewAsType(source, R.id.alarm_config_time_etv1, "field 'mEtime1TextView'", TextView.class);
    target.mStime2TextView = Utils.findRequiredViewAsType(source, R.id.alarm_config_time_stv2, "field 'mStime2TextView'", TextView.class);
    target.mEtime2TextView = Utils.findRequiredViewAsType(source, R.id.alarm_config_time_etv2, "field 'mEtime2TextView'", TextView.class);
    target.mStime3TextView = Utils.findRequiredViewAsType(source, R.id.alarm_config_time_stv3, "field 'mStime3TextView'", TextView.class);
    target.mEtime3TextView = Utils.findRequiredViewAsType(source, R.id.alarm_config_time_etv3, "field 'mEtime3TextView'", TextView.class);
    target.mStime4TextView = Utils.findRequiredViewAsType(source, R.id.alarm_config_time_stv4, "field 'mStime4TextView'", TextView.class);
    target.mEtime4TextView = Utils.findRequiredViewAsType(source, R.id.alarm_config_time_etv4, "field 'mEtime4TextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmConfigTimeFragment target = this.target;
    // A repeated unbind finds target null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the resets so any later call trips the guard. The local copy keeps the
    // fragment reachable for the lines below.
    this.target = null;

    target.mBackView = null;
    target.mTitleTextView = null;
    target.mAlarmLinearLayout = null;
    target.mAlarmSwitch = null;
    target.mAlarmAllLinearLayout = null;
    target.mTimeRb1 = null;
    target.mTimeRb2 = null;
    target.mTimeRb3 = null;
    target.mDuanLinearLayout = null;
    target.mStime1TextView = null;
    target.mEtime1TextView = null;
    target.mStime2TextView = null;
    target.mEtime2TextView = null;
    target.mStime3TextView = null;
    target.mEtime3TextView = null;
    target.mStime4TextView = null;
    target.mEtime4TextView = null;
  }
}
