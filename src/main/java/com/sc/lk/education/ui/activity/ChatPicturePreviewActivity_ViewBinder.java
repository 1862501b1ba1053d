/*
 * Butter Knife binder: bind creates a ChatPicturePreviewActivity_ViewBinding that fills the
 * activity's annotated view from source.
 */
package com.sc.lk.education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChatPicturePreviewActivity_ViewBinder implements ViewBinder<ChatPicturePreviewActivity> {
  @Override public Unbinder bind(Finder finder, ChatPicturePreviewActivity target, Object source) {
    return new ChatPicturePreviewActivity_ViewBinding<>(target, finder, source);
  }
}
