/*
 * Butter Knife entry point that builds the view binding, which fills the evaluation fragment's
 * annotated view fields from the given source.
 */
package com.sc.lk.education.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TabCourseEvaluateFragment_ViewBinder implements ViewBinder<TabCourseEvaluateFragment> {
  @Override public Unbinder bind(Finder finder, TabCourseEvaluateFragment target, Object source) {
    return new TabCourseEvaluateFragment_ViewBinding<>(target, finder, source);
  }
}
