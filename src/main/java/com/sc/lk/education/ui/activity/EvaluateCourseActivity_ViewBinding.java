/*
 * Looks up the eight views that EvaluateCourseActivity marks with BindView and assigns them to its
 * fields. Binding happens in the constructor and stays until unbind sets each field back to null.
 * After that the target reference is cleared, so the activity can no longer be reached through
 * this object.
 */
package com.sc.lk.education.ui.activity;

import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sc.lk.education.R;
import com.sc.lk.education.view.CommomTitleView;
import com.sc.lk.education.view.DeletableEditText;
import com.sc.lk.education.view.FlowGroupMutinyView;
import com.sc.lk.education.view.StarBarView;

public class EvaluateCourseActivity_ViewBinding<T extends EvaluateCourseActivity> implements Unbinder {
  protected T target;

  public EvaluateCourseActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // Each lookup fails, naming the field in its message, if the layout lacks the id or the view
    // has another type; binding stops at the first such failure.
    target.titleView = finder.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", CommomTitleView.class);
    target.starBar = finder.findRequiredViewAsType(source, R.id.starBar, "field 'starBar'", StarBarView.class);
    target.evaluateGrade = finder.findRequiredViewAsType(source, R.id.evaluateGrade, "field 'evaluateGrade'", TextView.class);
    target.gvEvaluate = finder.findRequiredViewAsType(source, R.id.gvEvaluate, "field 'gvEvaluate'", FlowGroupMutinyView.class);
    target.et_evaluateContent = finder.findRequiredViewAsType(source, R.id.et_evaluateContent, "field 'et_evaluateContent'", DeletableEditText.class);
    target.submit = finder.findRequiredViewAsType(source, R.id.submit, "field 'submit'", TextView.class);
    target.mainSv = finder.findRequiredViewAsType(source, R.id.mainSv, "field 'mainSv'", ScrollView.class);
    target.noData = finder.findRequiredViewAsType(source, R.id.noData, "field 'noData'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is nulled at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.starBar = null;
    target.evaluateGrade = null;
    target.gvEvaluate = null;
    target.et_evaluateContent = null;
    target.submit = null;
    target.mainSv = null;
    target.noData = null;

    this.target = null;
  }
}
