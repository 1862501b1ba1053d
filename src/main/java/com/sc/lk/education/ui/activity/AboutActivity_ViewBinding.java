/*
 * Fills AboutActivity's titleView and vesionName from source when constructed, and clears both on
 * unbind.
 */
package com.sc.lk.education.ui.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sc.lk.education.R;
import com.sc.lk.education.view.CommomTitleView;

public class AboutActivity_ViewBinding<T extends AboutActivity> implements Unbinder {
  protected T target;

  public AboutActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has a different type.
    target.titleView = finder.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", CommomTitleView.class);
    target.vesionName = finder.findRequiredViewAsType(source, R.id.vesionName, "field 'vesionName'", TextView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.vesionName = null;

    this.target = null;
  }
}
