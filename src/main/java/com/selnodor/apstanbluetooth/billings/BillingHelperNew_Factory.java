/*
 * Supplies BillingHelperNew instances to Dagger from a Context provider and a TinyDB provider.
 * create only wraps the providers without resolving them. get() resolves both on each call and
 * passes them to newInstance, which just calls the constructor.
 */
package com.selnodor.apstanbluetooth.billings;

import android.content.Context;

import com.selnodor.apstanbluetooth.utils.TinyDB;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BillingHelperNew_Factory implements Factory<BillingHelperNew> {
  private final Provider<Context> contextProvider;

  private final Provider<TinyDB> tinyProvider;

  public BillingHelperNew_Factory(Provider<Context> contextProvider, Provider<TinyDB> tinyProvider) {
    this.contextProvider = contextProvider;
    this.tinyProvider = tinyProvider;
  }

  @Override
  public BillingHelperNew get() {
    // Nothing is cached here, so each get() constructs a new BillingHelperNew from freshly
    // requested dependencies.
    return newInstance(contextProvider.get(), tinyProvider.get());
  }

  public static BillingHelperNew_Factory create(Provider<Context> contextProvider,
      Provider<TinyDB> tinyProvider) {
    return new BillingHelperNew_Factory(contextProvider, tinyProvider);
  }

  public static BillingHelperNew newInstance(Context context, TinyDB tiny) {
    return new BillingHelperNew(context, tiny);
  }
}
