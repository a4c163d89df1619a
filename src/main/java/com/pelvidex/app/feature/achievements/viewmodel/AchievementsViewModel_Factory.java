/*
 * Creates AchievementsViewModel from the repository, the billing repository and a Context, each
 * drawn from its own provider when get() runs. create stores the three providers, get resolves
 * them in constructor order, and newInstance makes the only constructor call in this file.
 */
package com.pelvidex.app.feature.achievements.viewmodel;

import android.content.Context;

import com.pelvidex.app.data.repository.PelviDexRepository;
import com.pelvidex.app.feature.billing.data.BillingRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AchievementsViewModel_Factory implements Factory<AchievementsViewModel> {
  /**
   * Providers are held rather than instances, so each get() receives whatever the bindings supply
   * at that moment. If the repository binding is unscoped, for example, that is a new repository
   * on every call.
   */
  private final Provider<PelviDexRepository> repositoryProvider;

  private final Provider<BillingRepository> billingRepositoryProvider;

  private final Provider<Context> contextProvider;

  public AchievementsViewModel_Factory(Provider<PelviDexRepository> repositoryProvider,
      Provider<BillingRepository> billingRepositoryProvider, Provider<Context> contextProvider) {
    this.repositoryProvider = repositoryProvider;
    this.billingRepositoryProvider = billingRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public AchievementsViewModel get() {
    return newInstance(repositoryProvider.get(), billingRepositoryProvider.get(), contextProvider.get());
  }

  public static AchievementsViewModel_Factory create(
      Provider<PelviDexRepository> repositoryProvider,
      Provider<BillingRepository> billingRepositoryProvider, Provider<Context> contextProvider) {
    return new AchievementsViewModel_Factory(repositoryProvider, billingRepositoryProvider, contextProvider);
  }

  public static AchievementsViewModel newInstance(PelviDexRepository repository,
      BillingRepository billingRepository, Context context) {
    // Argument order is repository, billing repository, context. Any change to the view model
    // constructor has to be mirrored here and in get().
    return new AchievementsViewModel(repository, billingRepository, context);
  }
}
