/*
 * Entry point for binding the friend detail screen: the untyped bind casts its target to
 * FriendDetailActivity and delegates to the typed bind, which returns a new
 * FriendDetailActivityUnbinder holding the bound views.
 */
package com.sc.e21education.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class FriendDetailActivity_ViewBinder implements ViewBinder {
    public Unbinder bind(Finder finder, FriendDetailActivity target, Object source) {
        return new FriendDetailActivityUnbinder<>(target, finder, source);
    }

    @Override
    public Unbinder bind(Finder finder, Object target, Object source) {
        return bind(finder, (FriendDetailActivity) target, source);
    }
}
