/*
 * Assigns each ShareActivity field marked with BindView by looking up its id in the source and
 * casting it to the field's type, and clears those fields again on unbind.
 */
package com.sc.lk.education.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sc.lk.education.R;
import com.sc.lk.education.view.CommomTitleView;
import com.sc.lk.education.view.RoundImageView;

public class ShareActivity_ViewBinding<T extends ShareActivity> implements Unbinder {
  protected T target;

  public ShareActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing from the layout, so whichever layout
    // getLayout picks must contain all seven ids.
    target.titleView3 = finder.findRequiredViewAsType(source, R.id.titleView3, "field 'titleView3'", CommomTitleView.class);
    target.teacherName = finder.findRequiredViewAsType(source, R.id.teacher_name, "field 'teacherName'", TextView.class);
    target.teacherImg = finder.findRequiredViewAsType(source, R.id.teacher_Img, "field 'teacherImg'", RoundImageView.class);
    target.ciName = finder.findRequiredViewAsType(source, R.id.ciName, "field 'ciName'", TextView.class);
    target.coursePlan = finder.findRequiredViewAsType(source, R.id.course_plan, "field 'coursePlan'", TextView.class);
    target.qcode = finder.findRequiredViewAsType(source, R.id.qcode, "field 'qcode'", ImageView.class);
    target.invitor = finder.findRequiredViewAsType(source, R.id.invitor, "field 'invitor'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The first unbind sets target to null at its end, so any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views.
    target.titleView3 = null;
    target.teacherName = null;
    target.teacherImg = null;
    target.ciName = null;
    target.coursePlan = null;
    target.qcode = null;
    target.invitor = null;

    this.target = null;
  }
}
