/*
 * Supplies WirdViewModel instances to Dagger, passing each the BackendRepository its provider
 * yields.
 */
package org.albedex.management.ui;

import dagger.internal.Factory;
import dagger.internal.Provider;

import org.albedex.management.data.BackendRepository;

public final class WirdViewModel_Factory implements Factory<WirdViewModel> {
  private final Provider<BackendRepository> repositoryProvider;

  private WirdViewModel_Factory(Provider<BackendRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public WirdViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * Static entry point, since the constructor is private; it only stores the provider and resolves
   * nothing until get runs.
   */
  public static WirdViewModel_Factory create(Provider<BackendRepository> repositoryProvider) {
    return new WirdViewModel_Factory(repositoryProvider);
  }

  /**
   * Skips providers entirely when a repository is already at hand.
   */
  public static WirdViewModel newInstance(BackendRepository repository) {
    return new WirdViewModel(repository);
  }
}
