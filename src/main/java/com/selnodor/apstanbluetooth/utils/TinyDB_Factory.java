/*
 * Creates a TinyDB from the Context given by appContextProvider; get reads the provider on each
 * call and passes the result to newInstance.
 */
package com.selnodor.apstanbluetooth.utils;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TinyDB_Factory implements Factory<TinyDB> {
  private final Provider<Context> appContextProvider;

  public TinyDB_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public TinyDB get() {
    // No caching: every call returns a fresh TinyDB.
    return newInstance(appContextProvider.get());
  }

  public static TinyDB_Factory create(Provider<Context> appContextProvider) {
    return new TinyDB_Factory(appContextProvider);
  }

  public static TinyDB newInstance(Context appContext) {
    return new TinyDB(appContext);
  }
}
