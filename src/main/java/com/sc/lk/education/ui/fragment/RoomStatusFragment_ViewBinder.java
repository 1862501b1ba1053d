/*
 * Butter Knife binder that creates a RoomStatusFragment_ViewBinding to fill the fragment's two
 * text views from the given source.
 */
package com.sc.lk.education.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class RoomStatusFragment_ViewBinder implements ViewBinder<RoomStatusFragment> {
    @Override
    public Unbinder bind(Finder finder, RoomStatusFragment target, Object source) {
        return new RoomStatusFragment_ViewBinding<>(target, finder, source);
    }
}
