/*
 * Creates the binding for a BuyServiceActivity; constructing it looks up the views, and the
 * returned Unbinder clears them once.
 */
package com.sc.lk.education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class BuyServiceActivity_ViewBinder implements ViewBinder<BuyServiceActivity> {
  @Override public Unbinder bind(Finder finder, BuyServiceActivity target, Object source) {
    return new BuyServiceActivity_ViewBinding<>(target, finder, source);
  }
}
