/*
 * Implements Butter Knife's ViewBinder for AlbumActivity: bind passes target, finder and source to
 * a new AlbumActivity_Unbinder and returns it.
 */
package com.sc.e21education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AlbumActivity_ViewBinder implements ViewBinder<AlbumActivity> {
  @Override
  public Unbinder bind(Finder finder, AlbumActivity target, Object source) {
    return new AlbumActivity_Unbinder<>(target, finder, source);
  }
}
