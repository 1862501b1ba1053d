/*
 * Fills SearchCourseActivity's bound view fields and clears them again. The constructor finds each
 * required view in source by its ID and type, and unbind nulls both fields along with its own
 * target.
 */
package com.sc.lk.education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sc.lk.education.R;
import com.sc.lk.education.view.DeletableEditText;
import com.sc.lk.education.view.xrecyclerview.XRecyclerView;

// Generated code from Butter Knife. Do not modify!
public class SearchCourseActivity_ViewBinding<T extends SearchCourseActivity> implements Unbinder {
  protected T target;

  public SearchCourseActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.input_content = finder.findRequiredViewAsType(source, R.id.input_content, "field 'input_content'", DeletableEditText.class);
    target.xv_searchCourse_ = finder.findRequiredViewAsType(source, R.id.xv_searchCourse_, "field 'xv_searchCourse_'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The target is nulled at the end of unbind, so a second call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.input_content = null;
    target.xv_searchCourse_ = null;

    this.target = null;
  }
}
