/*
 * ButterKnife binder for PlayVideoActivity: bind passes the target, finder and source to a new
 * PlayVideoActivityUnbinder and returns it as the Unbinder.
 */
package com.sc.e21education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PlayVideoActivity_ViewBinder implements ViewBinder<PlayVideoActivity> {
  public Unbinder bind(Finder finder, PlayVideoActivity target, Object source) {
    return new PlayVideoActivityUnbinder<>(target, finder, source);
  }
}
