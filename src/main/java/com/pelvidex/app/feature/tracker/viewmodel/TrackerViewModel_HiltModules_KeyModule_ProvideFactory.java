/*
 * Supplies the true key-set entry for TrackerViewModel as a Dagger factory. create() returns one
 * shared instance from a holder class that is initialized on first use, and get() delegates to
 * KeyModule.provide.
 */
package com.pelvidex.app.feature.tracker.viewmodel;

import dagger.internal.Factory;

public final class TrackerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TrackerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TrackerViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final TrackerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TrackerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
