/*
 * Implements Butter Knife's ViewBinder for SearchFriendActivity: bind returns a new
 * SearchFriendActivity_ViewBinding, which fills the activity's two bound views.
 */
package com.sc.lk.education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

// Generated code from Butter Knife. Do not modify!
public final class SearchFriendActivity_ViewBinder implements ViewBinder<SearchFriendActivity> {
  @Override public Unbinder bind(Finder finder, final SearchFriendActivity target, Object source) {
    return new SearchFriendActivity_ViewBinding<>(target, finder, source);
  }
}
