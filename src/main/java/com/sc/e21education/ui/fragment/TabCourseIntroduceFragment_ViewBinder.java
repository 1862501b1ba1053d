/*
 * Butter Knife view binder for TabCourseIntroduceFragment: it returns an IntroduceFragmentBinder
 * built from target, finder and source as the Unbinder.
 */
package com.sc.e21education.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TabCourseIntroduceFragment_ViewBinder implements ViewBinder<TabCourseIntroduceFragment> {
  @Override
  public Unbinder bind(Finder finder, TabCourseIntroduceFragment target, Object source) {
    return new IntroduceFragmentBinder<>(target, finder, source);
  }
}
