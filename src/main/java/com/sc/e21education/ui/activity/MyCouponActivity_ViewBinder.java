/*
 * Lets ButterKnife bind a MyCouponActivity: bind casts the untyped target to that activity, and
 * bindActivity wraps the activity, finder and context in a MyCouponActivityUnbinder, which it
 * returns.
 */
package com.sc.e21education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyCouponActivity_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object obj, Object context) {
    return bindActivity(finder, (MyCouponActivity) obj, context);
  }

  public Unbinder bindActivity(Finder finder, MyCouponActivity activity, Object context) {
    return new MyCouponActivityUnbinder<>(activity, finder, context);
  }
}
