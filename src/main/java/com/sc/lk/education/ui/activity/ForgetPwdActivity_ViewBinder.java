/*
 * Links ButterKnife's binder lookup to ForgetPwdActivity by returning a
 * ForgetPwdActivity_ViewBinding that fills the activity's view fields from source.
 */
package com.sc.lk.education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

@SuppressWarnings("all")
public final class ForgetPwdActivity_ViewBinder
        implements ViewBinder<ForgetPwdActivity> {
    @Override
    public Unbinder bind(Finder finder, ForgetPwdActivity target, Object source) {
        return new ForgetPwdActivity_ViewBinding<>(target, finder, source);
    }
}
