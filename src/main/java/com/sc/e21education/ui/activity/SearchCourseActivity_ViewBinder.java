/*
 * Butter Knife view binder for SearchCourseActivity: bind passes the target, finder and source to
 * a new SearchCourseActivity_ViewBinding and returns it as the Unbinder.
 */
package com.sc.e21education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchCourseActivity_ViewBinder implements ViewBinder<SearchCourseActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchCourseActivity target, Object source) {
    return new SearchCourseActivity_ViewBinding<>(target, finder, source);
  }
}
