/*
 * Hands ButterKnife binding for EvaluateListActivity to a new EvaluateListActivityBinding built
 * from the target, finder and source; the returned Unbinder undoes it.
 */
package com.sc.e21education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EvaluateListActivity_ViewBinder
  implements ViewBinder<EvaluateListActivity>
{
  @Override
  public Unbinder bind(Finder finder, EvaluateListActivity target, Object source)
  {
    return new EvaluateListActivityBinding<>(target, finder, source);
  }
}
