/*
 * Butter Knife binder that passes the target, finder and source to MemberListActivity_Unbinder,
 * which performs the binding.
 */
package com.sc.e21education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MemberListActivity_ViewBinder implements ViewBinder<MemberListActivity> {
  @Override
  public Unbinder bind(Finder finder, MemberListActivity target, Object source) {
    return new MemberListActivity_Unbinder<>(target, finder, source);
  }
}
