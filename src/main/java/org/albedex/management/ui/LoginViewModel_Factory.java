/*
 * Builds LoginViewModel for Dagger from two dependencies, a BackendRepository and a SessionStore,
 * each read from its provider when get is called.
 */
package org.albedex.management.ui;

import dagger.internal.Factory;
import dagger.internal.Provider;

import org.albedex.management.data.BackendRepository;
import org.albedex.management.data.SessionStore;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  private final Provider<BackendRepository> repositoryProvider;

  /**
   * Same SessionStore provider type that RootViewModel_Factory and BackendRepository_Factory
   * receive; whether they all get one shared object depends on the store's binding.
   */
  private final Provider<SessionStore> sessionStoreProvider;

  private LoginViewModel_Factory(Provider<BackendRepository> repositoryProvider,
      Provider<SessionStore> sessionStoreProvider) {
    this.repositoryProvider = repositoryProvider;
    this.sessionStoreProvider = sessionStoreProvider;
  }

  /**
   * Argument order matters: the repository goes first and the session store second, as newInstance
   * passes them to LoginViewModel's constructor.
   */
  @Override
  public LoginViewModel get() {
    return newInstance(repositoryProvider.get(), sessionStoreProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<BackendRepository> repositoryProvider,
      Provider<SessionStore> sessionStoreProvider) {
    return new LoginViewModel_Factory(repositoryProvider, sessionStoreProvider);
  }

  public static LoginViewModel newInstance(BackendRepository repository,
      SessionStore sessionStore) {
    return new LoginViewModel(repository, sessionStore);
  }
}
