/*
 * Assigns RoomActivity's three FrameLayouts, its loading TextView, its BoardTextView and its
 * switch view from source by id. switchRoomVideo is found with findRequiredView, so it is not cast
 * to a narrower type. unbind nulls these fields and the target, and it throws
 * IllegalStateException if called a second time.
 */
package com.sc.lk.education.ui.activity;

import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sc.base.view.BoardTextView;
import com.sc.lk.education.R;

public class RoomActivity_ViewBinding<T extends RoomActivity> implements Unbinder {
  protected T target;

  public RoomActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mRoomVideo = finder.findRequiredViewAsType(source, R.id.room_video, "field 'mRoomVideo'", FrameLayout.class);
    target.mRoomShareRL = finder.findRequiredViewAsType(source, R.id.room_share, "field 'mRoomShareRL'", FrameLayout.class);
    target.mRoomOperation = finder.findRequiredViewAsType(source, R.id.room_operation, "field 'mRoomOperation'", FrameLayout.class);
    target.mRoomInitLoad = finder.findRequiredViewAsType(source, R.id.room_init_load, "field 'mRoomInitLoad'", TextView.class);
    target.boardTextView = finder.findRequiredViewAsType(source, R.id.boardTextView, "field 'boardTextView'", BoardTextView.class);
    target.switchRoomVideo = finder.findRequiredView(source, R.id.switch_room_video, "field 'switchRoomVideo'");
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRoomVideo = null;
    target.mRoomShareRL = null;
    target.mRoomOperation = null;
    target.mRoomInitLoad = null;
    target.boardTextView = null;
    target.switchRoomVideo = null;

    this.target = null;
  }
}
