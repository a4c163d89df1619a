/*
 * Registers TrackerViewModel with Hilt's ViewModel lookup through two Dagger map contributions
 * keyed by the same class. BindsModule maps the key to the built TrackerViewModel, and KeyModule
 * puts the same key with true into the key-set map.
 */
package com.pelvidex.app.feature.tracker.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class TrackerViewModel_HiltModules {
  private TrackerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    @LazyClassKey(TrackerViewModel.class)
    public abstract ViewModel binds(TrackerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    @LazyClassKey(TrackerViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
