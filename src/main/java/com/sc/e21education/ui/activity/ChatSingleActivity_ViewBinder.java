/*
 * bind delegates to a new ChatSingleActivity_ViewBinding built from the target, finder and source,
 * and returns it as the Unbinder.
 */
package com.sc.e21education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatSingleActivity_ViewBinder implements ViewBinder<ChatSingleActivity> {
  @Override
  public Unbinder bind(Finder finder, ChatSingleActivity target, Object source) {
    return new ChatSingleActivity_ViewBinding<>(target, finder, source);
  }
}
