/*
 * Butter Knife view binder for SubmitOrderActivity: bind builds a SubmitOrderActivity_ViewBinding
 * for the target and returns it as the Unbinder.
 */
package com.sc.e21education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SubmitOrderActivity_ViewBinder implements ViewBinder<SubmitOrderActivity> {
  @Override
  public Unbinder bind(Finder finder, SubmitOrderActivity target, Object source) {
    return new SubmitOrderActivity_ViewBinding<>(target, finder, source);
  }
}
