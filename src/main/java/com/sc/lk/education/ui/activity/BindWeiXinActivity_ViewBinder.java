/*
 * Creates the binding for a BindWeiXinActivity; the views are looked up during construction, and
 * the returned Unbinder releases them.
 */
package com.sc.lk.education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BindWeiXinActivity_ViewBinder implements ViewBinder<BindWeiXinActivity> {
  @Override public Unbinder bind(Finder finder, BindWeiXinActivity target, Object source) {
    return new BindWeiXinActivity_ViewBinding<>(target, finder, source);
  }
}
