/*
 * Produces MorningViewModel instances for Dagger, each wrapping a BackendRepository drawn from the
 * held provider.
 */
package org.albedex.management.ui;

import dagger.internal.Factory;
import dagger.internal.Provider;

import org.albedex.management.data.BackendRepository;

public final class MorningViewModel_Factory implements Factory<MorningViewModel> {
  private final Provider<BackendRepository> repositoryProvider;

  private MorningViewModel_Factory(Provider<BackendRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * No caching here: every call builds a new view model and resolves the provider again.
   */
  @Override
  public MorningViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  public static MorningViewModel_Factory create(Provider<BackendRepository> repositoryProvider) {
    return new MorningViewModel_Factory(repositoryProvider);
  }

  public static MorningViewModel newInstance(BackendRepository repository) {
    return new MorningViewModel(repository);
  }
}
