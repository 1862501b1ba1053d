/*
 * Creates the binding for a ChatAllActivity; the views are looked up in its constructor, and the
 * returned Unbinder clears them.
 */
package com.sc.lk.education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatAllActivity_ViewBinder implements ViewBinder<ChatAllActivity> {
  @Override public Unbinder bind(Finder finder, ChatAllActivity target, Object source) {
    return new ChatAllActivity_ViewBinding<>(target, finder, source);
  }
}
