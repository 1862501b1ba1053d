/*
 * Butter Knife binder for PhotoPreviewActivity: bind returns a new PhotoPreviewActivityBinding
 * over the target, finder and source as the Unbinder.
 */
package com.sc.e21education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class PhotoPreviewActivity_ViewBinder implements ViewBinder<PhotoPreviewActivity> {
  @Override
  public Unbinder bind(Finder finder, PhotoPreviewActivity target, Object source) {
    return new PhotoPreviewActivityBinding<>(target, finder, source);
  }
}
