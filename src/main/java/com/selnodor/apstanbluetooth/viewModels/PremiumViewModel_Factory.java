/*
 * Assembles a PremiumViewModel from a TinyDB, a FirebaseRemoteConfig and a BillingHelperNew. Each
 * is held as a Provider and resolved only when get runs. create wraps the three providers.
 * newInstance is the one place the constructor is called, so get and any direct caller build the
 * view model the same way.
 */
package com.selnodor.apstanbluetooth.viewModels;

import com.selnodor.apstanbluetooth.billings.BillingHelperNew;
import com.selnodor.apstanbluetooth.utils.TinyDB;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PremiumViewModel_Factory implements Factory<PremiumViewModel> {
  private final Provider<TinyDB> tinyDBProvider;

  private final Provider<FirebaseRemoteConfig> remoteConfigProvider;

  private final Provider<BillingHelperNew> billingHelperNewProvider;

  public PremiumViewModel_Factory(Provider<TinyDB> tinyDBProvider,
      Provider<FirebaseRemoteConfig> remoteConfigProvider,
      Provider<BillingHelperNew> billingHelperNewProvider) {
    this.tinyDBProvider = tinyDBProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.billingHelperNewProvider = billingHelperNewProvider;
  }

  @Override
  public PremiumViewModel get() {
    // Each call reads all three providers and constructs a new PremiumViewModel; the factory keeps
    // no instance.
    return newInstance(tinyDBProvider.get(), remoteConfigProvider.get(), billingHelperNewProvider.get());
  }

  public static PremiumViewModel_Factory create(Provider<TinyDB> tinyDBProvider,
      Provider<FirebaseRemoteConfig> remoteConfigProvider,
      Provider<BillingHelperNew> billingHelperNewProvider) {
    return new PremiumViewModel_Factory(tinyDBProvider, remoteConfigProvider, billingHelperNewProvider);
  }

  public static PremiumViewModel newInstance(TinyDB tinyDB, FirebaseRemoteConfig remoteConfig,
      BillingHelperNew billingHelperNew) {
    return new PremiumViewModel(tinyDB, remoteConfig, billingHelperNew);
  }
}
