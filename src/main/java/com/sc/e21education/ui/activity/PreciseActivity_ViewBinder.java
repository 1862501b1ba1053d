/*
 * Butter Knife binder for PreciseActivity: bind passes target, finder and source to a new
 * PreciseActivityUnbinder and returns it.
 */
package com.sc.e21education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PreciseActivity_ViewBinder implements ViewBinder<PreciseActivity> {
  @Override
  public Unbinder bind(Finder finder, PreciseActivity target, Object source) {
    return new PreciseActivityUnbinder<>(target, finder, source);
  }
}
