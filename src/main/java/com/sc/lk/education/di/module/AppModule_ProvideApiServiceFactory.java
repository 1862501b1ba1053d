/*
 * Dagger factory that calls AppModule.provideApiService on each get and rejects a null result with
 * a NullPointerException. DaggerAppComponent wraps it in ScopedProvider, so the call happens only
 * once per component.
 */
package com.sc.lk.education.di.module;

import com.sc.lk.education.model.http.api.ApiService;

import dagger.internal.Factory;

public final class AppModule_ProvideApiServiceFactory implements Factory<ApiService> {
  private final AppModule module;

  public AppModule_ProvideApiServiceFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ApiService get() {
    ApiService provided = module.provideApiService();
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<ApiService> create(AppModule module) {
    return new AppModule_ProvideApiServiceFactory(module);
  }
}
