/*
 * Builds a BluetoothListener from a Context and a BluetoothManager, each pulled from its own
 * provider at the moment get is called. newInstance lets the same construction run without
 * providers.
 */
package com.selnodor.apstanbluetooth.repositories;

import android.bluetooth.BluetoothManager;
import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BluetoothListener_Factory implements Factory<BluetoothListener> {
  private final Provider<Context> contextProvider;

  private final Provider<BluetoothManager> bluetoothManagerProvider;

  public BluetoothListener_Factory(Provider<Context> contextProvider,
      Provider<BluetoothManager> bluetoothManagerProvider) {
    this.contextProvider = contextProvider;
    this.bluetoothManagerProvider = bluetoothManagerProvider;
  }

  @Override
  public BluetoothListener get() {
    // Each call asks both providers again and constructs a new BluetoothListener, so this factory
    // caches nothing.
    return newInstance(contextProvider.get(), bluetoothManagerProvider.get());
  }

  public static BluetoothListener_Factory create(Provider<Context> contextProvider,
      Provider<BluetoothManager> bluetoothManagerProvider) {
    return new BluetoothListener_Factory(contextProvider, bluetoothManagerProvider);
  }

  public static BluetoothListener newInstance(Context context, BluetoothManager bluetoothManager) {
    return new BluetoothListener(context, bluetoothManager);
  }
}
