/*
 * Butter Knife binder for PlayOfficeActivity: bind returns a new PlayOfficeActivityBinding over
 * the target, finder and source as the Unbinder.
 */
package com.sc.e21education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PlayOfficeActivity_ViewBinder implements ViewBinder<PlayOfficeActivity> {
  @Override
  public Unbinder bind(Finder finder, PlayOfficeActivity target, Object source) {
    return new PlayOfficeActivityBinding<>(target, finder, source);
  }
}
