/*
 * Links the binding library's generic ViewBinder entry to LoginActivity: bind casts the target and
 * hands it to createBinding, which returns a LoginActivityBinding as the Unbinder.
 */
package com.sc.e21education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class LoginActivity_ViewBinder implements ViewBinder {
  public Unbinder createBinding(Finder finder, LoginActivity target, Object source) {
    return new LoginActivityBinding<>(target, finder, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createBinding(finder, (LoginActivity) target, source);
  }
}
