/*
 * Binds CuttingActivity's annotated views by creating a CuttingActivity_ViewBinding from target,
 * finder and source and returning it as the Unbinder.
 */
package com.sc.e21education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CuttingActivity_ViewBinder implements ViewBinder<CuttingActivity> {
  @Override
  public Unbinder bind(Finder finder, CuttingActivity target, Object source) {
    return new CuttingActivity_ViewBinding<>(target, finder, source);
  }
}
