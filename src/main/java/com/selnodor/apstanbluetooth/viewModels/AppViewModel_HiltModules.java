/*
 * Registers AppViewModel with Hilt's view-model lookup in two parts. BindsModule puts the instance
 * into a ViewModel map keyed by the class name. KeyModule adds that same name to the key set.
 */
package com.selnodor.apstanbluetooth.viewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class AppViewModel_HiltModules {
  private AppViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.selnodor.apstanbluetooth.viewModels.AppViewModel")
    public abstract ViewModel binds(AppViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Must stay identical to the StringKey on binds, since the key set and the map entry are
      // matched by this string.
      return "com.selnodor.apstanbluetooth.viewModels.AppViewModel";
    }
  }
}
