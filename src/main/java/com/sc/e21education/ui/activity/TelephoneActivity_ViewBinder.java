/*
 * Butter Knife view binder for TelephoneActivity: bind builds a TelephoneActivity_ViewBinding for
 * the target and returns it as the Unbinder.
 */
package com.sc.e21education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TelephoneActivity_ViewBinder implements ViewBinder<TelephoneActivity> {
  @Override
  public Unbinder bind(Finder finder, TelephoneActivity target, Object source) {
    return new TelephoneActivity_ViewBinding<>(target, finder, source);
  }
}
