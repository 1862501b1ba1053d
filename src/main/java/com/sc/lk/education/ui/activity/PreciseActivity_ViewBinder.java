/*
 * Builds a PreciseActivity_ViewBinding for the target, so view binding for PreciseActivity runs in
 * that class's constructor and the returned Unbinder clears it.
 */
package com.sc.lk.education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Simple view binding utilities.
 */
public final class PreciseActivity_ViewBinder implements ViewBinder<PreciseActivity> {
  @Override
  public Unbinder bind(Finder finder, PreciseActivity target,Object source) {
    return new PreciseActivity_ViewBinding<>(target, finder, source);
  }
}
