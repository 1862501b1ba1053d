/*
 * Binds the forgot-password screen's six views into the activity's fields on construction and
 * clears them on unbind. Each lookup is required, so a missing view id or a view of the wrong type
 * fails binding. unbind may run only once; a second call throws IllegalStateException because the
 * stored target is already null.
 */
package com.sc.e21education.ui.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sc.e21education.R;
import com.sc.e21education.view.CommomTitleView;
import com.sc.e21education.view.DeletableEditText;

public class ForgetPwdActivityUnbinder<T extends ForgetPwdActivity> implements Unbinder {
  private T target;

  /**
   * The string passed with each lookup names the field in the error raised when the view is
   * missing.
   */
  public ForgetPwdActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    target.et_pwd = finder.findRequiredViewAsType(source, R.id.et_pwd, "field 'et_pwd'", DeletableEditText.class);
    target.et_authCode = finder.findRequiredViewAsType(source, R.id.et_authCode, "field 'et_authCode'", DeletableEditText.class);
    target.verificationCode = finder.findRequiredViewAsType(source, R.id.verificationCode, "field 'verificationCode'", TextView.class);
    target.tv_sure = finder.findRequiredViewAsType(source, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    target.titleView = finder.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", CommomTitleView.class);
    target.et_phone = finder.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", DeletableEditText.class);
  }

  @Override
  public void unbind() {
    // The target is copied and the field nulled before the views are cleared, which is how a
    // repeated call is detected.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_pwd = null;
    target.et_authCode = null;
    target.verificationCode = null;
    target.tv_sure = null;
    target.titleView = null;
    target.et_phone = null;

  }
}
