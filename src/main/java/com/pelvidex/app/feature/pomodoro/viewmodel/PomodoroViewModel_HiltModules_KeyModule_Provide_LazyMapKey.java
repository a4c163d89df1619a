/*
 * Keeps PomodoroViewModel's full class name as the string key for the key-set map entry.
 */
package com.pelvidex.app.feature.pomodoro.viewmodel;

public final class PomodoroViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static PomodoroViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelvidex.app.feature.pomodoro.viewmodel.PomodoroViewModel";
}
