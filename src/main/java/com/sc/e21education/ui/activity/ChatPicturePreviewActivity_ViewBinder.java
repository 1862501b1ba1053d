/*
 * bind delegates to a new ChatPicturePreviewActivity_ViewBinding built from the target, finder and
 * source, and returns it as the Unbinder.
 */
package com.sc.e21education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatPicturePreviewActivity_ViewBinder implements ViewBinder<ChatPicturePreviewActivity> {
  @Override
  public Unbinder bind(Finder finder, ChatPicturePreviewActivity target, Object source) {
    return new ChatPicturePreviewActivity_ViewBinding<>(target, finder, source);
  }
}
