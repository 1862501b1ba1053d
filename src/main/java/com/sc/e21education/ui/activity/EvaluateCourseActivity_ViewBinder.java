/*
 * Butter Knife entry point for EvaluateCourseActivity; it returns a new
 * EvaluateCourseActivityUnbinder built from the target, finder and source.
 */
package com.sc.e21education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EvaluateCourseActivity_ViewBinder implements ViewBinder<EvaluateCourseActivity> {
  @Override
  public Unbinder bind(Finder finder, EvaluateCourseActivity target, Object source) {
    return new EvaluateCourseActivityUnbinder<>(target, finder, source);
  }
}
