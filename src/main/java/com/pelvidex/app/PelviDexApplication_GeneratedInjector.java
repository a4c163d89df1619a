/*
 * Declares the method SingletonC implements to inject the application's fields.
 */
package com.pelvidex.app;

public interface PelviDexApplication_GeneratedInjector {
  void injectPelviDexApplication(PelviDexApplication pelviDexApplication);
}
