/*
 * Supplies the ButterKnife view binding for RoomOperationFragment by handing target, finder and
 * source to a RoomOperationFragmentUnbinder.
 */
package com.sc.e21education.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RoomOperationFragment_ViewBinder
    implements ViewBinder<RoomOperationFragment> {
  @Override
  public Unbinder bind(Finder finder, RoomOperationFragment target, Object source) {
    return new RoomOperationFragmentUnbinder<>(target, finder, source);
  }
}
