/*
 * Butter Knife view binder: bind passes target, finder and source to a
 * RoomShareWriteFragmentUnbinder and returns it.
 */
package com.sc.e21education.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RoomShareWriteFragment_ViewBinder implements ViewBinder<RoomShareWriteFragment> {
  @Override public Unbinder bind(Finder finder, RoomShareWriteFragment target, Object source) {
    return new RoomShareWriteFragmentUnbinder<>(target, finder, source);
  }
}
