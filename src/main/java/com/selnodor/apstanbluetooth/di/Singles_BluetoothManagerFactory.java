/*
 * Supplies a BluetoothManager by passing the Context from its provider to
 * Singles.INSTANCE.bluetoothManager; get defers to the static method so both paths share the same
 * null check.
 */
package com.selnodor.apstanbluetooth.di;

import android.bluetooth.BluetoothManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Singles_BluetoothManagerFactory implements Factory<BluetoothManager> {
  private final Provider<Context> contextProvider;

  public Singles_BluetoothManagerFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BluetoothManager get() {
    return bluetoothManager(contextProvider.get());
  }

  public static Singles_BluetoothManagerFactory create(Provider<Context> contextProvider) {
    return new Singles_BluetoothManagerFactory(contextProvider);
  }

  public static BluetoothManager bluetoothManager(Context context) {
    // checkNotNullFromProvides throws NullPointerException if the provider method returns null, so
    // callers never receive a null manager.
    return Preconditions.checkNotNullFromProvides(Singles.INSTANCE.bluetoothManager(context));
  }
}
