/*
 * bind creates a FriendAnswerFragment_ViewBinding that fills the fragment's view fields from
 * source, and returns it as the Unbinder that later clears those fields.
 */
package com.sc.lk.education.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FriendAnswerFragment_ViewBinder implements ViewBinder<FriendAnswerFragment> {
  @Override
  public Unbinder bind(Finder finder, FriendAnswerFragment target, Object source) {
    return new FriendAnswerFragment_ViewBinding<>(target, finder, source);
  }
}
