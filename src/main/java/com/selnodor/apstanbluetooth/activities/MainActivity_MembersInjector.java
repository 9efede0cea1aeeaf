/*
 * Fills a MainActivity's TinyDB and BluetoothManager fields from Dagger providers. injectMembers
 * pulls one value from each provider on every call and hands them to the static setters, TinyDB
 * first. The setters can also be called directly with values that were already obtained. Because
 * they write the fields from another class in the same package, those fields cannot be private.
 */
package com.selnodor.apstanbluetooth.activities;

import android.bluetooth.BluetoothManager;

import com.selnodor.apstanbluetooth.utils.TinyDB;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<TinyDB> tinyDBProvider;

  private final Provider<BluetoothManager> bluetoothManagerProvider;

  public MainActivity_MembersInjector(Provider<TinyDB> tinyDBProvider,
      Provider<BluetoothManager> bluetoothManagerProvider) {
    this.tinyDBProvider = tinyDBProvider;
    this.bluetoothManagerProvider = bluetoothManagerProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<TinyDB> tinyDBProvider,
      Provider<BluetoothManager> bluetoothManagerProvider) {
    return new MainActivity_MembersInjector(tinyDBProvider, bluetoothManagerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Each call asks the providers again, so whether repeated injections share one TinyDB depends
    // on how that provider was bound.
    injectTinyDB(instance, tinyDBProvider.get());
    injectBluetoothManager(instance, bluetoothManagerProvider.get());
  }

  public static void injectTinyDB(MainActivity instance, TinyDB tinyDB) {
    instance.tinyDB = tinyDB;
  }

  public static void injectBluetoothManager(MainActivity instance,
      BluetoothManager bluetoothManager) {
    instance.bluetoothManager = bluetoothManager;
  }
}
