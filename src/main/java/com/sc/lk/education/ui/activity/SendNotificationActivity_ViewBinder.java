/*
 * Lets ButterKnife bind SendNotificationActivity by creating a
 * SendNotificationActivity_ViewBinding, which looks up the views now and releases them later
 * through unbind().
 */
package com.sc.lk.education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SendNotificationActivity_ViewBinder implements ViewBinder<com.sc.lk.education.ui.activity.SendNotificationActivity> {
  @Override
  public Unbinder bind(Finder finder, com.sc.lk.education.ui.activity.SendNotificationActivity target, Object source) {
    return new com.sc.lk.education.ui.activity.SendNotificationActivity_ViewBinding<>(target, finder, source);
  }
}
