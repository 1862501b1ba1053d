/*
 * Looks up five views of a CourseFragment layout by resource id and stores them in the fragment's
 * fields, then clears those fields again in unbind. The constructor does all the binding at once,
 * and unbind can run only once per instance.
 */
package com.sc.lk.education.ui.fragment;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sc.lk.education.R;
import com.sc.lk.education.view.NoScrollRecycleView;
import com.sc.lk.education.view.RefreshLayout;

public class CourseFragment_ViewBinding<T extends CourseFragment> implements Unbinder {
  protected T target;

  public CourseFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.userIcon = finder.findRequiredViewAsType(source, R.id.userIcon, "field 'userIcon'", ImageView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.xv_course_ = finder.findRequiredViewAsType(source, R.id.xv_course_, "field 'xv_course_'", NoScrollRecycleView.class);
    target.nodateLayout = finder.findRequiredView(source, R.id.nodate, "field 'nodateLayout'");
    target.courseState = finder.findRequiredViewAsType(source, R.id.courseState, "field 'courseState'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so each binding must be released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.userIcon = null;
    target.refreshLayout = null;
    target.xv_course_ = null;
    target.nodateLayout = null;
    target.courseState = null;

    this.target = null;
  }
}
