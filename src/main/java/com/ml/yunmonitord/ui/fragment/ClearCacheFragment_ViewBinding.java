/*
 * Connects ClearCacheFragment to its inflated view in the ButterKnife style. The constructor looks
 * up each of the eleven annotated views by id in the given source view and stores it in the
 * fragment's matching field, and unbind later clears those fields. The fragment reference is kept
 * so that unbind can reach it, and it is nulled to mark the binding as finished.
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
import com.ml.yunmonitord.view.TitleView;

public class ClearCacheFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings were already
   * released.
   */
  private ClearCacheFragment target;

  @UiThread
  public ClearCacheFragment_ViewBinding(ClearCacheFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from source or the view has a different
    // type, and the quoted field name appears in that error message.
    target.clearCacheLayoutTitle = Utils.findRequiredViewAsType(source, R.id.clear_cache_layout_title, "field 'clearCacheLayoutTitle'", TitleView.class);
    target.clearCacheLayoutImCacheTvRight = Utils.findRequiredViewAsType(source, R.id.clear_cache_layout_im_cache_tv_right, "field 'clearCacheLayoutImCacheTvRight'", TextView.class);
    target.clearCacheLayoutImCache = Utils.findRequiredViewAsType(source, R.id.clear_cache_layout_im_cache, "field 'clearCacheLayoutImCache'", ConstraintLayout.class);
    target.clearCacheLayoutDownloadFileTvRight = Utils.findRequiredViewAsType(source, R.id.clear_cache_layout_download_file_tv_right, "field 'clearCacheLayoutDownloadFileTvRight'", TextView.class);
    target.clearCacheLayoutDownloadFile = Utils.findRequiredViewAsType(source, R.id.clear_cache_layout_download_file, "field 'clearCacheLayoutDownloadFile'", ConstraintLayout.class);
    target.clearCacheLayoutLocalImCacheTvRight = Utils.findRequiredViewAsType(source, R.id.clear_cache_layout_local_im_cache_tv_right, "field 'clearCacheLayoutLocalImCacheTvRight'", TextView.class);
    target.clearCacheLayoutLocalImCache = Utils.findRequiredViewAsType(source, R.id.clear_cache_layout_local_im_cache, "field 'clearCacheLayoutLocalImCache'", ConstraintLayout.class);
    target.clearCacheLayoutLocalVideoCacheTvRight = Utils.findRequiredViewAsType(source, R.id.clear_cache_layout_local_video_cache_tv_right, "field 'clearCacheLayoutLocalVideoCacheTvRight'", TextView.class);
    target.clearCacheLayoutLocalVideoCache = Utils.findRequiredViewAsType(source, R.id.clear_cache_layout_local_video_cache, "field 'clearCacheLayoutLocalVideoCache'", ConstraintLayout.class);
    target.clearCacheLayoutLogFileTvRight = Utils.findRequiredViewAsType(source, R.id.clear_cache_layout_log_file_tv_right, "field 'clearCacheLayoutLogFileTvRight'", TextView.class);
    target.clearCacheLayoutLogFile = Utils.findRequiredViewAsType(source, R.id.clear_cache_layout_log_file, "field 'clearCacheLayoutLogFile'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is needed because the field is nulled before the view fields are cleared. A
    // second unbind call throws IllegalStateException instead of repeating the work.
    ClearCacheFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to the views, so any later use of them
    // inside the fragment sees null.
    target.clearCacheLayoutTitle = null;
    target.clearCacheLayoutImCacheTvRight = null;
    target.clearCacheLayoutImCache = null;
    target.clearCacheLayoutDownloadFileTvRight = null;
    target.clearCacheLayoutDownloadFile = null;
    target.clearCacheLayoutLocalImCacheTvRight = null;
    target.clearCacheLayoutLocalImCache = null;
    target.clearCacheLayoutLocalVideoCacheTvRight = null;
    target.clearCacheLayoutLocalVideoCache = null;
    target.clearCacheLayoutLogFileTvRight = null;
    target.clearCacheLayoutLogFile = null;
  }
}
