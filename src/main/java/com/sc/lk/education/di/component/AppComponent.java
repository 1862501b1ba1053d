/*
 * Root Dagger component for the app graph, built from AppModule; it hands out the DataManager and
 * the preferences helper.
 */
package com.sc.lk.education.di.component;

import com.sc.lk.education.di.module.AppModule;
import com.sc.lk.education.model.DataManager;
import com.sc.lk.education.model.prefs.ImplPreferencesHelper;

import javax.inject.Singleton;

import dagger.Component;

@Singleton
@Component(modules = AppModule.class)
public interface AppComponent {

    DataManager getDataManager(); //数据中心

    ImplPreferencesHelper preferencesHelper(); //提供sp帮助类
}
