/*
 * The constructor looks up Scaleimg by id and fails if it's missing or isn't a PhotoView. unbind
 * nulls the field and then clears target, so a second unbind throws IllegalStateException.
 */
package com.sc.lk.education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sc.lk.education.R;
import com.sc.lk.education.view.zoom.PhotoView;

public class ChatPicturePreviewActivity_ViewBinding<T extends ChatPicturePreviewActivity> implements Unbinder {
  protected T target;

  public ChatPicturePreviewActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.Scaleimg = finder.findRequiredViewAsType(source, R.id.Scaleimg, "field 'Scaleimg'", PhotoView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.Scaleimg = null;

    this.target = null;
  }
}
