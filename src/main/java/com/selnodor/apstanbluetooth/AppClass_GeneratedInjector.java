/*
 * Declares one Dagger members-injection method, which sets the injectable fields of an AppClass
 * instance.
 */
package com.selnodor.apstanbluetooth;

public interface AppClass_GeneratedInjector {
  void injectAppClass(AppClass appClass);
}
