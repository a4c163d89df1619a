/*
 * Registers AchievementsViewModel in Hilt's view-model maps. BindsModule maps the class key to the
 * injected instance, and KeyModule adds the same key to the key set. Both use a lazy class key,
 * which names the class by a string.
 */
package com.pelvidex.app.feature.achievements.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AchievementsViewModel_HiltModules {
  private AchievementsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap
    @LazyClassKey(AchievementsViewModel.class)
    public abstract ViewModel binds(AchievementsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet
    @LazyClassKey(AchievementsViewModel.class)
    public static boolean provide() {
      // Only the presence of the key matters, so the value is always true.
      return true;
    }
  }
}
