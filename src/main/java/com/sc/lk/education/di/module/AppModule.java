/*
 * Dagger bindings for the app graph: an ApiService made by RetrofitManager for
 * ApiService.BASE_URL, RetrofitHelper bound as HttpHelper, ImplPreferencesHelper bound as
 * PreferencesHelper, and a DataManager built from the last two. All are @Singleton, so the
 * component creates each once.
 */
package com.sc.lk.education.di.module;

import com.sc.lk.education.model.DataManager;
import com.sc.lk.education.model.http.HttpHelper;
import com.sc.lk.education.model.http.RetrofitHelper;
import com.sc.lk.education.model.http.RetrofitManager;
import com.sc.lk.education.model.http.api.ApiService;
import com.sc.lk.education.model.prefs.ImplPreferencesHelper;
import com.sc.lk.education.model.prefs.PreferencesHelper;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

@Module
public class AppModule {
    @Provides
    @Singleton
    ApiService provideApiService() {
        return RetrofitManager.get().with(ApiService.BASE_URL).create(ApiService.class);
    }

    @Provides
    @Singleton
    HttpHelper provideHttpHelper(RetrofitHelper retrofitHelper) {
        // Binding the concrete helper to its interface lets DataManager depend only on HttpHelper.
        return retrofitHelper;
    }

    @Provides
    @Singleton
    PreferencesHelper providePreferencesHelper(ImplPreferencesHelper implPreferencesHelper) {
        return implPreferencesHelper;
    }

    @Provides
    @Singleton
    DataManager provideDataManager(HttpHelper httpHelper, PreferencesHelper preferencesHelper) {
        return new DataManager(httpHelper, preferencesHelper);
    }
}
