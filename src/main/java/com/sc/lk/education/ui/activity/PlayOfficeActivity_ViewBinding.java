/*
 * Fills the activity's title bar, container, image and WebView fields from its layout when
 * constructed, and unbind nulls all four again so the activity no longer holds the view tree.
 * unbind may be called once per binding.
 */
package com.sc.lk.education.ui.activity;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sc.lk.education.R;
import com.sc.lk.education.view.CommomTitleView;

public class PlayOfficeActivity_ViewBinding<T extends PlayOfficeActivity> implements Unbinder {
  protected T target;

  public PlayOfficeActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.titleView = finder.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", CommomTitleView.class);
    target.show_office = finder.findRequiredViewAsType(source, R.id.show_office, "field 'show_office'", RelativeLayout.class);
    // The quoted names in this lookup and the next differ from the field names; they appear only
    // in the error raised when a view is missing or has the wrong type.
    target.officeImage = finder.findRequiredViewAsType(source, R.id.show_office_im, "field 'im'", ImageView.class);
    target.officeWebView = finder.findRequiredViewAsType(source, R.id.show_office_web, "field 'vb'", WebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.show_office = null;
    target.officeImage = null;
    target.officeWebView = null;

    this.target = null;
  }
}
