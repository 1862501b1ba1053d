/*
 * Butter Knife binding entry for EvaluateStudentFragment: bind creates an
 * EvaluateStudentFragmentUnbinder from the target, finder and source and returns it to the caller.
 */
package com.sc.e21education.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class EvaluateStudentFragment_ViewBinder implements ViewBinder<EvaluateStudentFragment> {
    @Override
    public Unbinder bind(Finder finder, EvaluateStudentFragment target, Object source) {
        return new EvaluateStudentFragmentUnbinder<>(target, finder, source);
    }
}
