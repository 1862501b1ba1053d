/*
 * Links the binding library's generic ViewBinder entry to JoinLearningGroupActivity: bind casts
 * the target and hands it to createBinding, which returns a JoinLearningGroupActivityBinding as
 * the Unbinder.
 */
package com.sc.e21education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class JoinLearningGroupActivity_ViewBinder implements ViewBinder {
  public Unbinder createBinding(Finder finder, JoinLearningGroupActivity target, Object source) {
    return new JoinLearningGroupActivityBinding<>(target, finder, source);
  }

  @Override
  public Unbinder bind(Finder finder, Object target, Object source) {
    return createBinding(finder, (JoinLearningGroupActivity) target, source);
  }
}
