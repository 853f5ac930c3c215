/*
 * Fills Card4GDetailsFragment's six view fields from source as soon as it is constructed and nulls
 * them in unbind, after which the binding cannot be used again. The fragment's code reads these
 * fields without null checks, so they must be bound before it runs.
 */
package com.ml.yunmonitord.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ml.yunmonitord.R;
import com.ml.yunmonitord.view.TitleView;

/**
 * Binds the title, the card's data views and the buy button; all ids are required in the layout.
 */
public class Card4GDetailsFragment_ViewBinding implements Unbinder {
  private Card4GDetailsFragment target;

  @UiThread
  public Card4GDetailsFragment_ViewBinding(Card4GDetailsFragment target, View source) {
    this.target = target;

    // A missing id or a view of another type throws, with the quoted field name in the message.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.card_4g_details_title, "field 'mTitle'", TitleView.class);
    target.mCcid = Utils.findRequiredViewAsType(source, R.id.card_4g_details_ccid, "field 'mCcid'", TextView.class);
    target.mOperator = Utils.findRequiredViewAsType(source, R.id.card_4g_details_operator, "field 'mOperator'", TextView.class);
    target.mFlow = Utils.findRequiredViewAsType(source, R.id.card_4g_details_flow, "field 'mFlow'", TextView.class);
    target.mThreshold = Utils.findRequiredViewAsType(source, R.id.card_4g_details_threshold, "field 'mThreshold'", TextView.class);
    target.mBuy = Utils.findRequiredViewAsType(source, R.id.card_4g_details_buy, "field 'mBuy'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Card4GDetailsFragment target = this.target;
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Detaching target first and then clearing the fields lets the views be released while the
    // fragment object lives on.
    target.mTitle = null;
    target.mCcid = null;
    target.mOperator = null;
    target.mFlow = null;
    target.mThreshold = null;
    target.mBuy = null;
  }
}
