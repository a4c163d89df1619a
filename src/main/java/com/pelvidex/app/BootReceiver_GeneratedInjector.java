/*
 * Declares the method SingletonC implements to fill a BootReceiver's injected fields.
 */
package com.pelvidex.app;

public interface BootReceiver_GeneratedInjector {
  void injectBootReceiver(BootReceiver bootReceiver);
}
