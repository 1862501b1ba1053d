/*
 * Fills AlbumActivity's two title bars and its grid from the source by id in the constructor, and
 * clears them in unbind. Each lookup fails if the view is missing or has the wrong type, naming
 * the field in the message.
 */
package com.sc.lk.education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sc.lk.education.R;
import com.sc.lk.education.view.CommomTitleView;
import com.sc.lk.education.view.xrecyclerview.XRecyclerView;

public class AlbumActivity_ViewBinding<T extends AlbumActivity> implements Unbinder {
  protected T target;

  public AlbumActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.titleView = finder.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", CommomTitleView.class);
    target.titleViewBottpm = finder.findRequiredViewAsType(source, R.id.titleViewBottpm, "field 'titleViewBottpm'", CommomTitleView.class);
    target.xv_Album_ = finder.findRequiredViewAsType(source, R.id.xv_Album_, "field 'xv_Album_'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since the first call clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.titleViewBottpm = null;
    target.xv_Album_ = null;

    this.target = null;
  }
}
