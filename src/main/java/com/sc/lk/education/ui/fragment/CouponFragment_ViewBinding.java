/*
 * Fills `CouponFragment`'s view fields by resource id when it is constructed, and nulls them again
 * in `unbind`. Each lookup is required, so a layout without one of these ids fails the binding.
 * `unbind` may run only once, and a second call throws `IllegalStateException`.
 */
package com.sc.lk.education.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sc.lk.education.R;
import com.sc.lk.education.view.FrameImageView;
import com.sc.lk.education.view.RefreshLayout;
import com.sc.lk.education.view.xrecyclerview.XRecyclerView;

public class CouponFragment_ViewBinding<T extends CouponFragment> implements Unbinder {
  protected T target;

  public CouponFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.error_refreshLayout = finder.findRequiredViewAsType(source, R.id.error_refreshLayout, "field 'error_refreshLayout'", RefreshLayout.class);
    target.xv_coupon = finder.findRequiredViewAsType(source, R.id.xv_coupon, "field 'xv_coupon'", XRecyclerView.class);
    target.ivLoading = finder.findRequiredViewAsType(source, R.id.ivLoading, "field 'ivLoading'", FrameImageView.class);
  }

  @Override
  public void unbind() {
    // Checks the stored target rather than the fragment's fields, because `this.target` becomes
    // null after the first `unbind`.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.error_refreshLayout = null;
    target.xv_coupon = null;
    target.ivLoading = null;

    this.target = null;
  }
}
