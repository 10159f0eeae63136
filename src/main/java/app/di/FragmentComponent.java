package app.di;

import app.dashboard.DashboardFragmentEntryPoint;
import app.hilt.AboutFragmentEntryPoint;
import app.onboarding.OnboardingFragmentEntryPoint;
import app.results.ResultsFragmentEntryPoint;
import app.testdetail.TestDetailFragmentEntryPoint;

import dagger.Subcomponent;
import dagger.hilt.android.scopes.FragmentScoped;

import generated.GeneratedComponent;

/**
 * Fragment-scoped. It implements the entry points of the five fragments listed, and
 * ViewSubcomponentModule makes ViewScopedSubcomponent its child.
 */
@Subcomponent(modules = ViewSubcomponentModule.class)
@FragmentScoped
public abstract class FragmentComponent implements AboutFragmentEntryPoint, DashboardFragmentEntryPoint, OnboardingFragmentEntryPoint, ResultsFragmentEntryPoint, TestDetailFragmentEntryPoint, components.FragmentComponent, dagger.hilt.android.internal.lifecycle.a_2.c_2, GeneratedComponent {
}
