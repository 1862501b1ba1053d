/*
 * Binds a CuttingActivity: bind returns a new CuttingActivity_ViewBinding, whose constructor does
 * every lookup, and the returned Unbinder clears them.
 */
package com.sc.lk.education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CuttingActivity_ViewBinder implements ViewBinder<CuttingActivity> {
  @Override
  public Unbinder bind(Finder finder, CuttingActivity target, Object source) {
    return new CuttingActivity_ViewBinding<>(target, finder, source);
  }
}
