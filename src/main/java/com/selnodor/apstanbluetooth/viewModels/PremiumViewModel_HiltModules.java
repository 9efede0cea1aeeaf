/*
 * Registers PremiumViewModel with Hilt's view-model lookup. BindsModule binds it into the
 * ViewModel map under its class name, and KeyModule contributes that name to the key set.
 */
package com.selnodor.apstanbluetooth.viewModels;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class PremiumViewModel_HiltModules {
  private PremiumViewModel_HiltModules() {
  }

  /**
   * Abstract with a private constructor, so it exists only to carry the binds declaration.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @StringKey("com.selnodor.apstanbluetooth.viewModels.PremiumViewModel")
    public abstract ViewModel binds(PremiumViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    @HiltViewModelMap.KeySet
    public static String provide() {
      // Has to match the StringKey on binds exactly, or the key set and the map entry will not
      // line up.
      return "com.selnodor.apstanbluetooth.viewModels.PremiumViewModel";
    }
  }
}
