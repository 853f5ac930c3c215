/*
 * Looks up the home page's view IDs in an inflated layout and stores each found view in the
 * matching field of a HomePageFragment, then clears those fields again in unbind. The constructor
 * does all of the binding at once, so every listed ID must exist in the source view with the
 * stated type. Unbind may run only once per binding, and after it the fragment holds no references
 * to these views.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TipView;

/**
 * One instance binds exactly one fragment, and the target field doubles as the "still bound" flag
 * that unbind checks.
 */
public class HomePageFragment_ViewBinding implements Unbinder {
  private HomePageFragment target;

  /**
   * Must run on the UI thread with source being the fragment's inflated root. Each lookup fails
   * fast with an IllegalStateException naming the field when the ID is absent or the view is not
   * of the requested class.
   */
  @UiThread
  public HomePageFragment_ViewBinding(HomePageFragment target, View source) {
    this.target = target;

    target.homepageLayoutDeviceLabel = Utils.findRequiredViewAsType(source, R.id.homepage_layout_device_label, "field 'homepageLayoutDeviceLabel'", ImageView.class);
    target.homepageLayoutDevice = Utils.findRequiredViewAsType(source, R.id.homepage_layout_device, "field 'homepageLayoutDevice'", ConstraintLayout.class);
    target.homepageLayoutFileLabel = Utils.findRequiredViewAsType(source, R.id.homepage_layout_file_label, "field 'homepageLayoutFileLabel'", ImageView.class);
    target.homepageLayoutFile = Utils.findRequiredViewAsType(source, R.id.homepage_layout_file, "field 'homepageLayoutFile'", ConstraintLayout.class);
    target.homepageLayoutAlarmLabel = Utils.findRequiredViewAsType(source, R.id.homepage_layout_alarm_label, "field 'homepageLayoutAlarmLabel'", ImageView.class);
    target.homepageLayoutAlarm = Utils.findRequiredViewAsType(source, R.id.homepage_layout_alarm, "field 'homepageLayoutAlarm'", ConstraintLayout.class);
    target.homepageLayoutMyLabel = Utils.findRequiredViewAsType(source, R.id.homepage_layout_my_label, "field 'homepageLayoutMyLabel'", ImageView.class);
    target.homepageLayoutMy = Utils.findRequiredViewAsType(source, R.id.homepage_layout_my, "field 'homepageLayoutMy'", ConstraintLayout.class);
    // Only references are assigned here; no listeners are attached to the tabs or to the pager.
    target.homepageLayoutVp = Utils.findRequiredViewAsType(source, R.id.homepage_layout_vp, "field 'homepageLayoutVp'", ViewPager.class);
    // Bound as the project's own TipView, so the layout element with this ID must be a TipView or
    // a subclass of it.
    target.homepageLayoutAlarmLabelNum = Utils.findRequiredViewAsType(source, R.id.homepage_layout_alarm_label_num, "field 'homepageLayoutAlarmLabelNum'", TipView.class);
    target.homepageLayoutDeviceLabelTxt = Utils.findRequiredViewAsType(source, R.id.homepage_layout_device_label_txt, "field 'homepageLayoutDeviceLabelTxt'", TextView.class);
    target.homepageLayoutFileLabelTxt = Utils.findRequiredViewAsType(source, R.id.homepage_layout_file_label_txt, "field 'homepageLayoutFileLabelTxt'", TextView.class);
    target.homepageLayoutAlarmLabelTxt = Utils.findRequiredViewAsType(source, R.id.homepage_layout_alarm_label_txt, "field 'homepageLayoutAlarmLabelTxt'", TextView.class);
    target.homepageLayoutMyLabelTxt = Utils.findRequiredViewAsType(source, R.id.homepage_layout_my_label_txt, "field 'homepageLayoutMyLabelTxt'", TextView.class);
    // The position tab's three views are bound last, but the order has no effect because each
    // lookup is independent.
    target.homepageLayoutPosition = Utils.findRequiredViewAsType(source, R.id.homepage_layout_position, "field 'homepageLayoutPosition'", ConstraintLayout.class);
    target.homepageLayoutPositionLabel = Utils.findRequiredViewAsType(source, R.id.homepage_layout_position_label, "field 'homepageLayoutPositionLabel'", ImageView.class);
    target.homepageLayoutPositionLabelTxt = Utils.findRequiredViewAsType(source, R.id.homepage_layout_position_label_txt, "field 'homepageLayoutPositionLabelTxt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment target = this.target;
    // A second unbind throws instead of silently nulling fields on a fragment this binding no
    // longer holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding drops its own reference to the fragment while it
    // releases the views.
    this.target = null;

    target.homepageLayoutDeviceLabel = null;
    target.homepageLayoutDevice = null;
    target.homepageLayoutFileLabel = null;
    target.homepageLayoutFile = null;
    target.homepageLayoutAlarmLabel = null;
    target.homepageLayoutAlarm = null;
    target.homepageLayoutMyLabel = null;
    target.homepageLayoutMy = null;
    target.homepageLayoutVp = null;
    target.homepageLayoutAlarmLabelNum = null;
    target.homepageLayoutDeviceLabelTxt = null;
    target.homepageLayoutFileLabelTxt = null;
    target.homepageLayoutAlarmLabelTxt = null;
    target.homepageLayoutMyLabelTxt = null;
    target.homepageLayoutPosition = null;
    target.homepageLayoutPositionLabel = null;
    target.homepageLayoutPositionLabelTxt = null;
  }
}
