/*
 * Exposes KeyModule.provide as a Dagger factory of Boolean, and get boxes the true it returns.
 * create always hands back one shared instance, which the nested holder class builds once, on
 * first use, through class initialisation.
 */
package com.pelvidex.app.feature.insights.viewmodel;

import dagger.internal.Factory;

public final class InsightsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static InsightsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return InsightsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final InsightsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InsightsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
