/*
 * Looks up eight views of CalendarFragment in source by id and stores them on the fragment's
 * fields: the calendar view, two ConstraintLayout roots, three text views and the month and year
 * selector layouts. All lookups run in the constructor, so a layout lacking any one of these ids
 * makes the whole binding fail. unbind drops the fragment reference before clearing its fields,
 * which makes the object single-use.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.calendarview.CalendarView;

public class CalendarFragment_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private CalendarFragment target;

  @UiThread
  public CalendarFragment_ViewBinding(CalendarFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has another type, and the quoted text
    // names the field in that error.
    target.calendarViewLayoutCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView_layout_calendarView, "field 'calendarViewLayoutCalendarView'", CalendarView.class);
    target.calendarViewLayoutRoot = Utils.findRequiredViewAsType(source, R.id.calendarView_layout_root, "field 'calendarViewLayoutRoot'", ConstraintLayout.class);
    target.calendarViewLayoutRoot2 = Utils.findRequiredViewAsType(source, R.id.calendarView_layout_root2, "field 'calendarViewLayoutRoot2'", ConstraintLayout.class);
    target.calendarViewLayoutTime = Utils.findRequiredViewAsType(source, R.id.calendarView_layout_time, "field 'calendarViewLayoutTime'", TextView.class);
    target.calendarViewLayoutYear = Utils.findRequiredViewAsType(source, R.id.calendarView_layout_year, "field 'calendarViewLayoutYear'", TextView.class);
    target.calendarViewLayoutMonth = Utils.findRequiredViewAsType(source, R.id.calendarView_layout_month, "field 'calendarViewLayoutMonth'", TextView.class);
    target.calendarViewLayoutMonthSelect = Utils.findRequiredViewAsType(source, R.id.calendarView_layout_month_select, "field 'calendarViewLayoutMonthSelect'", ConstraintLayout.class);
    target.calendarViewLayoutYearSelect = Utils.findRequiredViewAsType(source, R.id.calendarView_layout_year_select, "field 'calendarViewLayoutYearSelect'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released while the fragment object lives on.
    target.calendarViewLayoutCalendarView = null;
    target.calendarViewLayoutRoot = null;
    target.calendarViewLayoutRoot2 = null;
    target.calendarViewLayoutTime = null;
    target.calendarViewLayoutYear = null;
    target.calendarViewLayoutMonth = null;
    target.calendarViewLayoutMonthSelect = null;
    target.calendarViewLayoutYearSelect = null;
  }
}
