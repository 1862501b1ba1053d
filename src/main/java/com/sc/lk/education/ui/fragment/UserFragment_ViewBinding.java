/*
 * Fills the six @BindView fields of a UserFragment from a view source when constructed, and sets
 * those fields back to null in unbind so the fragment no longer holds the bound views after its
 * layout is torn down.
 */
package com.sc.lk.education.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sc.lk.education.R;
import com.sc.lk.education.view.RoundImageView;

public class UserFragment_ViewBinding<T extends UserFragment> implements Unbinder {
  protected T target;

  public UserFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or has the wrong view type, so every
    // layout the fragment can inflate must contain all six ids.
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.userImg = finder.findRequiredViewAsType(source, R.id.userImg, "field 'userImg'", RoundImageView.class);
    target.tv_name = finder.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_phone = finder.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.buy_service = finder.findRequiredViewAsType(source, R.id.buy_service, "field 'buy_service'", LinearLayout.class);
    target.myFile = finder.findRequiredViewAsType(source, R.id.myFile, "field 'myFile'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.refreshLayout = null;
    target.userImg = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.buy_service = null;
    target.myFile = null;

    this.target = null;
  }
}
