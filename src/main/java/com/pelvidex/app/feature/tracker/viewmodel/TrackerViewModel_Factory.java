/*
 * Builds TrackerViewModel instances for Dagger from three providers held as fields: a
 * PelviDexRepository, a BillingRepository and a Context. get() asks each provider for a value at
 * call time and hands them to newInstance, which constructs a new ViewModel on every call.
 * create() wraps a set of providers into a factory.
 */
package com.pelvidex.app.feature.tracker.viewmodel;

import android.content.Context;

import com.pelvidex.app.data.repository.PelviDexRepository;
import com.pelvidex.app.feature.billing.data.BillingRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class TrackerViewModel_Factory implements Factory<TrackerViewModel> {
  private final Provider<PelviDexRepository> repositoryProvider;

  private final Provider<BillingRepository> billingRepositoryProvider;

  private final Provider<Context> contextProvider;

  public TrackerViewModel_Factory(Provider<PelviDexRepository> repositoryProvider,
      Provider<BillingRepository> billingRepositoryProvider, Provider<Context> contextProvider) {
    this.repositoryProvider = repositoryProvider;
    this.billingRepositoryProvider = billingRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public TrackerViewModel get() {
    // Providers are read in constructor argument order: repository, billing repository, then
    // context.
    return newInstance(repositoryProvider.get(), billingRepositoryProvider.get(), contextProvider.get());
  }

  public static TrackerViewModel_Factory create(
      Provider<PelviDexRepository> repositoryProvider,
      Provider<BillingRepository> billingRepositoryProvider, Provider<Context> contextProvider) {
    return new TrackerViewModel_Factory(repositoryProvider, billingRepositoryProvider, contextProvider);
  }

  /**
   * Constructs the ViewModel directly from values the caller already holds, skipping the
   * providers; get() also routes through here.
   */
  public static TrackerViewModel newInstance(PelviDexRepository repository,
      BillingRepository billingRepository, Context context) {
    return new TrackerViewModel(repository, billingRepository, context);
  }
}
