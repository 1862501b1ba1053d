/*
 * Fills SupportActivity's title bar and WebView fields by resource ID in the constructor and nulls
 * them in unbind. A missing or mistyped view makes findRequiredViewAsType fail. A second unbind
 * throws IllegalStateException because target is cleared at the end of the first.
 */
package com.sc.lk.education.ui.activity;

import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sc.lk.education.R;
import com.sc.lk.education.view.CommomTitleView;

public class SupportActivity_ViewBinding<T extends SupportActivity> implements Unbinder {
    protected T target;

    public SupportActivity_ViewBinding(T target, Finder finder, Object source) {
        this.target = target;

        target.titleView = finder.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", CommomTitleView.class);
        target.webSupport = finder.findRequiredViewAsType(source, R.id.webSupport, "field 'webSupport'", WebView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.titleView = null;
        target.webSupport = null;

        this.target = null;
    }
}
