/*
 * Binds the views of a course-detail screen to fields of its activity and clears them again. The
 * constructor looks up each view by resource id in the given source through the Finder and assigns
 * it, cast to the expected type, to the matching field of the target. unbind later sets every one
 * of those fields to null and drops the target. The binding must be created after the layout
 * exists in the source, and unbind may run only once.
 */
package com.sc.lk.education.ui.activity;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.sc.lk.education.R;
import com.sc.lk.education.view.ColumnHorizontalScrollView;
import com.sc.lk.education.view.ShadeButtomBorde;

/**
 * Holds the activity between binding and unbinding; the type bound lets subclasses of
 * CourseDetailActivity use the same binding.
 */
public class CourseDetailActivity_ViewBinding<T extends CourseDetailActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null as the sign that bindings were
   * already cleared.
   */
  protected T target;

  /**
   * Every lookup uses findRequiredViewAsType, and the quoted field description is passed along for
   * the Finder to use when it reports a problem; if one lookup throws, the fields assigned before
   * it stay set.
   */
  public CourseDetailActivity_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.mCollapsingToolbarLayout = finder.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);
    target.mToolbar = finder.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.app_bar_layout = finder.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'app_bar_layout'", AppBarLayout.class);
    target.img_cover = finder.findRequiredViewAsType(source, R.id.img_cover, "field 'img_cover'", ImageView.class);
    target.courseName = finder.findRequiredViewAsType(source, R.id.courseName, "field 'courseName'", TextView.class);
    target.coursePlan = finder.findRequiredViewAsType(source, R.id.coursePlan, "field 'coursePlan'", TextView.class);
    // shadeJoinLearning and morizontalScrollView are typed with this app's own view classes, so
    // the layout must hold those classes, or subclasses of them, at these ids.
    target.shadeJoinLearning = finder.findRequiredViewAsType(source, R.id.shadeJoinLearning, "field 'shadeJoinLearning'", ShadeButtomBorde.class);
    target.main_vp_container = finder.findRequiredViewAsType(source, R.id.main_vp_container, "field 'main_vp_container'", ViewPager.class);
    target.morizontalScrollView = finder.findRequiredViewAsType(source, R.id.morizontalScrollView, "field 'morizontalScrollView'", ColumnHorizontalScrollView.class);
    target.ciPrice = finder.findRequiredViewAsType(source, R.id.ciPrice, "field 'ciPrice'", TextView.class);
    // liMarkPrice and the two bottom layouts are checked only as LinearLayout, so any LinearLayout
    // subclass in the layout passes the type check.
    target.liMarkPrice = finder.findRequiredViewAsType(source, R.id.liMarkPrice, "field 'liMarkPrice'", LinearLayout.class);
    target.markPrice = finder.findRequiredViewAsType(source, R.id.markPrice, "field 'markPrice'", TextView.class);
    target.bottomLayout1 = finder.findRequiredViewAsType(source, R.id.bottomLayout1, "field 'bottomLayout1'", LinearLayout.class);
    target.bottomLayout2 = finder.findRequiredViewAsType(source, R.id.bottomLayout2, "field 'bottomLayout2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // Copying to a local lets the null check and the clearing below work on one reference.
    T target = this.target;
    // A second unbind finds the field already null and fails here instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field releases the activity's references to the views, so the view tree is not
    // held through these fields after unbind.
    target.mCollapsingToolbarLayout = null;
    target.mToolbar = null;
    target.app_bar_layout = null;
    target.img_cover = null;
    target.courseName = null;
    target.coursePlan = null;
    target.shadeJoinLearning = null;
    target.main_vp_container = null;
    target.morizontalScrollView = null;
    target.ciPrice = null;
    target.liMarkPrice = null;
    target.markPrice = null;
    target.bottomLayout1 = null;
    target.bottomLayout2 = null;

    // Clearing the target last makes any later call hit the check above.
    this.target = null;
  }
}
