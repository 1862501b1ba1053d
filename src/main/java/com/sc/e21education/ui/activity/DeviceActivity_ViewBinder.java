/*
 * Butter Knife entry point for DeviceActivity; it returns a new DeviceActivityUnbinder built from
 * the target, finder and source.
 */
package com.sc.e21education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class DeviceActivity_ViewBinder implements ViewBinder<DeviceActivity> {
  @Override
  public Unbinder bind(Finder finder, DeviceActivity target, Object source) {
    return new DeviceActivityUnbinder<>(target, finder, source);
  }
}
