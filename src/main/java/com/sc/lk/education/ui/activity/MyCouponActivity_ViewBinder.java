/*
 * Hands ButterKnife a MyCouponActivity_ViewBinding, which fills the activity's three view fields
 * and later clears them.
 */
package com.sc.lk.education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyCouponActivity_ViewBinder implements ViewBinder<MyCouponActivity> {
  @Override public Unbinder bind(Finder finder, MyCouponActivity target, Object source) {
    return new MyCouponActivity_ViewBinding<>(target, finder, source);
  }
}
