/*
 * Declares the method ActivityC implements to inject a MainActivity's fields.
 */
package com.pelvidex.app;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
