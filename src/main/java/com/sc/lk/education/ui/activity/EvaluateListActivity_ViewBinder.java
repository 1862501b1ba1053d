/*
 * Hands ButterKnife an EvaluateListActivity_ViewBinding that fills the activity's bound view
 * fields from the given source.
 */
package com.sc.lk.education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EvaluateListActivity_ViewBinder implements ViewBinder<EvaluateListActivity> {
  @Override public Unbinder bind(Finder finder, EvaluateListActivity target, Object source) {
    return new EvaluateListActivity_ViewBinding<>(target, finder, source);
  }
}
