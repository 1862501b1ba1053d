/*
 * Butter Knife view binder for SendMessageActivity: bind hands target, finder and source to a new
 * SendMessageBinder and returns it as the Unbinder.
 */
package com.sc.e21education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SendMessageActivity_ViewBinder implements ViewBinder<SendMessageActivity> {
  @Override
  public Unbinder bind(Finder finder, SendMessageActivity target, Object source) {
    return new SendMessageBinder<>(target, finder, source);
  }
}
