/*
 * Sets MyOrderActivity's three @BindView fields from the source views, and unbind sets them back
 * to null.
 */
package com.sc.lk.education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sc.lk.education.R;
import com.sc.lk.education.view.CommomTitleView;
import com.sc.lk.education.view.SegmentControlView;
import com.sc.lk.education.view.xrecyclerview.XRecyclerView;

public class MyOrderActivity_ViewBinding<T extends MyOrderActivity> implements Unbinder {
  protected T target;

  public MyOrderActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or of the wrong type, and the quoted field
    // name goes into that error.
    target.titleView = finder.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", CommomTitleView.class);
    target.segmentControlView_Order = finder.findRequiredViewAsType(source, R.id.segmentControlView_Order, "field 'segmentControlView_Order'", SegmentControlView.class);
    target.xv_order_ = finder.findRequiredViewAsType(source, R.id.xv_order_, "field 'xv_order_'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.segmentControlView_Order = null;
    target.xv_order_ = null;

    this.target = null;
  }
}
