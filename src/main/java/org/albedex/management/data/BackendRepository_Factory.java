/*
 * Builds BackendRepository for Dagger from an ApiFactory and a SessionStore, both fetched from
 * providers at the moment an instance is requested.
 */
package org.albedex.management.data;

import dagger.internal.Factory;
import dagger.internal.Provider;

import org.albedex.management.data.api.ApiFactory;

public final class BackendRepository_Factory implements Factory<BackendRepository> {
  private final Provider<ApiFactory> apiFactoryProvider;

  private final Provider<SessionStore> sessionStoreProvider;

  private BackendRepository_Factory(Provider<ApiFactory> apiFactoryProvider,
      Provider<SessionStore> sessionStoreProvider) {
    this.apiFactoryProvider = apiFactoryProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  /**
   * Pulls both dependencies on every call and does no caching itself, so each call returns a new
   * repository; any sharing comes from how the component wraps this factory.
   */
  @Override
  public BackendRepository get() {
    return newInstance(apiFactoryProvider.get(), sessionStoreProvider.get());
  }

  public static BackendRepository_Factory create(Provider<ApiFactory> apiFactoryProvider,
      Provider<SessionStore> sessionStoreProvider) {
    return new BackendRepository_Factory(apiFactoryProvider, sessionStoreProvider);
  }

  public static BackendRepository newInstance(ApiFactory apiFactory, SessionStore sessionStore) {
    return new BackendRepository(apiFactory, sessionStore);
  }
}
