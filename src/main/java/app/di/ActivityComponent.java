/*
 * Activity-scoped Dagger subcomponent for the Hilt activity layer. It installs the activity and
 * default ViewModel factory modules. It declares the fragment and view subcomponents as children,
 * and implements the entry points that MainActivity injection and fragment component creation go
 * through.
 */
package app.di;

import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;

import dagger.Subcomponent;
import dagger.hilt.android.scopes.ActivityScoped;

import dagger.hilt.internal.GeneratedComponent;

@Subcomponent(
    modules = {
      HiltWrapper_ActivityModule.class,
      dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
      FragmentModule.class,
      ViewModule.class
    }
)
@ActivityScoped
public abstract class ActivityComponent implements MainActivityInjector, dagger.hilt.android.components.ActivityComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint, dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint, GeneratedComponent {
}
