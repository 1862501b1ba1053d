/*
 * Butter Knife view binder for SearchFriendActivity: bind passes the target, finder and source to
 * a new SearchFriendActivity_ViewBinding and returns it as the Unbinder.
 */
package com.sc.e21education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SearchFriendActivity_ViewBinder implements ViewBinder<SearchFriendActivity> {
  @Override
  public Unbinder bind(Finder finder, SearchFriendActivity target, Object source) {
    return new SearchFriendActivity_ViewBinding<>(target, finder, source);
  }
}
