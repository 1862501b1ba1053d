/*
 * Dagger factory that takes an ImplPreferencesHelper from its provider and passes it to
 * AppModule.providePreferencesHelper, which returns it as the PreferencesHelper binding; a null
 * result throws.
 */
package com.sc.lk.education.di.module;

import com.sc.lk.education.model.prefs.ImplPreferencesHelper;
import com.sc.lk.education.model.prefs.PreferencesHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppModule_ProvidePreferencesHelperFactory implements Factory<PreferencesHelper> {
  private final AppModule module;
  private final Provider<ImplPreferencesHelper> implPreferencesHelperProvider;

  public AppModule_ProvidePreferencesHelperFactory(AppModule module, Provider<ImplPreferencesHelper> implPreferencesHelperProvider) {
    assert module != null;
    this.module = module;
    assert implPreferencesHelperProvider != null;
    this.implPreferencesHelperProvider = implPreferencesHelperProvider;
  }

  @Override
  public PreferencesHelper get() {
    // Nothing is cached here: each get asks the provider again. Only the ScopedProvider wrapper in
    // DaggerAppComponent makes the result one shared instance.
    PreferencesHelper provided = module.providePreferencesHelper(implPreferencesHelperProvider.get());
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<PreferencesHelper> create(AppModule module, Provider<ImplPreferencesHelper> implPreferencesHelperProvider) {
    return new AppModule_ProvidePreferencesHelperFactory(module, implPreferencesHelperProvider);
  }
}
