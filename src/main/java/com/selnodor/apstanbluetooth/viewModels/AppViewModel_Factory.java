/*
 * Assembles an AppViewModel from three dependencies: a TinyDB, a BluetoothListener and a
 * FirebaseRemoteConfig. Each is held as a Provider, so it is resolved only when get runs. create
 * wraps the providers in a factory. newInstance is the single place the constructor is called, and
 * get goes through it.
 */
package com.selnodor.apstanbluetooth.viewModels;

import com.selnodor.apstanbluetooth.repositories.BluetoothListener;
import com.selnodor.apstanbluetooth.utils.TinyDB;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppViewModel_Factory implements Factory<AppViewModel> {
  private final Provider<TinyDB> tinyDBProvider;

  private final Provider<BluetoothListener> bluetoothListenerProvider;

  private final Provider<FirebaseRemoteConfig> remoteConfigProvider;

  public AppViewModel_Factory(Provider<TinyDB> tinyDBProvider,
      Provider<BluetoothListener> bluetoothListenerProvider,
      Provider<FirebaseRemoteConfig> remoteConfigProvider) {
    this.tinyDBProvider = tinyDBProvider;
    this.bluetoothListenerProvider = bluetoothListenerProvider;
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public AppViewModel get() {
    // Each call reads all three providers and builds a new AppViewModel; the factory keeps no
    // instance between calls.
    return newInstance(tinyDBProvider.get(), bluetoothListenerProvider.get(), remoteConfigProvider.get());
  }

  public static AppViewModel_Factory create(Provider<TinyDB> tinyDBProvider,
      Provider<BluetoothListener> bluetoothListenerProvider,
      Provider<FirebaseRemoteConfig> remoteConfigProvider) {
    return new AppViewModel_Factory(tinyDBProvider, bluetoothListenerProvider, remoteConfigProvider);
  }

  public static AppViewModel newInstance(TinyDB tinyDB, BluetoothListener bluetoothListener,
      FirebaseRemoteConfig remoteConfig) {
    return new AppViewModel(tinyDB, bluetoothListener, remoteConfig);
  }
}
