/*
 * Sets the billingHelperNew and firebaseRemoteConfig fields of an AppClass from two Dagger
 * providers. The providers are stored when the object is built, either directly or through create.
 * injectMembers pulls one value from each provider and passes it to the matching static inject
 * method. Those static methods can also be called directly with values already in hand.
 */
package com.selnodor.apstanbluetooth;

import com.selnodor.apstanbluetooth.billings.BillingHelperNew;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppClass_MembersInjector implements MembersInjector<AppClass> {
  private final Provider<BillingHelperNew> billingHelperNewProvider;

  private final Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider;

  public AppClass_MembersInjector(Provider<BillingHelperNew> billingHelperNewProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    this.billingHelperNewProvider = billingHelperNewProvider;
    this.firebaseRemoteConfigProvider = firebaseRemoteConfigProvider;
  }

  public static MembersInjector<AppClass> create(
      Provider<BillingHelperNew> billingHelperNewProvider,
      Provider<FirebaseRemoteConfig> firebaseRemoteConfigProvider) {
    return new AppClass_MembersInjector(billingHelperNewProvider, firebaseRemoteConfigProvider);
  }

  @Override
  public void injectMembers(AppClass instance) {
    // The billing helper is assigned before the remote config. Each injectMembers call invokes
    // get() on each provider once, so whether a new or shared object arrives depends on that
    // provider's binding.
    injectBillingHelperNew(instance, billingHelperNewProvider.get());
    injectFirebaseRemoteConfig(instance, firebaseRemoteConfigProvider.get());
  }

  public static void injectBillingHelperNew(AppClass instance,
      BillingHelperNew billingHelperNew) {
    // The field is assigned directly with no null check, so AppClass.billingHelperNew must not be
    // private.
    instance.billingHelperNew = billingHelperNew;
  }

  public static void injectFirebaseRemoteConfig(AppClass instance,
      FirebaseRemoteConfig firebaseRemoteConfig) {
    // The same direct assignment applies here, so firebaseRemoteConfig must also be visible from
    // this package.
    instance.firebaseRemoteConfig = firebaseRemoteConfig;
  }
}
