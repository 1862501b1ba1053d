/*
 * Lets ButterKnife bind a MyOrderActivity: bind casts the untyped target to that activity, and
 * bindActivity wraps the activity, finder and context in a MyOrderActivityUnbinder, which it
 * returns.
 */
package com.sc.e21education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyOrderActivity_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object obj, Object context) {
    return bindActivity(finder, (MyOrderActivity) obj, context);
  }

  public Unbinder bindActivity(Finder finder, MyOrderActivity activity, Object context) {
    return new MyOrderActivityUnbinder<>(activity, finder, context);
  }
}
