/*
 * Registers InsightsViewModel with Hilt's view-model lookup through two Dagger modules.
 * BindsModule maps the InsightsViewModel class key to the concrete view model, exposed as a
 * ViewModel, and KeyModule puts the same class key into a key-set map with the value true.
 */
package com.pelvidex.app.feature.insights.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class InsightsViewModel_HiltModules {
  private InsightsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    @LazyClassKey(InsightsViewModel.class)
    public abstract ViewModel binds(InsightsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    @LazyClassKey(InsightsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
