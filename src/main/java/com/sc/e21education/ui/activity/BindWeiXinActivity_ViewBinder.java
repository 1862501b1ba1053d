/*
 * Butter Knife binder that hands the activity and view source to BindWeiXinActivityBinding, whose
 * Unbinder it returns.
 */
package com.sc.e21education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BindWeiXinActivity_ViewBinder implements ViewBinder<BindWeiXinActivity> {
  @Override
  public Unbinder bind(Finder finder, BindWeiXinActivity target, Object source) {
    return new BindWeiXinActivityBinding<>(target, finder, source);
  }
}
