/*
 * Butter Knife binder for MySourceActivity: bind passes the target, finder and source to
 * MySourceActivityBinding and returns it as the Unbinder.
 */
package com.sc.e21education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MySourceActivity_ViewBinder implements ViewBinder<MySourceActivity> {
  @Override
  public Unbinder bind(Finder finder, MySourceActivity target, Object source) {
    return new MySourceActivityBinding<>(target, finder, source);
  }
}
