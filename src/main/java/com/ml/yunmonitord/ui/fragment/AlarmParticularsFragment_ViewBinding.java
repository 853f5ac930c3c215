/*
 * Wires AlarmParticularsFragment's title, image and three text views to the views found by id in
 * source, and clears them again in unbind. The constructor fills every field before it returns, so
 * the fragment can use them at once, and unbind may run only once.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class AlarmParticularsFragment_ViewBinding implements Unbinder {
  private AlarmParticularsFragment target;

  @UiThread
  public AlarmParticularsFragment_ViewBinding(AlarmParticularsFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field when the id is missing
    // from source or the view found is not of the given type.
    target.alarmParticularsTitle = Utils.findRequiredViewAsType(source, R.id.alarm_particulars_title, "field 'alarmParticularsTitle'", TitleView.class);
    target.alarmParticularsIv = Utils.findRequiredViewAsType(source, R.id.alarm_particulars_iv, "field 'alarmParticularsIv'", ImageView.class);
    target.alarmParticularsDevice = Utils.findRequiredViewAsType(source, R.id.alarm_particulars_device, "field 'alarmParticularsDevice'", TextView.class);
    target.alarmParticularsEvent = Utils.findRequiredViewAsType(source, R.id.alarm_particulars_event, "field 'alarmParticularsEvent'", TextView.class);
    target.alarmParticularsTime = Utils.findRequiredViewAsType(source, R.id.alarm_particulars_time, "field 'alarmParticularsTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AlarmParticularsFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.alarmParticularsTitle = null;
    target.alarmParticularsIv = null;
    target.alarmParticularsDevice = null;
    target.alarmParticularsEvent = null;
    target.alarmParticularsTime = null;
  }
}
