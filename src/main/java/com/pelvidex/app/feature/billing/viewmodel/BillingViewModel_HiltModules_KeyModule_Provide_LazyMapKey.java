/*
 * Keeps BillingViewModel's full class name as the string key for the key-set map entry.
 */
package com.pelvidex.app.feature.billing.viewmodel;

public final class BillingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static BillingViewModel keepFieldType;

  public static String lazyClassKeyName = "com.pelvidex.app.feature.billing.viewmodel.BillingViewModel";
}
