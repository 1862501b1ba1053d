/*
 * Fills TelephoneActivity's three bound view fields when it is constructed and clears them on
 * unbind. A binding instance can be unbound only once.
 */
package com.sc.lk.education.ui.activity;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sc.lk.education.R;
import com.sc.lk.education.view.CommomTitleView;
import com.sc.lk.education.view.xrecyclerview.XRecyclerView;

public class TelephoneActivity_ViewBinding<T extends TelephoneActivity> implements Unbinder {
  protected T target;

  /**
   * findRequiredViewAsType fails if an id is missing or has a different view type; the quoted
   * field name is used in that error message.
   */
  public TelephoneActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.titleView = finder.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", CommomTitleView.class);
    target.imgSelectAll = finder.findRequiredViewAsType(source, R.id.imgSelectAll, "field 'imgSelectAll'", ImageView.class);
    target.xv_telephone_ = finder.findRequiredViewAsType(source, R.id.xv_telephone_, "field 'xv_telephone_'", XRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind nulls target at the end, so a second call ends up here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.imgSelectAll = null;
    target.xv_telephone_ = null;

    this.target = null;
  }
}
