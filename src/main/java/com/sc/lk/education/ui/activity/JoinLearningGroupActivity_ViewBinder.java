/*
 * Hands ButterKnife a JoinLearningGroupActivity_ViewBinding for the given activity, finder and
 * view source.
 */
package com.sc.lk.education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class JoinLearningGroupActivity_ViewBinder implements ViewBinder<JoinLearningGroupActivity> {
  @Override public Unbinder bind(Finder finder, JoinLearningGroupActivity target, Object source) {
    return new JoinLearningGroupActivity_ViewBinding<>(target, finder, source);
  }
}
