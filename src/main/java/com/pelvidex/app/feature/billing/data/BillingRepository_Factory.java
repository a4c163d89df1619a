/*
 * Builds BillingRepository instances by taking a Context and a PelviDexDatabase from two providers
 * on each get call and passing them to the repository constructor through newInstance.
 */
package com.pelvidex.app.feature.billing.data;

import android.content.Context;

import com.pelvidex.app.data.db.PelviDexDatabase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BillingRepository_Factory implements Factory<BillingRepository> {
  private final Provider<Context> contextProvider;

  private final Provider<PelviDexDatabase> databaseProvider;

  public BillingRepository_Factory(Provider<Context> contextProvider,
      Provider<PelviDexDatabase> databaseProvider) {
    this.contextProvider = contextProvider;
    this.databaseProvider = databaseProvider;
  }

  /**
   * Both providers are asked again on every call and a new repository is constructed each time;
   * whether the Context or database is shared depends on how those providers are scoped.
   */
  @Override
  public BillingRepository get() {
    return newInstance(contextProvider.get(), databaseProvider.get());
  }

  public static BillingRepository_Factory create(Provider<Context> contextProvider,
      Provider<PelviDexDatabase> databaseProvider) {
    return new BillingRepository_Factory(contextProvider, databaseProvider);
  }

  public static BillingRepository newInstance(Context context, PelviDexDatabase database) {
    return new BillingRepository(context, database);
  }
}
