/*
 * Creates the binding for a ChargeActivity; the views are bound while it is constructed, and the
 * returned Unbinder clears them.
 */
package com.sc.lk.education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ChargeActivity_ViewBinder implements ViewBinder<ChargeActivity> {
  @Override public Unbinder bind(Finder finder, ChargeActivity target, Object source) {
    return new ChargeActivity_ViewBinding<>(target, finder, source);
  }
}
