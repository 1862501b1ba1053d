/*
 * Butter Knife calls this to create a MySourceActivity_ViewBinding that fills the activity's views
 * from the given source.
 */
package com.sc.lk.education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MySourceActivity_ViewBinder implements ViewBinder<MySourceActivity> {
  @Override
  public Unbinder bind(final Finder finder, final MySourceActivity target, Object source) {
    return new MySourceActivity_ViewBinding<>(target, finder, source);
  }
}
