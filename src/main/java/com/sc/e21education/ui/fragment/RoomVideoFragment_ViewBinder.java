/*
 * Butter Knife binder for RoomVideoFragment that returns a RoomVideoFragment_ViewBinding built
 * from the target, finder and source.
 */
package com.sc.e21education.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RoomVideoFragment_ViewBinder implements ViewBinder<RoomVideoFragment> {
  @Override
  public Unbinder bind(Finder finder, RoomVideoFragment target, Object source) {
    return new RoomVideoFragment_ViewBinding<>(target, finder, source);
  }
}
