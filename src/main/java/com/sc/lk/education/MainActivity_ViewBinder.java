/*
 * ButterKnife view binder for MainActivity: bind casts the target to MainActivity and returns a
 * MainActivity_ViewBinding built from the finder and source.
 */
package com.sc.lk.education;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MainActivity_ViewBinder implements ViewBinder {
    public Unbinder bindViews(Finder finder, MainActivity target, Object source) {
        return new MainActivity_ViewBinding<>(target, finder, source);
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bindViews(finder, (MainActivity) target, source);
    }
}
