/*
 * Looks up the title view and the recycler view by id, casts them and stores them in the
 * activity's fields, then clears them again on unbind.
 */
package com.sc.lk.education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sc.lk.education.R;
import com.sc.lk.education.view.CommomTitleView;
import com.sc.lk.education.view.xrecyclerview.XRecyclerView;

public class FriendSourceActivity_ViewBinding<T extends FriendSourceActivity>
  implements Unbinder
{
  protected T target;

  public FriendSourceActivity_ViewBinding(T target, Finder finder, Object source)
  {
    this.target = target;

    // These are required lookups: a missing or wrongly typed view fails with a message naming the
    // field.
    target.titleView = ((CommomTitleView)finder.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", CommomTitleView.class));
    target.xv_friend_resource_ = ((XRecyclerView)finder.findRequiredViewAsType(source, R.id.xv_friend_resource_, "field 'xv_friend_resource_'", XRecyclerView.class));
  }

  public void unbind()
  {
    FriendSourceActivity target = (FriendSourceActivity)this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.xv_friend_resource_ = null;

    this.target = null;
  }
}
