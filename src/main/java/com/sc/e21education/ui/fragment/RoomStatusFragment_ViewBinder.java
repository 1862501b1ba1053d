/*
 * Hands ButterKnife a new RoomStatusFragment_ViewBinding built from the target fragment, finder
 * and source, returned as the Unbinder.
 */
package com.sc.e21education.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RoomStatusFragment_ViewBinder implements ViewBinder<RoomStatusFragment> {
  @Override
  public Unbinder bind(Finder finder, RoomStatusFragment target, Object source) {
    return new RoomStatusFragment_ViewBinding<>(target, finder, source);
  }
}
