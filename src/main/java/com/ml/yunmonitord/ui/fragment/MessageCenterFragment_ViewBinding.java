/*
 * Generated ButterKnife binding that fills MessageCenterFragment's five view fields in the
 * constructor and sets them back to null in unbind. Fragment code that runs after unbind therefore
 * sees null views, which showCount checks for.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

/**
 * Binds the message center's title and its two rows by id.
 */
public class MessageCenterFragment_ViewBinding implements Unbinder {
  private MessageCenterFragment target;

  @UiThread
  public MessageCenterFragment_ViewBinding(MessageCenterFragment target, View source) {
    this.target = target;

    // Lookups throw IllegalStateException on a missing id or a wrong view class, so each field's
    // type must match the layout.
    target.messageCenterLayoutTitle = Utils.findRequiredViewAsType(source, R.id.message_center_layout_title, "field 'messageCenterLayoutTitle'", TitleView.class);
    target.messageCenterLayoutAlarm = Utils.findRequiredViewAsType(source, R.id.message_center_layout_alarm, "field 'messageCenterLayoutAlarm'", LinearLayout.class);
    target.messageCenterLayoutAlarmNum = Utils.findRequiredViewAsType(source, R.id.message_center_layout_alarm_num, "field 'messageCenterLayoutAlarmNum'", TextView.class);
    target.messageCenterLayoutNotice = Utils.findRequiredViewAsType(source, R.id.message_center_layout_notice, "field 'messageCenterLayoutNotice'", LinearLayout.class);
    target.messageCenterLayoutNoticeNum = Utils.findRequiredViewAsType(source, R.id.message_center_layout_notice_num, "field 'messageCenterLayoutNoticeNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCenterFragment target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the views of the layout it was bound to.
    target.messageCenterLayoutTitle = null;
    target.messageCenterLayoutAlarm = null;
    target.messageCenterLayoutAlarmNum = null;
    target.messageCenterLayoutNotice = null;
    target.messageCenterLayoutNoticeNum = null;
  }
}
