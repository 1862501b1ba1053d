/*
 * Returns a new StopClassMessage built from the unchanged target, finder and source as the
 * Unbinder for EvaluateTeacherActivity.
 */
package com.sc.e21education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EvaluateTeacherActivity_ViewBinder implements ViewBinder<EvaluateTeacherActivity> {
  @Override
  public Unbinder bind(Finder finder, EvaluateTeacherActivity target, Object source) {
    return new StopClassMessage<>(target, finder, source);
  }
}
