/*
 * Binds titleView and xv_child_resource_ by id, each checked against its widget class, and fails
 * binding if either is missing from the layout. unbind nulls both fields and clears target, so a
 * second call throws IllegalStateException.
 */
package com.sc.lk.education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sc.lk.education.R;
import com.sc.lk.education.view.CommomTitleView;
import com.sc.lk.education.view.xrecyclerview.XRecyclerView;

public class ChildSourceActivity_ViewBinding<T extends ChildSourceActivity> implements Unbinder {
  protected T target;

  public ChildSourceActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.titleView = finder.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", CommomTitleView.class);
    target.xv_child_resource_ = finder.findRequiredViewAsType(source, R.id.xv_child_resource_, "field 'xv_child_resource_'", XRecyclerView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.xv_child_resource_ = null;

    this.target = null;
  }
}
