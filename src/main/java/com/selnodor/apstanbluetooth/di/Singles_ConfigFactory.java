/*
 * Supplies a FirebaseRemoteConfig built by Singles.INSTANCE.config from the provided Context, with
 * the static config method shared by get.
 */
package com.selnodor.apstanbluetooth.di;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Singles_ConfigFactory implements Factory<FirebaseRemoteConfig> {
  private final Provider<Context> contextProvider;

  public Singles_ConfigFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseRemoteConfig get() {
    return config(contextProvider.get());
  }

  public static Singles_ConfigFactory create(Provider<Context> contextProvider) {
    return new Singles_ConfigFactory(contextProvider);
  }

  public static FirebaseRemoteConfig config(Context context) {
    // A null result from Singles becomes a NullPointerException here instead of being handed to
    // consumers.
    return Preconditions.checkNotNullFromProvides(Singles.INSTANCE.config(context));
  }
}
