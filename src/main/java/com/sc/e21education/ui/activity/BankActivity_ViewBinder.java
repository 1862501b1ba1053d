/*
 * Butter Knife binder that hands the activity and view source to BankActivityBinding, whose
 * Unbinder it returns.
 */
package com.sc.e21education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BankActivity_ViewBinder implements ViewBinder<BankActivity> {
  @Override
  public Unbinder bind(Finder finder, BankActivity target, Object source) {
    return new BankActivityBinding<>(target, finder, source);
  }
}
