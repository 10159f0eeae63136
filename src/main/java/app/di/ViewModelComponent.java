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

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.internal.GeneratedComponent;

/**
 * ViewModel-scoped, with one binding module per screen. A new Hilt ViewModel needs its binding
 * module here and its class name in both ActivityComponentImpl.getHiltInternalFactoryFactory() and ViewModelComponentImpl.
 */
@Subcomponent(
    modules = {
      AboutBindingModule.class,
      CompareBindingModule.class,
      DashboardBindingModule.class,
      HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
      HistoryBindingModule.class,
      OnboardingBindingModule.class,
      SettingsBindingModule.class,
      TestDetailBindingModule.class,
      ResultsBindingModule.class
    }
)
@ViewModelScoped
public abstract class ViewModelComponent implements dagger.hilt.android.components.ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
}
