/*
 * Supplies PelviDexApplication's worker factory. injectMembers pulls a HiltWorkerFactory from the
 * stored provider and assigns it through injectWorkerFactory, which is public and static, so it
 * can also be called without an injector instance.
 */
package com.pelvidex.app;

import com.pelvidex.app.di.HiltWorkerFactory;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PelviDexApplication_MembersInjector implements MembersInjector<PelviDexApplication> {
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  public PelviDexApplication_MembersInjector(Provider<HiltWorkerFactory> workerFactoryProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
  }

  public static MembersInjector<PelviDexApplication> create(
      Provider<HiltWorkerFactory> workerFactoryProvider) {
    return new PelviDexApplication_MembersInjector(workerFactoryProvider);
  }

  @Override
  public void injectMembers(PelviDexApplication instance) {
    // Calls get at each injection, so whether the application receives a shared factory depends on
    // how HiltWorkerFactory is bound.
    injectWorkerFactory(instance, workerFactoryProvider.get());
  }

  // Assigns the field directly, so PelviDexApplication.workerFactory must stay non-private.
  public static void injectWorkerFactory(PelviDexApplication instance,
      HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }
}
