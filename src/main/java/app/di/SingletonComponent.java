package app.di;

import appmodules.ApplicationModule;
import basemodules.SingletonBaseModule;

import com.lorbeno.app.data.network.NetworkModule;

import dagger.Component;
import dagger.hilt.android.flags.FragmentGetContextFix;

import generated.GeneratedComponent;

import javax.inject.Singleton;

/**
 * Root component. ActivityRetainedModule and ServiceModule hang the retained and service
 * components off it, and NetworkModule's bindings are installed at singleton scope.
 */
@Singleton
@Component(
    modules = {
      ApplicationModule.class,
      SingletonBaseModule.class,
      dagger.hilt.android.flags.a_2.class,
      ActivityRetainedModule.class,
      ServiceModule.class,
      NetworkModule.class
    }
)
public abstract class SingletonComponent implements AppInjector, FragmentGetContextFix.a_2, dagger.hilt.android.internal.managers.c_2.a_2, app.di.SingletonComponent, GeneratedComponent {
}
