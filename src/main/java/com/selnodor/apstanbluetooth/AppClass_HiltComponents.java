/*
 * Defines the Dagger component tree that Hilt uses for the application. SingletonC is the root,
 * with ActivityRetainedC and ServiceC as its children. ActivityRetainedC is the parent of
 * ActivityC and ViewModelC. ActivityC is the parent of FragmentC and ViewC, and FragmentC is the
 * parent of ViewWithFragmentC. Each parent is linked to a child only through a builder module that
 * names the child in its subcomponents attribute and binds the child's Builder to Hilt's generic
 * builder type. The entry-point interfaces each component implements let Hilt's component managers
 * fetch those child builders from an existing parent.
 */
package com.selnodor.apstanbluetooth;

import com.selnodor.apstanbluetooth.activities.MainActivity_GeneratedInjector;
import com.selnodor.apstanbluetooth.di.Singles;
import com.selnodor.apstanbluetooth.viewModels.AppViewModel_HiltModules;
import com.selnodor.apstanbluetooth.viewModels.PremiumViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Holds each component and builder module installed in the application.
 */
public final class AppClass_HiltComponents {
  /**
   * The private constructor stops instances of this holder; only its nested types are used.
   */
  private AppClass_HiltComponents() {
  }

  /**
   * A leaf component with no modules, reachable only through the builder module installed on
   * FragmentC.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Installing ViewWithFragmentCBuilderModule makes ViewWithFragmentC a child of this component.
   * The ViewWithFragmentComponentBuilderEntryPoint interface lets ViewComponentManager get that
   * child's builder from a fragment's component.
   */
  @Subcomponent(
      modules = AppClass_HiltComponents.ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent, 
      DefaultViewModelFactories.FragmentEntryPoint, 
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * A leaf view component under ActivityC, linked only by ViewCBuilderModule.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Each view model's BindsModule is installed here, while its KeyModule of the same name is
   * installed on the parent ActivityRetainedC. Adding a view model means adding both halves to
   * their matching components.
   */
  @Subcomponent(
      modules = {
          AppViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          PremiumViewModel_HiltModules.BindsModule.class
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent, 
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Implementing MainActivity_GeneratedInjector makes this the component that injects
   * MainActivity. Its two builder modules make FragmentC and ViewC its children.
   */
  @Subcomponent(
      modules = {
          AppClass_HiltComponents.FragmentCBuilderModule.class,
          AppClass_HiltComponents.ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector, 
      ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, 
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, 
      FragmentComponentManager.FragmentComponentBuilderEntryPoint, 
      ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  @Subcomponent(
      modules = {
          AppClass_HiltComponents.ActivityCBuilderModule.class,
          AppClass_HiltComponents.ViewModelCBuilderModule.class,
          AppViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          PremiumViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, 
      ActivityComponentManager.ActivityComponentBuilderEntryPoint, 
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, 
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * A leaf service component that implements no injector interface, so no service type is injected
   * through it.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          AppClass_HiltComponents.ActivityRetainedCBuilderModule.class,
          AppClass_HiltComponents.ServiceCBuilderModule.class,
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          Singles.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements AppClass_GeneratedInjector, 
      FragmentGetContextFix.FragmentGetContextFixEntryPoint, 
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, 
      ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, 
      GeneratedComponent {
  }

  @Module(
      subcomponents = AppClass_HiltComponents.ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(
        AppClass_HiltComponents.ViewWithFragmentC.Builder builder);
  }

  @Module(
      subcomponents = AppClass_HiltComponents.FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(AppClass_HiltComponents.FragmentC.Builder builder);
  }

  @Module(
      subcomponents = AppClass_HiltComponents.ViewC.class
  )
  interface ViewCBuilderModule {
    /**
     * Installed on ActivityC, so ViewComponentManager reaches this builder through ActivityC's
     * ViewComponentBuilderEntryPoint.
     */
    @Binds
    ViewComponentBuilder bind(AppClass_HiltComponents.ViewC.Builder builder);
  }

  @Module(
      subcomponents = AppClass_HiltComponents.ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    /**
     * Installed on ActivityRetainedC, the same component that holds the view-model key modules.
     */
    @Binds
    ViewModelComponentBuilder bind(AppClass_HiltComponents.ViewModelC.Builder builder);
  }

  @Module(
      subcomponents = AppClass_HiltComponents.ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(AppClass_HiltComponents.ActivityC.Builder builder);
  }

  @Module(
      subcomponents = AppClass_HiltComponents.ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    /**
     * Installed on SingletonC, whose ActivityRetainedComponentBuilderEntryPoint hands this builder
     * to the activity-retained manager.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(AppClass_HiltComponents.ActivityRetainedC.Builder builder);
  }

  @Module(
      subcomponents = AppClass_HiltComponents.ServiceC.class
  )
  interface ServiceCBuilderModule {
    /**
     * Installed on SingletonC and reached through its ServiceComponentBuilderEntryPoint.
     */
    @Binds
    ServiceComponentBuilder bind(AppClass_HiltComponents.ServiceC.Builder builder);
  }
}
