/*
 * Keeps InsightsViewModel's full class name as the string key for the binds map entry.
 */
package com.pelvidex.app.feature.insights.viewmodel;

public final class InsightsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static InsightsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelvidex.app.feature.insights.viewmodel.InsightsViewModel";
}
