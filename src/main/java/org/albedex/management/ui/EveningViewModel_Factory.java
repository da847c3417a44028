/*
 * Supplies EveningViewModel instances to Dagger, each built around a BackendRepository taken from
 * the stored provider.
 */
package org.albedex.management.ui;

import dagger.internal.Factory;
import dagger.internal.Provider;

import org.albedex.management.data.BackendRepository;

public final class EveningViewModel_Factory implements Factory<EveningViewModel> {
  private final Provider<BackendRepository> repositoryProvider;

  private EveningViewModel_Factory(Provider<BackendRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Queries the provider on every call, so whether the repository is the same object each time
   * depends on how it is bound.
   */
  @Override
  public EveningViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static EveningViewModel_Factory create(Provider<BackendRepository> repositoryProvider) {
    return new EveningViewModel_Factory(repositoryProvider);
  }

  public static EveningViewModel newInstance(BackendRepository repository) {
    return new EveningViewModel(repository);
  }
}
