/*
 * Connects ButterKnife's ViewBinder interface to AlertDialogManager by creating an
 * AlertDialogManager_ViewBinding from the target, finder and source.
 */
package com.sc.lk.education.utils;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AlertDialogManager_ViewBinder
  implements ViewBinder<AlertDialogManager>
{
  @Override
  public Unbinder bind(Finder finder, AlertDialogManager target, Object source)
  {
    return new AlertDialogManager_ViewBinding<>(target, finder, source);
  }
}
