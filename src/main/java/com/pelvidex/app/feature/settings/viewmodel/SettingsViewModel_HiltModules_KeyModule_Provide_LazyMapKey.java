/*
 * Holds SettingsViewModel's fully qualified name as a string map key, beside a field of that type.
 */
package com.pelvidex.app.feature.settings.viewmodel;

public final class SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SettingsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelvidex.app.feature.settings.viewmodel.SettingsViewModel";
}
