/*
 * Looks up each view field of EvaluateStudentActivity by id when constructed, and sets those
 * fields back to null in unbind. Binding and unbinding are meant to happen once each, in that
 * order.
 */
package com.sc.lk.education.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sc.lk.education.R;
import com.sc.lk.education.view.CommomTitleView;
import com.sc.lk.education.view.DeletableEditText;
import com.sc.lk.education.view.StarBarView;

public class EvaluateStudentActivity_ViewBinding<T extends EvaluateStudentActivity> implements Unbinder {
  protected T target;

  /**
   * Each lookup fails with an error naming the field when its id is missing or its view has a
   * different type, so every field here is required in the layout.
   */
  public EvaluateStudentActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.titleView = finder.findRequiredViewAsType(source, R.id.titleView, "field 'titleView'", CommomTitleView.class);
    target.rv_book_ = finder.findRequiredViewAsType(source, R.id.rv_book_, "field 'rv_book_'", RecyclerView.class);
    target.starBar_AttitudeScore = finder.findRequiredViewAsType(source, R.id.starBar_AttitudeScore, "field 'starBar_AttitudeScore'", StarBarView.class);
    target.starBar_ActiveScore = finder.findRequiredViewAsType(source, R.id.starBar_ActiveScore, "field 'starBar_ActiveScore'", StarBarView.class);
    target.starBar_ReviewScore = finder.findRequiredViewAsType(source, R.id.starBar_ReviewScore, "field 'starBar_ReviewScore'", StarBarView.class);
    target.starBar_PraiseScore = finder.findRequiredViewAsType(source, R.id.starBar_PraiseScore, "field 'starBar_PraiseScore'", StarBarView.class);
    target.tv_AttitudeScore = finder.findRequiredViewAsType(source, R.id.tv_AttitudeScore, "field 'tv_AttitudeScore'", TextView.class);
    target.tv_ActiveScore = finder.findRequiredViewAsType(source, R.id.tv_ActiveScore, "field 'tv_ActiveScore'", TextView.class);
    target.tv_ReviewScore = finder.findRequiredViewAsType(source, R.id.tv_ReviewScore, "field 'tv_ReviewScore'", TextView.class);
    target.tv_PraiseScore = finder.findRequiredViewAsType(source, R.id.tv_PraiseScore, "field 'tv_PraiseScore'", TextView.class);
    target.et_evaluateContent = finder.findRequiredViewAsType(source, R.id.et_evaluateContent, "field 'et_evaluateContent'", DeletableEditText.class);
    target.tv_evaluate_ = finder.findRequiredViewAsType(source, R.id.tv_evaluate_, "field 'tv_evaluate_'", TextView.class);
  }

  /**
   * Clears every view field so the activity no longer holds its views after unbinding.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call throws, because target is set to null at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleView = null;
    target.rv_book_ = null;
    target.starBar_AttitudeScore = null;
    target.starBar_ActiveScore = null;
    target.starBar_ReviewScore = null;
    target.starBar_PraiseScore = null;
    target.tv_AttitudeScore = null;
    target.tv_ActiveScore = null;
    target.tv_ReviewScore = null;
    target.tv_PraiseScore = null;
    target.et_evaluateContent = null;
    target.tv_evaluate_ = null;

    // Dropping target is what makes a repeated unbind fail the check above.
    this.target = null;
  }
}
