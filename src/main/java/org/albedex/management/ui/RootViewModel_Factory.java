/*
 * Creates RootViewModel for Dagger; unlike the other view-model factories here, it depends on a
 * SessionStore rather than a BackendRepository.
 */
package org.albedex.management.ui;

import dagger.internal.Factory;
import dagger.internal.Provider;

import org.albedex.management.data.SessionStore;

public final class RootViewModel_Factory implements Factory<RootViewModel> {
  private final Provider<SessionStore> sessionStoreProvider;

  private RootViewModel_Factory(Provider<SessionStore> sessionStoreProvider) {
    this.sessionStoreProvider = sessionStoreProvider;
  }

  /**
   * Resolves the store through the provider on each call and builds a fresh view model.
   */
  @Override
  public RootViewModel get() {
    return newInstance(sessionStoreProvider.get());
  }

  public static RootViewModel_Factory create(Provider<SessionStore> sessionStoreProvider) {
    return new RootViewModel_Factory(sessionStoreProvider);
  }

  public static RootViewModel newInstance(SessionStore sessionStore) {
    return new RootViewModel(sessionStore);
  }
}
