/*
 * Lets ButterKnife bind a ModifyUserActivity: bind casts the untyped target to that activity, and
 * bindActivity wraps the activity, finder and context in a ModifyUserActivityUnbinder, which it
 * returns.
 */
package com.sc.e21education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ModifyUserActivity_ViewBinder implements ViewBinder {
  @Override public Unbinder bind(Finder finder, Object obj, Object context) {
    return bindActivity(finder, (ModifyUserActivity) obj, context);
  }

  public Unbinder bindActivity(Finder finder, ModifyUserActivity activity, Object context) {
    return new ModifyUserActivityUnbinder<>(activity, finder, context);
  }
}
