/*
 * Butter Knife binder that passes the target, finder and source to MemberManagerActivity_Unbinder,
 * which performs the binding.
 */
package com.sc.e21education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MemberManagerActivity_ViewBinder implements ViewBinder<MemberManagerActivity> {
  @Override
  public Unbinder bind(Finder finder, MemberManagerActivity target, Object source) {
    return new MemberManagerActivity_Unbinder<>(target, finder, source);
  }
}
