/*
 * Supplies PelviDexRepository by fetching the database and SharedPreferences from their providers
 * and passing both to AppModule.providePelviDexRepository. Each get() repeats that whole call.
 */
package com.pelvidex.app.di;

import android.content.SharedPreferences;

import com.pelvidex.app.data.db.PelviDexDatabase;
import com.pelvidex.app.data.repository.PelviDexRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * This binding builds the repository from the database and SharedPreferences.
 * PelviDexRepository_Factory builds it from five DAOs instead, and both yield
 * PelviDexRepository.
 */
public final class AppModule_ProvidePelviDexRepositoryFactory implements Factory<PelviDexRepository> {
  /**
   * Neither provider is called until get(), so building this factory through create does not
   * obtain the database or the preferences.
   */
  private final Provider<PelviDexDatabase> databaseProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AppModule_ProvidePelviDexRepositoryFactory(Provider<PelviDexDatabase> databaseProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.databaseProvider = databaseProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public PelviDexRepository get() {
    // The database is fetched before the preferences, in the same order as the module method's
    // parameters.
    return providePelviDexRepository(databaseProvider.get(), sharedPreferencesProvider.get());
  }

  public static AppModule_ProvidePelviDexRepositoryFactory create(
      Provider<PelviDexDatabase> databaseProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AppModule_ProvidePelviDexRepositoryFactory(databaseProvider, sharedPreferencesProvider);
  }

  public static PelviDexRepository providePelviDexRepository(PelviDexDatabase database,
      SharedPreferences sharedPreferences) {
    // A null return from the module method throws at once, which keeps this binding's non-null
    // contract.
    return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.providePelviDexRepository(database, sharedPreferences));
  }
}
