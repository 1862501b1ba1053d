/*
 * Butter Knife binder: bind returns a ChatSingleActivity_ViewBinding that wires the chat screen's
 * annotated views.
 */
package com.sc.lk.education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatSingleActivity_ViewBinder implements ViewBinder<ChatSingleActivity> {
  @Override public Unbinder bind(Finder finder, ChatSingleActivity target, Object source) {
    return new ChatSingleActivity_ViewBinding<>(target, finder, source);
  }
}
