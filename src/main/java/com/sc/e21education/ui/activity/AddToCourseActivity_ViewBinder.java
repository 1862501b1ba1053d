/*
 * Implements Butter Knife's ViewBinder for AddToCourseActivity: bind passes target, finder and
 * source to a new AddToCourseActivity_Unbinder and returns it.
 */
package com.sc.e21education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AddToCourseActivity_ViewBinder implements ViewBinder<AddToCourseActivity> {
  @Override
  public Unbinder bind(Finder finder, AddToCourseActivity target, Object source) {
    return new AddToCourseActivity_Unbinder<>(target, finder, source);
  }
}
