/*
 * Binds the drive settings fragment's title bar, seek bar, two switches and duration label to
 * views found in the inflated layout, and clears those references again on unbind.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class DriveSetFragment_ViewBinding implements Unbinder {
  private DriveSetFragment target;

  @UiThread
  public DriveSetFragment_ViewBinding(DriveSetFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is of another type. This
    // means a layout change that drops one of these views fails at bind time rather than later.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.alarmTimeSb = Utils.findRequiredViewAsType(source, R.id.alarm_time_sb, "field 'alarmTimeSb'", SeekBar.class);
    target.audibleAlarmSw = Utils.findRequiredViewAsType(source, R.id.audible_alarm_sw, "field 'audibleAlarmSw'", Switch.class);
    target.lightAlarmSw = Utils.findRequiredViewAsType(source, R.id.light_alarm_sw, "field 'lightAlarmSw'", Switch.class);
    target.alarmTimeNow = Utils.findRequiredViewAsType(source, R.id.alarm_time_now, "field 'alarmTimeNow'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DriveSetFragment target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.alarmTimeSb = null;
    target.audibleAlarmSw = null;
    target.lightAlarmSw = null;
    target.alarmTimeNow = null;
  }
}
