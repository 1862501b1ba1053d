/*
 * Butter Knife binder that hands the activity and view source to ChargeActivityBinding, whose
 * Unbinder it returns.
 */
package com.sc.e21education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChargeActivity_ViewBinder implements ViewBinder<ChargeActivity> {
  @Override
  public Unbinder bind(Finder finder, ChargeActivity target, Object source) {
    return new ChargeActivityBinding<>(target, finder, source);
  }
}
