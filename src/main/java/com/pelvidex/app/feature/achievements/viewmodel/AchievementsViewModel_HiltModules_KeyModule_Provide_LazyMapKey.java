/*
 * Holds the fully qualified AchievementsViewModel name used as KeyModule's lazy map key, alongside
 * a field typed to that class.
 */
package com.pelvidex.app.feature.achievements.viewmodel;

public final class AchievementsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.pelvidex.app.feature.achievements.viewmodel.AchievementsViewModel";

  static AchievementsViewModel keepFieldType;
}
