/*
 * Binds the twelve views of the friend detail screen into FriendDetailActivity's fields and clears
 * them again on unbind. The constructor runs every lookup at once, and each one is required. A
 * layout lacking one of the ids, or holding a view of another type, therefore makes binding fail
 * rather than leaving a null field. unbind can run only once: it drops the stored target first and
 * throws IllegalStateException on a second call. The friendSource view is not bound here; the
 * activity's initView looks it up by id itself.
 */
package com.sc.e21education.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sc.e21education.R;
import com.sc.e21education.view.CommomTitleView;

public class FriendDetailActivityUnbinder<T extends FriendDetailActivity> implements Unbinder {
  private T target;

  /**
   * The string passed with each lookup names the field in the error raised when that view is
   * missing.
   */
  public FriendDetailActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.friendHead = finder.findRequiredViewAsType(source, R.id.friendHead, "field 'friendHead'", ImageView.class);
    target.friendName = finder.findRequiredViewAsType(source, R.id.friendName, "field 'friendName'", TextView.class);
    target.friendTel = finder.findRequiredViewAsType(source, R.id.friendTel, "field 'friendTel'", TextView.class);
    target.friendSex = finder.findRequiredViewAsType(source, R.id.friendSex, "field 'friendSex'", TextView.class);
    target.friendBirthday = finder.findRequiredViewAsType(source, R.id.friendBirthday, "field 'friendBirthday'", TextView.class);
    target.friendAge = finder.findRequiredViewAsType(source, R.id.friendAge, "field 'friendAge'", TextView.class);
    target.friendAddress = finder.findRequiredViewAsType(source, R.id.friendAddress, "field 'friendAddress'", TextView.class);
    target.removeCourse = finder.findRequiredViewAsType(source, R.id.removeCourse, "field 'removeCourse'", TextView.class);
    target.addFriend = finder.findRequiredViewAsType(source, R.id.addFriend, "field 'addFriend'", TextView.class);
    target.sendMessage = finder.findRequiredViewAsType(source, R.id.sendMessage, "field 'sendMessage'", TextView.class);
    target.titleView = finder.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", CommomTitleView.class);
    target.sourceCount = finder.findRequiredViewAsType(source, R.id.sourceCount, "field 'sourceCount'", TextView.class);
  }

  @Override
  public void unbind() {
    // Nulling this.target before clearing the fields is what makes a second unbind detectable.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.friendHead = null;
    target.friendName = null;
    target.friendTel = null;
    target.friendSex = null;
    target.friendBirthday = null;
    target.friendAge = null;
    target.friendAddress = null;
    target.removeCourse = null;
    target.addFriend = null;
    target.sendMessage = null;
    target.titleView = null;
    target.sourceCount = null;

  }
}
