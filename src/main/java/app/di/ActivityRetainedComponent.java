/*
 * Activity-retained Dagger subcomponent. It gathers each screen's provides module, the retained
 * lifecycle module, and the modules that declare ActivityComponent and ViewModelComponent as its
 * children. It implements the entry points Hilt uses to get an activity component builder and the
 * retained lifecycle.
 */
package app.di;

import app.compare.CompareProvidesModule;
import app.dashboard.DashboardProvidesModule;
import app.hilt.AboutProvidesModule;
import app.history.HistoryProvidesModule;
import app.onboarding.OnboardingProvidesModule;
import app.results.ResultsProvidesModule;
import app.settings.SettingsProvidesModule;
import app.testdetail.TestDetailProvidesModule;

import dagger.Subcomponent;
import dagger.hilt.android.scopes.ActivityRetainedScoped;

import dagger.hilt.internal.GeneratedComponent;

/**
 * ActivityModule and ViewModelModule make activity and ViewModel components children of this one;
 * the other listed modules contribute the screen-level bindings.
 */
@Subcomponent(
    modules = {
      AboutProvidesModule.class,
      CompareProvidesModule.class,
      DashboardProvidesModule.class,
      dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
      HistoryProvidesModule.class,
      ActivityModule.class,
      ViewModelModule.class,
      OnboardingProvidesModule.class,
      SettingsProvidesModule.class,
      TestDetailProvidesModule.class,
      ResultsProvidesModule.class
    }
)
@ActivityRetainedScoped
public abstract class ActivityRetainedComponent implements dagger.hilt.android.components.ActivityRetainedComponent, dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
}
