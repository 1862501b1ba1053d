/*
 * Fills the activity's @BindView fields with views found by id in source when constructed, and
 * sets those fields back to null on unbind.
 */
package com.sc.lk.education.ui.activity;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sc.lk.education.R;
import com.sc.lk.education.view.CommomTitleView;
import com.sc.lk.education.view.xrecyclerview.XRecyclerView;

public class MemberManagerActivity_ViewBinding<T extends MemberManagerActivity> implements Unbinder {
  /**
   * Held only until unbind, which sets it to null to mark the bindings as cleared.
   */
  protected T target;

  public MemberManagerActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup is required: findRequiredViewAsType fails when the id is absent or the view is
    // not of the given class, and the quoted field name goes into that failure message.
    target.titleView = finder.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", CommomTitleView.class);
    target.xv_friend_remove = finder.findRequiredViewAsType(source, R.id.xv_friend_remove, "field 'xv_friend_remove'", XRecyclerView.class);
    target.xv_friend_add = finder.findRequiredViewAsType(source, R.id.xv_friend_add, "field 'xv_friend_add'", XRecyclerView.class);
    target.li_selFriend = finder.findRequiredViewAsType(source, R.id.li_selFriend, "field 'li_selFriend'", LinearLayout.class);
    target.img_selFriend = finder.findRequiredViewAsType(source, R.id.img_selFriend, "field 'img_selFriend'", ImageView.class);
    target.li_Friend = finder.findRequiredViewAsType(source, R.id.li_Friend, "field 'li_Friend'", LinearLayout.class);
    target.img_Friend = finder.findRequiredViewAsType(source, R.id.img_Friend, "field 'img_Friend'", ImageView.class);
    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views.
    target.titleView = null;
    target.xv_friend_remove = null;
    target.xv_friend_add = null;
    target.li_selFriend = null;
    target.img_selFriend = null;
    target.li_Friend = null;
    target.img_Friend = null;
    target.content = null;

    this.target = null;
  }
}
