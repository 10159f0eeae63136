package app.di;

import app.compare.CompareBindingModule;
import app.dashboard.DashboardBindingModule;
import app.hilt.AboutBindingModule;
import app.history.HistoryBindingModule;
import app.onboarding.OnboardingBindingModule;
import app.results.ResultsBindingModule;
import app.settings.SettingsBindingModule;
import app.testdetail.TestDetailBindingModule;

import dagger.Subcomponent;
import dagger.hilt.android.scopes.ViewModelScoped;

import generated.GeneratedComponent;
import vmfactory.HiltViewModelModule;
import vmfactory.ViewModelFactory;

/**
 * ViewModel-scoped, with one binding module per screen. A new Hilt ViewModel needs its binding
 * module here and its class name in both ActivityComponentImpl.a() and ViewModelMapFactory.
 */
@Subcomponent(
    modules = {
      AboutBindingModule.class,
      CompareBindingModule.class,
      DashboardBindingModule.class,
      HiltViewModelModule.class,
      HistoryBindingModule.class,
      OnboardingBindingModule.class,
      SettingsBindingModule.class,
      TestDetailBindingModule.class,
      ResultsBindingModule.class
    }
)
@ViewModelScoped
public abstract class ViewModelComponent implements components.ViewModelComponent, ViewModelFactory.ViewModelMapEntryPoint, GeneratedComponent {
}
