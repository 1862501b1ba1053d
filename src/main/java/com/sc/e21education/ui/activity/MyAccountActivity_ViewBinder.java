/*
 * Lets ButterKnife bind a MyAccountActivity: bind casts the untyped target to that activity, and
 * bindActivity wraps the activity, finder and context in a MyAccountActivityUnbinder, which it
 * returns.
 */
package com.sc.e21education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MyAccountActivity_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object obj, Object context) {
    return bindActivity(finder, (MyAccountActivity) obj, context);
  }

  public Unbinder bindActivity(Finder finder, MyAccountActivity activity, Object context) {
    return new MyAccountActivityUnbinder<>(activity, finder, context);
  }
}
