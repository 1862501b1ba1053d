/*
 * Butter Knife binder for RoomVideoFragment2 that binds its @BindView fields by returning a
 * RoomVideoFragment2_ViewBinding built from the target, finder and source.
 */
package com.sc.e21education.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RoomVideoFragment2_ViewBinder implements ViewBinder<RoomVideoFragment2> {
  @Override
  public Unbinder bind(Finder finder, RoomVideoFragment2 target, Object source) {
    return new RoomVideoFragment2_ViewBinding<>(target, finder, source);
  }
}
