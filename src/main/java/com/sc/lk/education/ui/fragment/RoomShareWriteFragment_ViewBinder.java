/*
 * Butter Knife binder that builds a RoomShareWriteFragment_ViewBinding for the given fragment,
 * resolving its views from the supplied source through the Finder.
 */
package com.sc.lk.education.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RoomShareWriteFragment_ViewBinder implements ViewBinder<RoomShareWriteFragment> {
    @Override
    public Unbinder bind(Finder finder, RoomShareWriteFragment target, Object source) {
        return new RoomShareWriteFragment_ViewBinding<>(target, finder, source);
    }
}
