/*
 * Butter Knife view binder for SupportActivity: bind builds a SupportActivity_ViewBinding for the
 * target and returns it as the Unbinder.
 */
package com.sc.e21education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SupportActivity_ViewBinder implements ViewBinder<SupportActivity> {
  @Override
  public Unbinder bind(Finder finder, SupportActivity target, Object source) {
    return new SupportActivity_ViewBinding<>(target, finder, source);
  }
}
