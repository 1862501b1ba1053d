/*
 * Binds the dialog manager's coursePassword field to the EditText with id course_password in
 * source, and nulls it on unbind. The lookup is required, and unbind may run only once.
 */
package com.sc.lk.education.utils;

import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sc.lk.education.R;

public class AlertDialogManager_ViewBinding<T extends AlertDialogManager> implements Unbinder {
  protected T target;

  public AlertDialogManager_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.coursePassword = finder.findRequiredViewAsType(source, R.id.course_password, "field 'coursePassword'", EditText.class);
  }

  @Override public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.coursePassword = null;

    this.target = null;
  }
}
