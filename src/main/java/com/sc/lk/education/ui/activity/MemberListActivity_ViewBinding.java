/*
 * Assigns MemberListActivity's title bar and member list fields when constructed, and sets both
 * back to null in unbind. Either lookup stops with an error naming the field if the view is
 * missing or wrongly typed. A second unbind throws, because the target is cleared.
 */
package com.sc.lk.education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sc.lk.education.R;
import com.sc.lk.education.view.CommomTitleView;
import com.sc.lk.education.view.xrecyclerview.XRecyclerView;

public class MemberListActivity_ViewBinding<T extends MemberListActivity> implements Unbinder {
  protected T target;

  public MemberListActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.titleView = finder.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", CommomTitleView.class);
    target.xv_member_ = finder.findRequiredViewAsType(source, R.id.xv_member_, "field 'xv_member_'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.xv_member_ = null;

    this.target = null;
  }
}
