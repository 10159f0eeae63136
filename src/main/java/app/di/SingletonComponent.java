/*
 * Root singleton Dagger component. It provides the application context and the network module. It
 * declares the retained and service components as children, and implements AppInjector plus the
 * entry points Hilt needs to build retained components and read the fragment context flag.
 */
package app.di;

import dagger.hilt.android.internal.modules.ApplicationContextModule;

import com.lorbeno.app.data.network.NetworkModule;

import dagger.Component;
import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

@Singleton
@Component(
    modules = {
      ApplicationContextModule.class,
      dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
      ActivityRetainedModule.class,
      ServiceModule.class,
      NetworkModule.class
    }
)
public abstract class SingletonComponent implements AppInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, dagger.hilt.components.SingletonComponent, GeneratedComponent {
}
