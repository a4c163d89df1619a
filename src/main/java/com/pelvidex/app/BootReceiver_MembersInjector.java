/*
 * Fills a BootReceiver's repository field. Hilt calls injectMembers, which fetches one repository
 * from the stored provider and passes it to the static setter.
 */
package com.pelvidex.app;

import com.pelvidex.app.data.repository.PelviDexRepository;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class BootReceiver_MembersInjector implements MembersInjector<BootReceiver> {
  private final Provider<PelviDexRepository> repositoryProvider;

  public BootReceiver_MembersInjector(Provider<PelviDexRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  public static MembersInjector<BootReceiver> create(
      Provider<PelviDexRepository> repositoryProvider) {
    return new BootReceiver_MembersInjector(repositoryProvider);
  }

  @Override
  public void injectMembers(BootReceiver instance) {
    // Asks the provider at each call, so the binding's scope decides whether receivers share one
    // repository.
    injectRepository(instance, repositoryProvider.get());
  }

  // Writes the field directly, so BootReceiver.repository cannot be private.
  public static void injectRepository(BootReceiver instance, PelviDexRepository repository) {
    instance.repository = repository;
  }
}
