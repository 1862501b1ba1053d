/*
 * Butter Knife binding that assigns RoomStatusFragment's class-name and start-time text views by
 * id and nulls them on unbind; a second unbind throws IllegalStateException.
 */
package com.sc.lk.education.ui.fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sc.lk.education.R;

public class RoomStatusFragment_ViewBinding<T extends RoomStatusFragment> implements Unbinder {
  protected T target;

  public RoomStatusFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view found is not a TextView.
    target.mRoomStatusClassName = finder.findRequiredViewAsType(source, R.id.room_status_class_name, "field 'mRoomStatusClassName'", TextView.class);
    target.mRoomStatusStartClassTime = finder.findRequiredViewAsType(source, R.id.room_status_start_class_time, "field 'mRoomStatusStartClassTime'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRoomStatusClassName = null;
    target.mRoomStatusStartClassTime = null;

    this.target = null;
  }
}
