/*
 * Fills twelve view fields of a PlayVideoActivity from the view hierarchy in source, then releases
 * them again. The constructor looks up each view by resource id, checks that it has the field's
 * type and stores it on the target. unbind sets the same fields back to null and drops the target.
 * Binding must therefore come before the fields are read, and unbind may run only once per
 * binding.
 */
package com.sc.lk.education.ui.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sc.lk.education.R;
import com.sc.lk.education.view.LoadingAnimView;

import tv.danmaku.ijk.media.example.widget.media.IjkVideoView;

public class PlayVideoActivity_ViewBinding<T extends PlayVideoActivity> implements Unbinder {
  protected T target;

  /**
   * Each findRequiredViewAsType call fails with an exception when the id is absent or the view has
   * another type. The quoted field name in each call is the text used in that failure, so it
   * should match the field it fills.
   */
  public PlayVideoActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.video_view = finder.findRequiredViewAsType(source, R.id.video_view, "field 'video_view'", IjkVideoView.class);
    target.roomLiveVideoGif = finder.findRequiredViewAsType(source, R.id.room_live_video_gif, "field 'roomLiveVideoGif'", ImageView.class);
    target.video_back = finder.findRequiredViewAsType(source, R.id.video_back, "field 'video_back'", ImageView.class);
    target.video_name = finder.findRequiredViewAsType(source, R.id.video_name, "field 'video_name'", TextView.class);
    target.video_price = finder.findRequiredViewAsType(source, R.id.video_price, "field 'video_price'", TextView.class);
    target.video_download_count = finder.findRequiredViewAsType(source, R.id.video_download_count, "field 'video_download_count'", TextView.class);
    target.video_start_stop = finder.findRequiredViewAsType(source, R.id.video_start_stop, "field 'video_start_stop'", ImageView.class);
    target.video_time = finder.findRequiredViewAsType(source, R.id.video_time, "field 'video_time'", TextView.class);
    target.video_seek_bar = finder.findRequiredViewAsType(source, R.id.video_seek_bar, "field 'video_seek_bar'", SeekBar.class);
    target.video_top = finder.findRequiredViewAsType(source, R.id.video_top, "field 'video_top'", RelativeLayout.class);
    target.video_bottom = finder.findRequiredViewAsType(source, R.id.video_bottom, "field 'video_bottom'", RelativeLayout.class);
    target.ivLoading = finder.findRequiredViewAsType(source, R.id.ivLoading, "field 'ivLoading'", LoadingAnimView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Clearing this.target at the end makes a second unbind call throw IllegalStateException
    // instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.video_view = null;
    target.roomLiveVideoGif = null;
    target.video_back = null;
    target.video_name = null;
    target.video_price = null;
    target.video_download_count = null;
    target.video_start_stop = null;
    target.video_time = null;
    target.video_seek_bar = null;
    target.video_top = null;
    target.video_bottom = null;
    target.ivLoading = null;

    this.target = null;
  }
}
