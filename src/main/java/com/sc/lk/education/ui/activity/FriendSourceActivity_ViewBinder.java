/*
 * Creates a FriendSourceActivity_ViewBinding for the activity, whose constructor finds and assigns
 * the bound views at once.
 */
package com.sc.lk.education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FriendSourceActivity_ViewBinder
  implements ViewBinder<FriendSourceActivity>
{
  public Unbinder bind(Finder finder, FriendSourceActivity activity, Object source)
  {
    return new FriendSourceActivity_ViewBinding<>(activity, finder, source);
  }
}
