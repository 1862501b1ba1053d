/*
 * ButterKnife binder for PlayVideoOtherActivity: bind passes target, finder and source to a new
 * PlayVideoOtherActivityUnbinder and returns it as the Unbinder.
 */
package com.sc.e21education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PlayVideoOtherActivity_ViewBinder implements ViewBinder<PlayVideoOtherActivity> {
  public Unbinder bind(Finder finder, PlayVideoOtherActivity target, Object source) {
    return new PlayVideoOtherActivityUnbinder<>(target, finder, source);
  }
}
