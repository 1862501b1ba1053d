/*
 * Dagger factory for ImplPreferencesHelper, held as a single enum constant; every get call builds
 * a new helper rather than reusing one.
 */
package com.sc.e21education.model.prefs;

import dagger.internal.Factory;

public enum  ImplPreferencesHelper_Factory implements Factory<ImplPreferencesHelper> {
  INSTANCE;

  /**
   * Returns the factory for {@link ImplPreferencesHelper}.
   */
  public static Factory<ImplPreferencesHelper> create() {
    return INSTANCE;
  }

  @Override
  public ImplPreferencesHelper get() {
    return new ImplPreferencesHelper();
  }
}
