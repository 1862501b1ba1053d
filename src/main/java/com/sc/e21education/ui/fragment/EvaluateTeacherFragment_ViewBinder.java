/*
 * A Butter Knife view binder: bind hands the fragment to EvaluateTeacherFragment_ViewBinding,
 * which fills its @BindView fields.
 */
package com.sc.e21education.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EvaluateTeacherFragment_ViewBinder implements ViewBinder<EvaluateTeacherFragment> {
  @Override
  public Unbinder bind(Finder finder, EvaluateTeacherFragment target, Object source) {
    return new EvaluateTeacherFragment_ViewBinding<>(target, finder, source);
  }
}
