/*
 * Wires a WiFi-change fragment's title bar, list and pull-to-refresh layout to its fields by
 * looking each one up by id in the given root view, and clears them again in unbind. Butter
 * Knife's findRequiredViewAsType throws if a view is absent or of another type, so the layout must
 * hold all three ids.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

public class WifiChangeFragment_ViewBinding implements Unbinder {
	private WifiChangeFragment target;

	@UiThread
	public WifiChangeFragment_ViewBinding(WifiChangeFragment target, View source) {
		this.target = target;

		target.mTitleView = Utils.findRequiredViewAsType(source, R.id.wifi_change_title, "field 'mTitleView'", TitleView.class);
		target.mListView = Utils.findRequiredViewAsType(source, R.id.wifi_change_lv, "field 'mListView'", ListView.class);
		target.mSl = Utils.findRequiredViewAsType(source, R.id.wifi_change_sw, "field 'mSl'", SwipeRefreshLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		WifiChangeFragment target = this.target;
		if (target == null) {
			// Reached on a second unbind call, because the first one nulls target.
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mTitleView = null;
		target.mListView = null;
		target.mSl = null;
	}
}
