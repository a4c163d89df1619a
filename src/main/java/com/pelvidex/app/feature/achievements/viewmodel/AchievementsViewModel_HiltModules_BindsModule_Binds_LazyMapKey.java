/*
 * Holds the fully qualified AchievementsViewModel name used as BindsModule's lazy map key,
 * alongside a field typed to that class.
 */
package com.pelvidex.app.feature.achievements.viewmodel;

public final class AchievementsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.pelvidex.app.feature.achievements.viewmodel.AchievementsViewModel";

  static AchievementsViewModel keepFieldType;
}
