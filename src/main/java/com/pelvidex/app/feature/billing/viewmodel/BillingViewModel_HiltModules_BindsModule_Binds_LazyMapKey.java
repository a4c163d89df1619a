/*
 * Keeps BillingViewModel's full class name as the string key for the binds map entry.
 */
package com.pelvidex.app.feature.billing.viewmodel;

public final class BillingViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static BillingViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelvidex.app.feature.billing.viewmodel.BillingViewModel";
}
