/*
 * Fragment-scoped subcomponent. It implements the fragment entry points for the about, dashboard,
 * onboarding, results and test detail screens, plus the default ViewModel factory entry point. It
 * declares ViewScopedSubcomponent as its child through ViewSubcomponentModule.
 */
package app.di;

import app.dashboard.DashboardFragmentEntryPoint;
import app.hilt.AboutFragmentEntryPoint;
import app.onboarding.OnboardingFragmentEntryPoint;
import app.results.ResultsFragmentEntryPoint;
import app.testdetail.TestDetailFragmentEntryPoint;

import dagger.Subcomponent;
import dagger.hilt.android.scopes.FragmentScoped;

import dagger.hilt.internal.GeneratedComponent;

@Subcomponent(modules = ViewSubcomponentModule.class)
@FragmentScoped
public abstract class FragmentComponent implements AboutFragmentEntryPoint, DashboardFragmentEntryPoint, OnboardingFragmentEntryPoint, ResultsFragmentEntryPoint, TestDetailFragmentEntryPoint, dagger.hilt.android.components.FragmentComponent, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint, GeneratedComponent {
}
