/*
 * Hands ButterKnife a MemberListActivity_ViewBinding for the given activity, finder and view
 * source.
 */
package com.sc.lk.education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MemberListActivity_ViewBinder implements ViewBinder<MemberListActivity> {
  @Override public Unbinder bind(Finder finder, MemberListActivity target, Object source) {
    return new MemberListActivity_ViewBinding<>(target, finder, source);
  }
}
