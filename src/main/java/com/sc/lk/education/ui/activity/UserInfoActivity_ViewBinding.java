/*
 * Fills UserInfoActivity's eight bound view fields when it is constructed and clears them on
 * unbind. After unbind, the activity's view fields are null, and the binding cannot be unbound
 * again.
 */
package com.sc.lk.education.ui.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sc.lk.education.R;
import com.sc.lk.education.view.CommomTitleView;
import com.sc.lk.education.view.RoundImageView;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails if its id is missing or has a different view type; the quoted field name is
   * used in that error message.
   */
  public UserInfoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.titleView = finder.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", CommomTitleView.class);
    target.userImg = finder.findRequiredViewAsType(source, R.id.userImg, "field 'userImg'", RoundImageView.class);
    target.tv_pwd = finder.findRequiredViewAsType(source, R.id.tv_pwd, "field 'tv_pwd'", TextView.class);
    target.tv_phone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    // The view id and field name differ here (show_phone is bound to showPhone). re_name and
    // re_pwd are also the views the activity gives click listeners.
    target.showPhone = finder.findRequiredViewAsType(source, R.id.show_phone, "field 'showPhone'", RelativeLayout.class);
    target.reName = finder.findRequiredViewAsType(source, R.id.re_name, "field 'reName'", RelativeLayout.class);
    target.rePwd = finder.findRequiredViewAsType(source, R.id.re_pwd, "field 'rePwd'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.userImg = null;
    target.tv_pwd = null;
    target.tv_phone = null;
    target.tv_name = null;
    target.showPhone = null;
    target.reName = null;
    target.rePwd = null;

    this.target = null;
  }
}
