/*
 * Declares a tree of Dagger components rooted at SingletonC, where each child is named by exactly
 * one builder module. SingletonC installs the builder modules for ActivityRetainedC and ServiceC.
 * ActivityRetainedC installs those for ActivityC and ViewModelC, ActivityC those for FragmentC and
 * ViewC, and FragmentC the one for ViewWithFragmentC. Each builder module binds a Hilt builder
 * interface to the child's nested Builder. For every child except ViewModelC, the parent also
 * implements a matching builder entry point. A child sees its parent's bindings but never a
 * sibling's.
 */
package cn.welrotor.classroom;

import cn.welrotor.classroom.di.AppModule;
import cn.welrotor.classroom.ui.CourseDetailActivity_GeneratedInjector;
import cn.welrotor.classroom.ui.CourseIndexActivity_GeneratedInjector;

import com.garbetra.android.network.di.NetworkModule;
import com.garbetra.common.di.CommonModule;
import com.garbetra.common.di.GsonModule;
import com.garbetra.common.di.InitializerEntryPoint;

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
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * The Dagger components and subcomponents of the application.
 */
public final class WelroTorApplication_HiltComponents {
  /**
   * Private, so the class is never instantiated; it only groups the nested component and module
   * types.
   */
  private WelroTorApplication_HiltComponents() {
  }

  /**
   * Naming ServiceC here makes it a child of whichever component installs this module, which in
   * this file is SingletonC.
   */
  @dagger.Module(
      subcomponents = WelroTorApplication_HiltComponents.ServiceC.class
  )
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(WelroTorApplication_HiltComponents.ServiceC.Builder builder);
  }

  @dagger.Module(
      subcomponents = WelroTorApplication_HiltComponents.ActivityRetainedC.class
  )
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(
        WelroTorApplication_HiltComponents.ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC rather than SingletonC, so each ActivityC is created under a
   * retained component and inherits its bindings.
   */
  @dagger.Module(
      subcomponents = WelroTorApplication_HiltComponents.ActivityC.class
  )
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(WelroTorApplication_HiltComponents.ActivityC.Builder builder);
  }

  /**
   * Installed beside ActivityCBuilderModule, so ViewModelC is a sibling of ActivityC: view models
   * see retained and singleton bindings but nothing bound only in ActivityC.
   */
  @dagger.Module(
      subcomponents = WelroTorApplication_HiltComponents.ViewModelC.class
  )
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(WelroTorApplication_HiltComponents.ViewModelC.Builder builder);
  }

  @dagger.Module(
      subcomponents = WelroTorApplication_HiltComponents.ViewC.class
  )
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(WelroTorApplication_HiltComponents.ViewC.Builder builder);
  }

  /**
   * Installed in ActivityC, so fragments inherit the activity-level bindings.
   */
  @dagger.Module(
      subcomponents = WelroTorApplication_HiltComponents.FragmentC.class
  )
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(WelroTorApplication_HiltComponents.FragmentC.Builder builder);
  }

  /**
   * Installed only in FragmentC, so ViewWithFragmentC, unlike ViewC, can use fragment-level
   * bindings.
   */
  @dagger.Module(
      subcomponents = WelroTorApplication_HiltComponents.ViewWithFragmentC.class
  )
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(
        WelroTorApplication_HiltComponents.ViewWithFragmentC.Builder builder);
  }

  /**
   * With no modules of its own, a ServiceC offers only what SingletonC provides.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    /**
     * Dagger requires a builder or factory on a subcomponent that a module lists in subcomponents;
     * this one takes its methods from ServiceComponentBuilder.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Dagger implements every method of the listed interfaces from this component's graph, so the
   * ActivityComponent builder entry point is backed by ActivityCBuilderModule installed alongside
   * it.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          WelroTorApplication_HiltComponents.ActivityCBuilderModule.class,
          WelroTorApplication_HiltComponents.ViewModelCBuilderModule.class
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Implements the two course activities' injector interfaces, so their injection runs against
   * activity-level bindings; the fragment and view builder entry points are backed by the two
   * builder modules installed here.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          WelroTorApplication_HiltComponents.FragmentCBuilderModule.class,
          WelroTorApplication_HiltComponents.ViewCBuilderModule.class
      }
  )
  public abstract static class ActivityC implements CourseDetailActivity_GeneratedInjector,
      CourseIndexActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Its graph is the retained and singleton bindings plus
   * HiltWrapper_HiltViewModelFactory_ViewModelModule, and its entry point methods are answered
   * from that graph.
   */
  @Subcomponent(
      modules = HiltWrapper_HiltViewModelFactory_ViewModelModule.class
  )
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Has no modules and no children, so it adds no bindings beyond ActivityC's.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Installs the builder module for ViewWithFragmentC and implements the matching entry point, so
   * views created under a fragment are built from here.
   */
  @Subcomponent(
      modules = WelroTorApplication_HiltComponents.ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Leaf under FragmentC; with no modules, it sees only fragment, activity, retained and singleton
   * bindings.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  @Component(
      modules = {
          AppModule.class,
          ApplicationContextModule.class,
          CommonModule.class,
          GsonModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          NetworkModule.class,
          WelroTorApplication_HiltComponents.ActivityRetainedCBuilderModule.class,
          WelroTorApplication_HiltComponents.ServiceCBuilderModule.class
      }
  )
  @Singleton
  public abstract static class SingletonC implements WelroTorApplication_GeneratedInjector, InitializerEntryPoint, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
  }
}
