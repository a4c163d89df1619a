/*
 * Supplies BillingViewModel objects: get reads a BillingRepository and then a Context from their
 * providers and hands both to the constructor through newInstance.
 */
package com.pelvidex.app.feature.billing.viewmodel;

import android.content.Context;

import com.pelvidex.app.feature.billing.data.BillingRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BillingViewModel_Factory implements Factory<BillingViewModel> {
  private final Provider<BillingRepository> billingRepositoryProvider;

  private final Provider<Context> contextProvider;

  public BillingViewModel_Factory(Provider<BillingRepository> billingRepositoryProvider,
      Provider<Context> contextProvider) {
    this.billingRepositoryProvider = billingRepositoryProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public BillingViewModel get() {
    return newInstance(billingRepositoryProvider.get(), contextProvider.get());
  }

  public static BillingViewModel_Factory create(
      Provider<BillingRepository> billingRepositoryProvider, Provider<Context> contextProvider) {
    return new BillingViewModel_Factory(billingRepositoryProvider, contextProvider);
  }

  /**
   * Builds the view model directly from values that are already resolved, so a caller needs no
   * providers; the argument order, repository first and context second, must stay aligned with
   * BillingViewModel's constructor.
   */
  public static BillingViewModel newInstance(BillingRepository billingRepository,
      Context context) {
    return new BillingViewModel(billingRepository, context);
  }
}
