/*
 * Butter Knife view binder for UserFragment: it returns a UserFragmentBinder built from target,
 * finder and source as the Unbinder.
 */
package com.sc.e21education.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class UserFragment_ViewBinder implements ViewBinder<UserFragment> {
  @Override
  public Unbinder bind(Finder finder, UserFragment target, Object source) {
    return new UserFragmentBinder<>(target, finder, source);
  }
}
