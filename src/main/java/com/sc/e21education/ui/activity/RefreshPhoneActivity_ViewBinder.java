/*
 * Butter Knife binder for RefreshPhoneActivity: bind passes target, finder and source to a new
 * RefreshPhoneActivityUnbinder and returns it.
 */
package com.sc.e21education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RefreshPhoneActivity_ViewBinder implements ViewBinder<RefreshPhoneActivity> {
  @Override
  public Unbinder bind(Finder finder, RefreshPhoneActivity target, Object source) {
    return new RefreshPhoneActivityUnbinder<>(target, finder, source);
  }
}
