/*
 * Creates the binding that fills CourseAnswerFragment's bound views and returns it as the Unbinder
 * that clears them.
 */
package com.sc.lk.education.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CourseAnswerFragment_ViewBinder implements ViewBinder<CourseAnswerFragment> {
  @Override
  public Unbinder bind(Finder finder, CourseAnswerFragment target, Object source) {
    return new CourseAnswerFragment_ViewBinding<>(target, finder, source);
  }
}
