/*
 * Looks up each bound view of CourseAnswerFragment by id when constructed, failing if a required
 * view is missing or has the wrong type. unbind sets those fields back to null, so the fragment
 * drops its references to the old views.
 */
package com.sc.lk.education.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sc.lk.education.R;

public class CourseAnswerFragment_ViewBinding<T extends CourseAnswerFragment> implements Unbinder {
  protected T target;

  public CourseAnswerFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.rv_answer = finder.findRequiredViewAsType(source, R.id.rv_answer, "field 'rv_answer'", RecyclerView.class);
    target.nodateLayout = finder.findRequiredView(source, R.id.nodate, "field 'nodateLayout'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.rv_answer = null;
    target.nodateLayout = null;

    this.target = null;
  }
}
