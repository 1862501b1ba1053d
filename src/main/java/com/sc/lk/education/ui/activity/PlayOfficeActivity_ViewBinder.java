/*
 * Passes a PlayOfficeActivity and its view source to a new PlayOfficeActivity_ViewBinding, which
 * does the lookups; the returned Unbinder clears them later.
 */
package com.sc.lk.education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PlayOfficeActivity_ViewBinder implements ViewBinder<PlayOfficeActivity> {
  @Override
  public Unbinder bind(Finder finder, PlayOfficeActivity target, Object source) {
    return new PlayOfficeActivity_ViewBinding<>(target, finder, source);
  }
}
