/*
 * Implements Butter Knife's ViewBinder for AboutActivity: bind passes target, finder and source to
 * a new AboutActivity_Unbinder and returns it.
 */
package com.sc.e21education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AboutActivity_ViewBinder implements ViewBinder<AboutActivity> {
  @Override
  public Unbinder bind(Finder finder, AboutActivity target, Object source) {
    return new AboutActivity_Unbinder<>(target, finder, source);
  }
}
