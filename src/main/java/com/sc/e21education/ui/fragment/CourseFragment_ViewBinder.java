/*
 * Butter Knife binding entry for CourseFragment: bind hands the target, finder and source to a new
 * CourseFragmentUnbinder and returns it.
 */
package com.sc.e21education.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class CourseFragment_ViewBinder implements ViewBinder<CourseFragment> {
    @Override
    public Unbinder bind(Finder finder, CourseFragment target, Object source) {
        return new CourseFragmentUnbinder<>(target, finder, source);
    }
}
