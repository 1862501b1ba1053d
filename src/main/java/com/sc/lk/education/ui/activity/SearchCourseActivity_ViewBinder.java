/*
 * Implements Butter Knife's ViewBinder for SearchCourseActivity: bind returns a new
 * SearchCourseActivity_ViewBinding, which fills the activity's two bound views.
 */
package com.sc.lk.education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class SearchCourseActivity_ViewBinder implements ViewBinder<SearchCourseActivity> {
  @Override public Unbinder bind(Finder finder, final SearchCourseActivity target, Object source) {
    return new SearchCourseActivity_ViewBinding<>(target, finder, source);
  }
}
