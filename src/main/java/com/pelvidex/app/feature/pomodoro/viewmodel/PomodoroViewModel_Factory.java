/*
 * Produces PomodoroViewModel objects from a PelviDexRepository and a BillingRepository. get reads
 * both from their providers and passes them in that order to the constructor through newInstance.
 */
package com.pelvidex.app.feature.pomodoro.viewmodel;

import com.pelvidex.app.data.repository.PelviDexRepository;
import com.pelvidex.app.feature.billing.data.BillingRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PomodoroViewModel_Factory implements Factory<PomodoroViewModel> {
  private final Provider<PelviDexRepository> repositoryProvider;

  private final Provider<BillingRepository> billingRepositoryProvider;

  public PomodoroViewModel_Factory(Provider<PelviDexRepository> repositoryProvider,
      Provider<BillingRepository> billingRepositoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.billingRepositoryProvider = billingRepositoryProvider;
  }

  /**
   * No instance is reused: each call fetches both dependencies again and constructs a new view
   * model, so any sharing of the repositories comes from the providers' own scoping.
   */
  @Override
  public PomodoroViewModel get() {
    return newInstance(repositoryProvider.get(), billingRepositoryProvider.get());
  }

  public static PomodoroViewModel_Factory create(Provider<PelviDexRepository> repositoryProvider,
      Provider<BillingRepository> billingRepositoryProvider) {
    return new PomodoroViewModel_Factory(repositoryProvider, billingRepositoryProvider);
  }

  /**
   * Builds the view model from values that are already resolved; the order, app repository first
   * and billing repository second, must match PomodoroViewModel's constructor.
   */
  public static PomodoroViewModel newInstance(PelviDexRepository repository,
      BillingRepository billingRepository) {
    return new PomodoroViewModel(repository, billingRepository);
  }
}
