/*
 * Creates the EvaluateCourseActivity view binding, which fills the activity's annotated view
 * fields from the given source.
 */
package com.sc.lk.education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EvaluateCourseActivity_ViewBinder implements ViewBinder<EvaluateCourseActivity> {
  @Override public Unbinder bind(Finder finder, EvaluateCourseActivity target, Object source) {
    return new EvaluateCourseActivity_ViewBinding<>(target, finder, source);
  }
}
