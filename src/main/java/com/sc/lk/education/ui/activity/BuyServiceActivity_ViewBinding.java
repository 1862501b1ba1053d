/*
 * On construction, fills BuyServiceActivity's title view and web view fields from the layout,
 * throwing if either is missing or of another class. unbind() clears them, after which the WebView
 * field is null.
 */
package com.sc.lk.education.ui.activity;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sc.lk.education.R;
import com.sc.lk.education.view.CommomTitleView;

public class BuyServiceActivity_ViewBinding<T extends BuyServiceActivity> implements Unbinder {
  protected T target;

  public BuyServiceActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.titleView = finder.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", CommomTitleView.class);
    target.webSupport = finder.findRequiredViewAsType(source, R.id.webSupport, "field 'webSupport'", WebView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // A second unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.webSupport = null;

    this.target = null;
  }
}
