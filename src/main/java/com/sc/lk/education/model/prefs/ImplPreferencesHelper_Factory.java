/*
 * Dagger factory kept as the single enum INSTANCE; create() hands out that same object, while each
 * get() builds a new ImplPreferencesHelper.
 */
package com.sc.lk.education.model.prefs;

import dagger.internal.Factory;

/**
 * 配置文件工厂
 */
public enum ImplPreferencesHelper_Factory implements Factory<ImplPreferencesHelper> {

    INSTANCE;
    @Override public ImplPreferencesHelper get() {
        return new ImplPreferencesHelper();
    }

    public static Factory<ImplPreferencesHelper> create() {
        return INSTANCE;
    }
}
