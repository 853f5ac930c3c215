/*
 * Copies the delete screen's views out of an inflated layout into fields of
 * CloudManageDeleteFragment, and later clears them. The constructor looks each view up by resource
 * id inside source and casts it to the field's declared type. unbind nulls the same thirteen
 * fields and drops the fragment reference. A binding therefore lives from view creation to a
 * single unbind call, and a second call fails.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;

public class CloudManageDeleteFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; unbind uses null to detect that it has already
   * run.
   */
  private CloudManageDeleteFragment target;

  /**
   * Must run on the main thread, and source must be the root of an inflated layout that holds
   * every id below.
   */
  @UiThread
  public CloudManageDeleteFragment_ViewBinding(CloudManageDeleteFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is of another class, and the
    // quoted field description goes into that error message.
    target.mBackView = Utils.findRequiredViewAsType(source, R.id.cloud_manage_delete_back, "field 'mBackView'", ImageView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.cloud_manage_delete_search, "field 'mSearchView'", ImageView.class);
    target.mTypeLayout = Utils.findRequiredViewAsType(source, R.id.cloud_manage_delete_type_ly, "field 'mTypeLayout'", LinearLayout.class);
    target.mTypeTextView = Utils.findRequiredViewAsType(source, R.id.cloud_manage_delete_type, "field 'mTypeTextView'", TextView.class);
    target.mStartLayout = Utils.findRequiredViewAsType(source, R.id.cloud_manage_delete_start_ly, "field 'mStartLayout'", LinearLayout.class);
    target.mStartTextView = Utils.findRequiredViewAsType(source, R.id.cloud_manage_delete_start, "field 'mStartTextView'", TextView.class);
    target.mStopLayout = Utils.findRequiredViewAsType(source, R.id.cloud_manage_delete_stop_ly, "field 'mStopLayout'", LinearLayout.class);
    target.mStopTextView = Utils.findRequiredViewAsType(source, R.id.cloud_manage_delete_stop, "field 'mStopTextView'", TextView.class);
    target.mListLayout = Utils.findRequiredViewAsType(source, R.id.cloud_manage_delete_list_ly, "field 'mListLayout'", RelativeLayout.class);
    target.alarmLayoutSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.cloud_manage_delete_sl, "field 'alarmLayoutSwipeRefresh'", SwipeRefreshLayout.class);
    target.alarmLayoutRv = Utils.findRequiredViewAsType(source, R.id.cloud_manage_delete_rv, "field 'alarmLayoutRv'", RecyclerView.class);
    target.mDeleteLayout = Utils.findRequiredViewAsType(source, R.id.cloud_manage_delete_delete_ly, "field 'mDeleteLayout'", RelativeLayout.class);
    target.mEmptyLayout = Utils.findRequiredViewAsType(source, R.id.cloud_manage_delete_empty_ly, "field 'mEmptyLayout'", LinearLayout.class);
  }

  /**
   * Because of CallSuper, a subclass that overrides this must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    CloudManageDeleteFragment target = this.target;
    // Unbinding works only once: a repeated call throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the views, so the fragment object does not keep a destroyed view
    // tree reachable.
    target.mBackView = null;
    target.mSearchView = null;
    target.mTypeLayout = null;
    target.mTypeTextView = null;
    target.mStartLayout = null;
    target.mStartTextView = null;
    target.mStopLayout = null;
    target.mStopTextView = null;
    target.mListLayout = null;
    target.alarmLayoutSwipeRefresh = null;
    target.alarmLayoutRv = null;
    target.mDeleteLayout = null;
    target.mEmptyLayout = null;
  }
}
