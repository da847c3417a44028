/*
 * Creates EventDetailsViewModel objects for Dagger, handing each one the BackendRepository its
 * provider returns.
 */
package org.albedex.management.ui;

import dagger.internal.Factory;
import dagger.internal.Provider;

import org.albedex.management.data.BackendRepository;

public final class EventDetailsViewModel_Factory implements Factory<EventDetailsViewModel> {
  private final Provider<BackendRepository> repositoryProvider;

  private EventDetailsViewModel_Factory(Provider<BackendRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public EventDetailsViewModel get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * The constructor is private, so this static method is the only way to obtain the factory.
   */
  public static EventDetailsViewModel_Factory create(Provider<BackendRepository> repositoryProvider) {
    return new EventDetailsViewModel_Factory(repositoryProvider);
  }

  /**
   * Takes an already-built repository, so callers or tests can construct the view model without
   * any provider.
   */
  public static EventDetailsViewModel newInstance(BackendRepository repository) {
    return new EventDetailsViewModel(repository);
  }
}
