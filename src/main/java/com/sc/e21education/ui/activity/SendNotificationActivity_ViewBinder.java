/*
 * Creates the ButterKnife binding for SendNotificationActivity: bind passes target, finder and
 * source to SendNotificationActivity_ViewBinding and returns it as the Unbinder.
 */
package com.sc.e21education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class SendNotificationActivity_ViewBinder implements ViewBinder<SendNotificationActivity> {
  @Override
  public Unbinder bind(Finder finder, SendNotificationActivity target, Object source) {
    return new SendNotificationActivity_ViewBinding<>(target, finder, source);
  }
}
