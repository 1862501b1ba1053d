/*
 * Looks up the title bar, the edit field and the save button by id into the activity's fields,
 * each as a required view of a fixed class, and nulls them again on unbind; a second unbind throws
 * IllegalStateException.
 */
package com.sc.lk.education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sc.lk.education.R;
import com.sc.lk.education.view.CommomTitleView;
import com.sc.lk.education.view.DeletableEditText;
import com.sc.lk.education.view.ShadeButtom;

public class ModifyUserActivity_ViewBinding<T extends ModifyUserActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind clears it.
   */
  protected T target;

  public ModifyUserActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.titleView = finder.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", CommomTitleView.class);
    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", DeletableEditText.class);
    target.tv_save = finder.findRequiredViewAsType(source, R.id.tv_save, "field 'tv_save'", ShadeButtom.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.content = null;
    target.tv_save = null;

    this.target = null;
  }
}
