/*
 * Connects AliyunDeviceListFragment's view fields to views in an inflated layout and later clears
 * them. The constructor looks each view up by id in the source view and assigns it to the matching
 * field. Field names keep both camel-case and underscore styles exactly as the fragment declares
 * them. Unbind drops the fragment reference first and then nulls each field, so the fragment must
 * null-check these views after unbinding.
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

public class AliyunDeviceListFragment_ViewBinding implements Unbinder {
  private AliyunDeviceListFragment target;

  /**
   * Every lookup is required: a missing id or a view of the wrong class throws at once, so a
   * layout change that drops one of these ids fails here during binding.
   */
  @UiThread
  public AliyunDeviceListFragment_ViewBinding(AliyunDeviceListFragment target, View source) {
    this.target = target;

    // The quoted string names the field for the exception message only; the id argument alone
    // decides which view is found.
    target.devicelistLayoutDeviceSort = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_device_sort, "field 'devicelistLayoutDeviceSort'", TextView.class);
    target.devicelistLayoutDeviceSortDown = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_device_sort_down, "field 'devicelistLayoutDeviceSortDown'", ImageView.class);
    target.devicelistLayoutDeviceSortLy = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_device_sort_ly, "field 'devicelistLayoutDeviceSortLy'", ConstraintLayout.class);
    target.devicelistLayoutDeviceShowMode = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_device_show_mode, "field 'devicelistLayoutDeviceShowMode'", ImageView.class);
    target.devicelistLayoutDeviceNum = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_device_num, "field 'devicelistLayoutDeviceNum'", TextView.class);
    target.devicelistLayoutInfo = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_info, "field 'devicelistLayoutInfo'", ConstraintLayout.class);
    target.devicelistLayoutSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_swipe_refresh, "field 'devicelistLayoutSwipeRefresh'", SwipeRefreshLayout.class);
    // These underscore-named fields are assigned exactly as written; renaming a field in the
    // fragment needs the same change here and in unbind.
    target.devicelist_layout_search_content = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_search_content, "field 'devicelist_layout_search_content'", EditText.class);
    target.devicelist_layout_clear = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_clear, "field 'devicelist_layout_clear'", ImageView.class);
    target.devicelistLayoutDeviceList = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_device_list, "field 'devicelistLayoutDeviceList'", RecyclerView.class);
    // The field names differ from their ids here (mDeviceTagTextView binds
    // devicelist_layout_device_tag), so search by id, not by field name, when tracing a view.
    target.mDeviceTagTextView = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_device_tag, "field 'mDeviceTagTextView'", TextView.class);
    target.mGroupTagTextView = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_group_tag, "field 'mGroupTagTextView'", TextView.class);
    target.mGroupLinearLayout = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_group_ly, "field 'mGroupLinearLayout'", LinearLayout.class);
    target.mGroupAddLinearLayout = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_group_add_ly, "field 'mGroupAddLinearLayout'", LinearLayout.class);
    target.mGroupSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_group_sw, "field 'mGroupSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mGroupListView = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_group_list, "field 'mGroupListView'", RecyclerView.class);
    target.mDeviceLinearLayout = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_device_ly, "field 'mDeviceLinearLayout'", LinearLayout.class);
    target.devicelist_layout_search_tag = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_search_tag, "field 'devicelist_layout_search_tag'", ImageView.class);
    target.devicelist_layout_back_tag = Utils.findRequiredViewAsType(source, R.id.devicelist_layout_back_tag, "field 'devicelist_layout_back_tag'", ImageView.class);
    // findRequiredView checks only that the view exists, so these two fields receive a plain View
    // with no cast.
    target.devicelistLayoutGroupTagLine = Utils.findRequiredView(source, R.id.devicelist_layout_group_tag_line, "field 'devicelistLayoutGroupTagLine'");
    target.devicelistLayoutDeviceTagLine = Utils.findRequiredView(source, R.id.devicelist_layout_device_tag_line, "field 'devicelistLayoutDeviceTagLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be nulled after this.target is cleared; a null target means
    // unbind already ran, and the call throws.
    AliyunDeviceListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here, so the two lists must stay in step when a
    // binding is added or removed.
    target.devicelistLayoutDeviceSort = null;
    target.devicelistLayoutDeviceSortDown = null;
    target.devicelistLayoutDeviceSortLy = null;
    target.devicelistLayoutDeviceShowMode = null;
    target.devicelistLayoutDeviceNum = null;
    target.devicelistLayoutInfo = null;
    target.devicelistLayoutSwipeRefresh = null;
    target.devicelist_layout_search_content = null;
    target.devicelist_layout_clear = null;
    target.devicelistLayoutDeviceList = null;
    target.mDeviceTagTextView = null;
    target.mGroupTagTextView = null;
    target.mGroupLinearLayout = null;
    target.mGroupAddLinearLayout = null;
    target.mGroupSwipeRefreshLayout = null;
    target.mGroupListView = null;
    target.mDeviceLinearLayout = null;
    target.devicelist_layout_search_tag = null;
    target.devicelist_layout_back_tag = null;
    target.devicelistLayoutGroupTagLine = null;
    target.devicelistLayoutDeviceTagLine = null;
  }
}
