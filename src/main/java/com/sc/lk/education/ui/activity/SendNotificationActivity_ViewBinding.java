/*
 * Fills the six view fields of SendNotificationActivity from its layout and clears them again. The
 * constructor fetches each view by resource id through the Finder, which requires the view to
 * exist and casts it to the named class. unbind() nulls the same fields and then its own target,
 * so the activity's view fields stay usable only between construction and that one unbind() call.
 */
package com.sc.lk.education.ui.activity;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sc.lk.education.R;
import com.sc.lk.education.view.CommomTitleView;
import com.sc.lk.education.view.DeletableEditText;

public class SendNotificationActivity_ViewBinding<T extends com.sc.lk.education.ui.activity.SendNotificationActivity> implements Unbinder {
  /**
   * Bound activity; set to null by unbind(), which makes any later unbind() throw.
   */
  protected T target;

  public SendNotificationActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.titleView = finder.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", CommomTitleView.class);
    target.nameNum = finder.findRequiredViewAsType(source, R.id.nameNum, "field 'nameNum'", TextView.class);
    target.multiName = finder.findRequiredViewAsType(source, R.id.multiName, "field 'multiName'", LinearLayout.class);
    target.tv_nameArray = finder.findRequiredViewAsType(source, R.id.tv_nameArray, "field 'tv_nameArray'", TextView.class);
    target.et_contentArray = finder.findRequiredViewAsType(source, R.id.et_contentArray, "field 'et_contentArray'", DeletableEditText.class);
    target.tv_send = finder.findRequiredViewAsType(source, R.id.tv_send, "field 'tv_send'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() on the same binding fails here rather than writing nulls into an activity
    // that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.nameNum = null;
    target.multiName = null;
    target.tv_nameArray = null;
    target.et_contentArray = null;
    target.tv_send = null;

    this.target = null;
  }
}
