/*
 * Declares the Dagger component tree that Hilt builds for the app, rooted at SingletonC. Each
 * nested builder module names one subcomponent and binds that subcomponent's Builder to the
 * matching Hilt builder interface, and installing that module in a parent makes the child a
 * subcomponent of that parent. The resulting chain runs SingletonC to ActivityRetainedC and
 * ServiceC, ActivityRetainedC to ActivityC and ViewModelC, ActivityC to FragmentC and ViewC, and
 * FragmentC to ViewWithFragmentC. A child can use every binding of its ancestors, and a scope
 * annotation keeps one instance of a scoped binding per component instance.
 */
package com.pelvidex.app;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.pelvidex.app.di.AppModule;
import com.pelvidex.app.feature.achievements.viewmodel.AchievementsViewModel_HiltModules;
import com.pelvidex.app.feature.billing.viewmodel.BillingViewModel_HiltModules;
import com.pelvidex.app.feature.goals.worker.GoalCompleteReceiver_GeneratedInjector;
import com.pelvidex.app.feature.insights.viewmodel.InsightsViewModel_HiltModules;
import com.pelvidex.app.feature.pomodoro.viewmodel.PomodoroViewModel_HiltModules;
import com.pelvidex.app.feature.settings.viewmodel.SettingsViewModel_HiltModules;
import com.pelvidex.app.feature.tracker.viewmodel.TrackerViewModel_HiltModules;

import dagger.Binds;
import dagger.Component;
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

public final class PelviDexApplication_HiltComponents {
  private PelviDexApplication_HiltComponents() {
  }

  /**
   * Installed in SingletonC, so ServiceC becomes its child, and a request for
   * ServiceComponentBuilder receives ServiceC's builder.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so each ViewModelC is created under a retained component and
   * sees its bindings.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in SingletonC, and it is the only link from the root down to the activity branch of
   * the tree.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, so an ActivityC can only be built from a retained component.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in ActivityC, so plain views get activity bindings but nothing from a fragment.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  @dagger.Module(
      subcomponents = FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in FragmentC rather than ActivityC, so views built through this builder also see
   * fragment-scoped bindings.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Leaf component with no modules of its own, so its bindings come from FragmentC and above. It
   * shares the ViewScoped annotation with ViewC but sits on another branch, so its view-scoped
   * instances are kept apart from ViewC's.
   */
  @Subcomponent
  @dagger.hilt.android.scopes.ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Fragment-level component that also serves as the entry point for a fragment's default
   * ViewModel factories and for the ViewWithFragmentC builder.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @dagger.hilt.android.scopes.FragmentScoped
  public abstract static class FragmentC implements FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Leaf component for views tied directly to an activity, and it inherits every binding from
   * ActivityC and above.
   */
  @Subcomponent
  @dagger.hilt.android.scopes.ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Built for each view model. It installs the BindsModule of six view models plus
   * HiltViewModelFactory's module, and the factory reads these bindings through
   * ViewModelFactoriesEntryPoint. The same six view models have their KeyModule listed in
   * ActivityRetainedC.
   */
  @Subcomponent(
      modules = {
          AchievementsViewModel_HiltModules.BindsModule.class,
          BillingViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          InsightsViewModel_HiltModules.BindsModule.class,
          PomodoroViewModel_HiltModules.BindsModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          TrackerViewModel_HiltModules.BindsModule.class
      }
  )
  @dagger.hilt.android.scopes.ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Because this component implements MainActivity_GeneratedInjector, MainActivity's fields are
   * filled here from activity, retained and singleton bindings. It is also the entry point for the
   * activity's default ViewModel factories and for the fragment and view builders its modules
   * install.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  @dagger.hilt.android.scopes.ActivityScoped
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Bindings marked ActivityRetainedScoped are shared by each ActivityC and ViewModelC created
   * under one instance of this component. It adds SavedStateHandleModule, the lifecycle module,
   * the view-model KeyModules and the builder modules for its two children.
   */
  @Subcomponent(
      modules = {
          AchievementsViewModel_HiltModules.KeyModule.class,
          BillingViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          InsightsViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          PomodoroViewModel_HiltModules.KeyModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          TrackerViewModel_HiltModules.KeyModule.class
      }
  )
  @dagger.hilt.android.scopes.ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Installs no modules, so services injected through it draw on singleton bindings.
   */
  @Subcomponent
  @dagger.hilt.android.scopes.ServiceScoped
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Root component, marked Singleton. AppModule and the worker factory module give app-wide
   * bindings, and ApplicationContextModule gives the application context. The two builder modules
   * attach the retained-activity and service branches. Since it implements the injectors for
   * BootReceiver, PelviDexApplication and GoalCompleteReceiver, those three are filled only from
   * bindings at this level.
   */
  @Component(
      modules = {
          AppModule.class,
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements BootReceiver_GeneratedInjector,
      PelviDexApplication_GeneratedInjector,
      GoalCompleteReceiver_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent,
      GeneratedComponent {
  }
}
