/*
 * Declares a single method that takes a MainActivity so an injection component can fill its
 * fields.
 */
package com.selnodor.apstanbluetooth.activities;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
