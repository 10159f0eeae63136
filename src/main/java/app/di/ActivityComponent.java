package app.di;

import basemodules.ActivityBaseModule;

import dagger.Subcomponent;
import dagger.hilt.android.scopes.ActivityScoped;

import generated.GeneratedComponent;

/**
 * Activity-scoped. FragmentModule and ViewModule make FragmentComponent and ViewComponent its
 * children, and MainActivityInjector gives the activity's field injection.
 */
@Subcomponent(
    modules = {
      ActivityBaseModule.class,
      dagger.hilt.android.internal.lifecycle.b_2.class,
      FragmentModule.class,
      ViewModule.class
    }
)
@ActivityScoped
public abstract class ActivityComponent implements MainActivityInjector, components.ActivityComponent, dagger.hilt.android.internal.lifecycle.a_2.a_3, dagger.hilt.android.internal.managers.f_2.a_2, GeneratedComponent {
}
