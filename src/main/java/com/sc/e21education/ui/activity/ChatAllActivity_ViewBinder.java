/*
 * Butter Knife binder that hands the activity and view source to ChatAllActivityBinding, whose
 * Unbinder it returns.
 */
package com.sc.e21education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatAllActivity_ViewBinder implements ViewBinder<ChatAllActivity> {
  @Override
  public Unbinder bind(Finder finder, ChatAllActivity target, Object source) {
    return new ChatAllActivityBinding<>(target, finder, source);
  }
}
