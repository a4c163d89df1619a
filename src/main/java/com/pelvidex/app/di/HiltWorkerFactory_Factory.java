/*
 * Builds HiltWorkerFactory through its constructor from a Context and a PelviDexRepository.
 * AppModule_ProvideHiltWorkerFactoryFactory obtains the same type through the module method
 * instead. Each get() constructs a new factory object.
 */
package com.pelvidex.app.di;

import android.content.Context;

import com.pelvidex.app.data.repository.PelviDexRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HiltWorkerFactory_Factory implements Factory<HiltWorkerFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<PelviDexRepository> repositoryProvider;

  public HiltWorkerFactory_Factory(Provider<Context> contextProvider,
      Provider<PelviDexRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public HiltWorkerFactory get() {
    return newInstance(contextProvider.get(), repositoryProvider.get());
  }

  public static HiltWorkerFactory_Factory create(Provider<Context> contextProvider,
      Provider<PelviDexRepository> repositoryProvider) {
    return new HiltWorkerFactory_Factory(contextProvider, repositoryProvider);
  }

  public static HiltWorkerFactory newInstance(Context context, PelviDexRepository repository) {
    // No null check is applied here, unlike the module route, because a constructor call cannot
    // return null.
    return new HiltWorkerFactory(context, repository);
  }
}
