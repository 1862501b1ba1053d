/*
 * Assigns the title view, the frame and the round image view of a CuttingActivity from the source
 * by resource id. unbind nulls them and then the target, and a second unbind throws
 * IllegalStateException.
 */
package com.sc.lk.education.ui.activity;

import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sc.lk.education.R;
import com.sc.lk.education.view.CommomTitleView;
import com.sc.lk.education.view.RoundImageView;

public class CuttingActivity_ViewBinding<T extends CuttingActivity> implements Unbinder {
  protected T target;

  public CuttingActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup requires the view to exist with the given type, and the quoted field name goes
    // with the lookup for error reporting.
    target.titleView = finder.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", CommomTitleView.class);
    target.frameLayout = finder.findRequiredViewAsType(source, R.id.frameLayout, "field 'frameLayout'", FrameLayout.class);
    target.cuttingPic = finder.findRequiredViewAsType(source, R.id.cuttingPic, "field 'cuttingPic'", RoundImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.frameLayout = null;
    target.cuttingPic = null;

    this.target = null;
  }
}
