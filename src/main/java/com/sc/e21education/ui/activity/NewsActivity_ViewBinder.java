/*
 * Butter Knife binder for NewsActivity: bind builds a NewsActivityBinding from the target, finder
 * and source and returns it as the Unbinder.
 */
package com.sc.e21education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class NewsActivity_ViewBinder implements ViewBinder<NewsActivity> {
  @Override
  public Unbinder bind(Finder finder, NewsActivity target, Object source) {
    return new NewsActivityBinding<>(target, finder, source);
  }
}
