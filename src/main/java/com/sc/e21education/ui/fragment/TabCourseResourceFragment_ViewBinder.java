/*
 * Butter Knife view binder for TabCourseResourceFragment: it returns a ResourceFragmentBinder
 * built from target, finder and source as the Unbinder.
 */
package com.sc.e21education.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class TabCourseResourceFragment_ViewBinder implements ViewBinder<TabCourseResourceFragment> {
  @Override
  public Unbinder bind(Finder finder, TabCourseResourceFragment target, Object source) {
    return new ResourceFragmentBinder<>(target, finder, source);
  }
}
