/*
 * Finds the device-list fragment's seven views by ID in its inflated layout, assigns them to the
 * matching fields, and nulls them all again in unbind. All binding happens in the constructor, and
 * unbind may run only once.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

/**
 * The target field is both the bound fragment and the flag that unbind checks.
 */
public class I8HDeviceFragment_ViewBinding implements Unbinder {
  private I8HDeviceFragment target;

  /**
   * Every lookup is required: a missing ID or a view of another class throws an
   * IllegalStateException naming the field, so the fragment's layout must contain all seven views.
   */
  @UiThread
  public I8HDeviceFragment_ViewBinding(I8HDeviceFragment target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.devicelistLayoutDeviceList = Utils.findRequiredViewAsType(source, R.id.rv, "field 'devicelistLayoutDeviceList'", RecyclerView.class);
    target.devicelistLayoutDeviceShowMode = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_device_show_mode, "field 'devicelistLayoutDeviceShowMode'", ImageView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.s_refresh, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.devicelist_layout_search_content = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_search_content, "field 'devicelist_layout_search_content'", EditText.class);
    target.devicelist_layout_clear = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_clear, "field 'devicelist_layout_clear'", ImageView.class);
    target.devicelistLayoutDeviceNum = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_device_num, "field 'devicelistLayoutDeviceNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    I8HDeviceFragment target = this.target;
    // Calling unbind twice throws rather than nulling the fields again. Target is cleared first,
    // so this binding stops referencing the fragment.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.devicelistLayoutDeviceList = null;
    target.devicelistLayoutDeviceShowMode = null;
    target.mSwipeRefreshLayout = null;
    target.devicelist_layout_search_content = null;
    target.devicelist_layout_clear = null;
    target.devicelistLayoutDeviceNum = null;
  }
}
