/*
 * Dagger-generated implementation of AppComponent. initialize wires a provider chain in dependency
 * order: ApiService, RetrofitHelper on top of it, HttpHelper, PreferencesHelper, and finally
 * DataManager built from the last two. Every AppModule binding is wrapped in ScopedProvider, so it
 * is created on first get and then reused. Instances come only through the Builder, which requires
 * an AppModule.
 */
package com.sc.lk.education.di.component;

import com.sc.lk.education.di.module.AppModule;
import com.sc.lk.education.di.module.AppModule_ProvideApiServiceFactory;
import com.sc.lk.education.di.module.AppModule_ProvideDataManagerFactory;
import com.sc.lk.education.di.module.AppModule_ProvideHttpHelperFactory;
import com.sc.lk.education.di.module.AppModule_ProvidePreferencesHelperFactory;
import com.sc.lk.education.model.DataManager;
import com.sc.lk.education.model.http.HttpHelper;
import com.sc.lk.education.model.http.RetrofitHelper;
import com.sc.lk.education.model.http.RetrofitHelper_Factory;
import com.sc.lk.education.model.http.api.ApiService;
import com.sc.lk.education.model.prefs.ImplPreferencesHelper;
import com.sc.lk.education.model.prefs.ImplPreferencesHelper_Factory;
import com.sc.lk.education.model.prefs.PreferencesHelper;

import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  private Provider<ApiService> provideApiServiceProvider;
  private Provider<RetrofitHelper> retrofitHelperProvider;
  private Provider<HttpHelper> provideHttpHelperProvider;
  private Provider<PreferencesHelper> providePreferencesHelperProvider;
  private Provider<DataManager> provideDataManagerProvider;

  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // Each provider is built before any factory that takes it, because the factories keep the
    // provider references given at creation; reordering would hand them null.
    this.provideApiServiceProvider =
        ScopedProvider.create(AppModule_ProvideApiServiceFactory.create(builder.appModule));
    // RetrofitHelper's own provider is not scoped. It is reached only through the scoped
    // HttpHelper provider, so it is asked for once.
    this.retrofitHelperProvider = RetrofitHelper_Factory.create(provideApiServiceProvider);
    this.provideHttpHelperProvider =
        ScopedProvider.create(
            AppModule_ProvideHttpHelperFactory.create(builder.appModule, retrofitHelperProvider));
    this.providePreferencesHelperProvider =
        ScopedProvider.create(
            AppModule_ProvidePreferencesHelperFactory.create(
                builder.appModule, ImplPreferencesHelper_Factory.create()));
    this.provideDataManagerProvider =
        ScopedProvider.create(
            AppModule_ProvideDataManagerFactory.create(
                builder.appModule, provideHttpHelperProvider, providePreferencesHelperProvider));
  }

  @Override
  public DataManager getDataManager() {
    return provideDataManagerProvider.get();
  }

  @Override
  public ImplPreferencesHelper preferencesHelper() {
    // This does not go through the scoped providePreferencesHelperProvider built in initialize,
    // but through a freshly created factory.
    return ImplPreferencesHelper_Factory.create().get();
  }

  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    public AppComponent build() {
      // build fails fast when appModule was never set, since every binding needs it.
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      return new DaggerAppComponent(this);
    }

    public Builder appModule(AppModule appModule) {
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }
  }
}
