/*
 * Butter Knife entry point that creates the binding object for the introduction fragment's
 * annotated view fields.
 */
package com.sc.lk.education.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TabCourseIntroduceFragment_ViewBinder implements ViewBinder<TabCourseIntroduceFragment> {
  @Override public Unbinder bind(Finder finder, TabCourseIntroduceFragment target, Object source) {
    return new TabCourseIntroduceFragment_ViewBinding<>(target, finder, source);
  }
}
