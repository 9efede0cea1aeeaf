/*
 * Builds the app-wide Dagger component lazily through ApplicationComponentManager. Its supplier
 * creates SingletonC with this application as the context module. onCreate then injects the
 * application from that component before the platform's onCreate runs.
 */
package com.selnodor.apstanbluetooth;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base of AppClass, as the Hilt processor writes it: builds SingletonC and injects the application before onCreate.
 */
public abstract class Hilt_AppClass extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  /**
   * The supplier is the only place SingletonC is built; generatedComponent reaches it through the
   * manager.
   */
  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerAppClass_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_AppClass.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    // Injection comes before super.onCreate, so a subclass onCreate that calls super first already
    // sees its injected fields set.
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    // The flag turns later calls into no-ops, so the application is injected at most once even if
    // hiltInternalInject is called again.
    if (!injected) {
      injected = true;
      ((AppClass_GeneratedInjector) generatedComponent()).injectAppClass(UnsafeCasts.<AppClass>unsafeCast(this));
    }
  }
}
