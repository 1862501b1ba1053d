/*
 * On construction, assigns the title view and guide image of BindWeiXinActivity's layout into its
 * fields, throwing if either id is missing or of another class. unbind() nulls both and may be
 * called only once.
 */
package com.sc.lk.education.ui.activity;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sc.lk.education.R;
import com.sc.lk.education.view.CommomTitleView;

/**
 * 绑定微信
 */
public class BindWeiXinActivity_ViewBinding<T extends BindWeiXinActivity> implements Unbinder {
  protected T target;

  public BindWeiXinActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.titleView = finder.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", CommomTitleView.class);
    target.wx_Guide = finder.findRequiredViewAsType(source, R.id.wx_Guide, "field 'wx_Guide'", ImageView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A repeated unbind() is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.wx_Guide = null;

    this.target = null;
  }
}
