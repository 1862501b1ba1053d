/*
 * Finds the title bar and the recycler view of a PreciseActivity in source by resource id, checks
 * each one's type and stores it in the activity's field. unbind nulls both fields and drops the
 * target, so a second call throws IllegalStateException.
 */
package com.sc.lk.education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sc.lk.education.R;
import com.sc.lk.education.view.CommomTitleView;
import com.sc.lk.education.view.xrecyclerview.XRecyclerView;

public class PreciseActivity_ViewBinding<T extends PreciseActivity> implements Unbinder {
  protected T target;

  public PreciseActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Either lookup fails with an exception when its id is missing from source or names a view of
    // another type.
    target.titleView = finder.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", CommomTitleView.class);
    target.xv_precise_ = finder.findRequiredViewAsType(source, R.id.xv_precise_, "field 'xv_precise_'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.xv_precise_ = null;

    this.target = null;
  }
}
