/*
 * Exposes the HiltWorkerFactory that AppModule.provideHiltWorkerFactory builds from a Context and
 * a PelviDexRepository. Each get() fetches both dependencies again and calls the module method
 * again.
 */
package com.pelvidex.app.di;

import android.content.Context;

import com.pelvidex.app.data.repository.PelviDexRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class AppModule_ProvideHiltWorkerFactoryFactory implements Factory<HiltWorkerFactory> {
  private final Provider<Context> contextProvider;

  private final Provider<PelviDexRepository> repositoryProvider;

  public AppModule_ProvideHiltWorkerFactoryFactory(Provider<Context> contextProvider,
      Provider<PelviDexRepository> repositoryProvider) {
    this.contextProvider = contextProvider;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public HiltWorkerFactory get() {
    return provideHiltWorkerFactory(contextProvider.get(), repositoryProvider.get());
  }

  public static AppModule_ProvideHiltWorkerFactoryFactory create(Provider<Context> contextProvider,
      Provider<PelviDexRepository> repositoryProvider) {
    return new AppModule_ProvideHiltWorkerFactoryFactory(contextProvider, repositoryProvider);
  }

  public static HiltWorkerFactory provideHiltWorkerFactory(Context context,
      PelviDexRepository repository) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a caller of this binding never receives a null factory.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideHiltWorkerFactory(context, repository));
  }
}
