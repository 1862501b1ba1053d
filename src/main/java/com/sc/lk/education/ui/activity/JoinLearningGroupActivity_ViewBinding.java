/*
 * Fills JoinLearningGroupActivity's three view fields from the view source when constructed, and
 * clears them again in unbind. It keeps the target so that unbind knows which instance to clear.
 */
package com.sc.lk.education.ui.activity;

import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sc.lk.education.R;
import com.sc.lk.education.view.CommomTitleView;

public class JoinLearningGroupActivity_ViewBinding<T extends JoinLearningGroupActivity> implements Unbinder {
  protected T target;

  public JoinLearningGroupActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails, naming the field, when the id is absent or the view is of another type.
    target.titleView = finder.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", CommomTitleView.class);
    target.courseImg = finder.findRequiredViewAsType(source, R.id.courseImg, "field 'courseImg'", ImageView.class);
    target.img_Qrcode = finder.findRequiredViewAsType(source, R.id.img_Qrcode, "field 'img_Qrcode'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call finds the target already null and throws, so unbinding can happen only
    // once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.courseImg = null;
    target.img_Qrcode = null;

    this.target = null;
  }
}
