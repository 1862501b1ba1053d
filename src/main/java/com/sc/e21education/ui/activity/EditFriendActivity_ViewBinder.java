/*
 * Butter Knife entry point for EditFriendActivity; it returns a new EditFriendActivityUnbinder
 * built from the target, finder and source.
 */
package com.sc.e21education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EditFriendActivity_ViewBinder implements ViewBinder<EditFriendActivity> {
  @Override
  public Unbinder bind(Finder finder, EditFriendActivity target, Object source) {
    return new EditFriendActivityUnbinder<>(target, finder, source);
  }
}
