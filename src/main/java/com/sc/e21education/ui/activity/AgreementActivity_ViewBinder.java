/*
 * Implements Butter Knife's ViewBinder for AgreementActivity: bind passes target, finder and
 * source to a new AgreementActivity_Unbinder and returns it.
 */
package com.sc.e21education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class AgreementActivity_ViewBinder implements ViewBinder<AgreementActivity> {
  @Override
  public Unbinder bind(Finder finder, AgreementActivity target, Object source) {
    return new AgreementActivity_Unbinder<>(target, finder, source);
  }
}
