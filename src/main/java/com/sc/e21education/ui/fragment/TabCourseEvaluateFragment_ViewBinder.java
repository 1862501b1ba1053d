/*
 * Butter Knife view binder for TabCourseEvaluateFragment: it returns an EvaluateFragmentBinder
 * built from target, finder and source as the Unbinder.
 */
package com.sc.e21education.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TabCourseEvaluateFragment_ViewBinder implements ViewBinder<TabCourseEvaluateFragment> {
  @Override
  public Unbinder bind(Finder finder, TabCourseEvaluateFragment target, Object source) {
    return new EvaluateFragmentBinder<>(target, finder, source);
  }
}
