/*
 * Creates the view binding that fills `CouponFragment`'s three `@BindView` fields.
 */
package com.sc.lk.education.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CouponFragment_ViewBinder implements ViewBinder<CouponFragment> {
  @Override
  public Unbinder bind(Finder finder, CouponFragment target, Object source) {
    return new CouponFragment_ViewBinding<>(target, finder, source);
  }
}
