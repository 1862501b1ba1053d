/*
 * Binds MainActivity's tab bar and ViewPager fields from its layout with ButterKnife, and clears
 * them again on unbind.
 */
package com.sc.lk.education;

import android.support.v4.view.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sc.lk.education.view.TabButtomMain;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  public MainActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws, using the field description, if the view is missing or has
    // another type.
    target.tabButtom = finder.findRequiredViewAsType(source, R.id.tabButtom, "field 'tabButtom'", TabButtomMain.class);
    target.vp_content = finder.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tabButtom = null;
    target.vp_content = null;

    this.target = null;
  }
}
