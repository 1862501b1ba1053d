/*
 * Binds a UserVideoFragment by handing the target, finder and source to a
 * UserVideoFragmentUnbinder, which is returned as the Unbinder.
 */
package com.sc.e21education.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserVideoFragment_ViewBinder implements ViewBinder<UserVideoFragment> {
  @Override
  public Unbinder bind(Finder finder, final UserVideoFragment target, Object source) {
    return new UserVideoFragmentUnbinder<>(target, finder, source);
  }

}
