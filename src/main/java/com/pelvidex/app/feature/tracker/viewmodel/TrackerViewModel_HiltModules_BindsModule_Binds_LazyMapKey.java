/*
 * Holds TrackerViewModel's fully qualified name as a string map key, beside a field of that type.
 */
package com.pelvidex.app.feature.tracker.viewmodel;

public final class TrackerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static TrackerViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelvidex.app.feature.tracker.viewmodel.TrackerViewModel";
}
