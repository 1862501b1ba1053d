/*
 * Fills AgreementActivity's two view fields from the source by id when constructed, and clears
 * them in unbind. findRequiredViewAsType fails if either view is missing or has another type,
 * naming the quoted field.
 */
package com.sc.lk.education.ui.activity;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sc.lk.education.R;
import com.sc.lk.education.view.CommomTitleView;

public class AgreementActivity_ViewBinding<T extends AgreementActivity> implements Unbinder {
  protected T target;

  public AgreementActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.titleView = finder.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", CommomTitleView.class);
    target.agreementContent = finder.findRequiredViewAsType(source, R.id.agreementContent, "field 'agreementContent'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears the target reference at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.agreementContent = null;

    this.target = null;
  }
}
