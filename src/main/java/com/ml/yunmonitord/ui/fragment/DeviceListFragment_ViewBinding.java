/*
 * Resolves twenty-two views of a DeviceListFragment from a root view into that fragment's fields
 * in the constructor, and unbind clears the same fields. The views include a title, sort and
 * display-mode controls, a device count, and refreshable device and group lists. They also include
 * a search bar, scan and add icons, and the device and group tags with their containers.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class DeviceListFragment_ViewBinding implements Unbinder {
  /**
   * Held from construction until unbind. It is null afterwards, which is how a repeated unbind is
   * detected.
   */
  private DeviceListFragment target;

  @UiThread
  public DeviceListFragment_ViewBinding(DeviceListFragment target, View source) {
    this.target = target;

    // Each lookup throws when its id is missing from source or the view has a different class, so
    // the layout passed in must contain all twenty-two ids. The quoted string names the field in
    // that error.
    target.devicelistLayoutTitle = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_title, "field 'devicelistLayoutTitle'", TitleView.class);
    target.devicelistLayoutDeviceSort = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_device_sort, "field 'devicelistLayoutDeviceSort'", TextView.class);
    target.devicelistLayoutDeviceSortDown = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_device_sort_down, "field 'devicelistLayoutDeviceSortDown'", ImageView.class);
    target.devicelistLayoutDeviceSortLy = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_device_sort_ly, "field 'devicelistLayoutDeviceSortLy'", ConstraintLayout.class);
    target.devicelistLayoutDeviceShowMode = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_device_show_mode, "field 'devicelistLayoutDeviceShowMode'", ImageView.class);
    target.devicelistLayoutDeviceNum = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_device_num, "field 'devicelistLayoutDeviceNum'", TextView.class);
    // devicelistLayoutInfo and devicelistLayoutDeviceSortLy are bound as ConstraintLayout
    // containers, not leaf widgets.
    target.devicelistLayoutInfo = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_info, "field 'devicelistLayoutInfo'", ConstraintLayout.class);
    target.devicelistLayoutSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_swipe_refresh, "field 'devicelistLayoutSwipeRefresh'", SwipeRefreshLayout.class);
    target.devicelistLayoutDeviceList = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_device_list, "field 'devicelistLayoutDeviceList'", RecyclerView.class);
    // The ids bound for scan, add device and the two tags match the ones
    // DeviceListFragment2_ViewBinding looks up.
    target.devicelist_layout_scan = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_scan, "field 'devicelist_layout_scan'", ImageView.class);
    target.devicelist_layout_search_tag = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_search_tag, "field 'devicelist_layout_search_tag'", ImageView.class);
    target.devicelist_layout_back_tag = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_back_tag, "field 'devicelist_layout_back_tag'", ImageView.class);
    target.devicelist_layout_search_content = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_search_content, "field 'devicelist_layout_search_content'", EditText.class);
    target.devicelist_layout_clear = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_clear, "field 'devicelist_layout_clear'", ImageView.class);
    target.devicelist_layout_add_device = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_add_device, "field 'devicelist_layout_add_device'", ImageView.class);
    target.mDeviceTagTextView = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_device_tag, "field 'mDeviceTagTextView'", TextView.class);
    target.mGroupTagTextView = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_group_tag, "field 'mGroupTagTextView'", TextView.class);
    // The group area has its own LinearLayout, SwipeRefreshLayout and RecyclerView, separate from
    // the device list views bound earlier, and the device area has its own LinearLayout below.
    target.mGroupLinearLayout = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_group_ly, "field 'mGroupLinearLayout'", LinearLayout.class);
    target.mGroupAddLinearLayout = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_group_add_ly, "field 'mGroupAddLinearLayout'", LinearLayout.class);
    target.mGroupSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_group_sw, "field 'mGroupSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mGroupListView = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_group_list, "field 'mGroupListView'", RecyclerView.class);
    target.mDeviceLinearLayout = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_device_ly, "field 'mDeviceLinearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceListFragment target = this.target;
    // A second call fails with IllegalStateException instead of touching a fragment it no longer
    // holds.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding keeps no reference to the fragment.
    this.target = null;

    // Nulls every field set in the constructor, so the fragment holds no views after unbind and
    // must not use them until a new binding is made.
    target.devicelistLayoutTitle = null;
    target.devicelistLayoutDeviceSort = null;
    target.devicelistLayoutDeviceSortDown = null;
    target.devicelistLayoutDeviceSortLy = null;
    target.devicelistLayoutDeviceShowMode = null;
    target.devicelistLayoutDeviceNum = null;
    target.devicelistLayoutInfo = null;
    target.devicelistLayoutSwipeRefresh = null;
    target.devicelistLayoutDeviceList = null;
    target.devicelist_layout_scan = null;
    target.devicelist_layout_search_tag = null;
    target.devicelist_layout_back_tag = null;
    target.devicelist_layout_search_content = null;
    target.devicelist_layout_clear = null;
    target.devicelist_layout_add_device = null;
    target.mDeviceTagTextView = null;
    target.mGroupTagTextView = null;
    target.mGroupLinearLayout = null;
    target.mGroupAddLinearLayout = null;
    target.mGroupSwipeRefreshLayout = null;
    target.mGroupListView = null;
    target.mDeviceLinearLayout = null;
  }
}
