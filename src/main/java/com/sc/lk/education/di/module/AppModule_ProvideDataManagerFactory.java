/*
 * Dagger factory for DataManager. Each get pulls an HttpHelper and a PreferencesHelper from the
 * given providers and passes them to AppModule.provideDataManager, refusing a null result.
 */
package com.sc.lk.education.di.module;

import com.sc.lk.education.model.DataManager;
import com.sc.lk.education.model.http.HttpHelper;
import com.sc.lk.education.model.prefs.PreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModule_ProvideDataManagerFactory implements Factory<DataManager> {
  private final AppModule module;
  private final Provider<HttpHelper> httpHelperProvider;
  private final Provider<PreferencesHelper> preferencesHelperProvider;

  public AppModule_ProvideDataManagerFactory(AppModule module, Provider<HttpHelper> httpHelperProvider, Provider<PreferencesHelper> preferencesHelperProvider) {
    // The asserts check arguments only when the JVM runs with assertions enabled; otherwise a null
    // argument fails later, at the first get.
    assert module != null;
    this.module = module;
    assert httpHelperProvider != null;
    this.httpHelperProvider = httpHelperProvider;
    assert preferencesHelperProvider != null;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  @Override
  public DataManager get() {
    // Both dependencies are fetched on every get, so any sharing comes from the providers passed
    // in; DaggerAppComponent passes scoped ones.
    DataManager provided = module.provideDataManager(httpHelperProvider.get(), preferencesHelperProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataManager> create(AppModule module, Provider<HttpHelper> httpHelperProvider, Provider<PreferencesHelper> preferencesHelperProvider) {
    return new AppModule_ProvideDataManagerFactory(module, httpHelperProvider, preferencesHelperProvider);
  }
}
