/*
 * Supplies PelviDexDatabase to the graph from a single Context dependency. The static
 * providePelviDexDatabase can also be called directly with a Context, bypassing the provider.
 */
package com.pelvidex.app.di;

import android.content.Context;

import com.pelvidex.app.data.db.PelviDexDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Database creation is left to AppModule.providePelviDexDatabase, which is called again on every
 * get().
 */
public final class AppModule_ProvidePelviDexDatabaseFactory implements Factory<PelviDexDatabase> {
  private final Provider<Context> contextProvider;

  public AppModule_ProvidePelviDexDatabaseFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PelviDexDatabase get() {
    return providePelviDexDatabase(contextProvider.get());
  }

  public static AppModule_ProvidePelviDexDatabaseFactory create(
      Provider<Context> contextProvider) {
    return new AppModule_ProvidePelviDexDatabaseFactory(contextProvider);
  }

  public static PelviDexDatabase providePelviDexDatabase(Context context) {
    // A null from the module method fails here with a NullPointerException instead of being handed
    // on to whatever depends on the database.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providePelviDexDatabase(context));
  }
}
