/*
 * Concrete activity-scoped component. It hands the two parent components down to the fragment and
 * ViewModel builders it creates. It supplies Hilt's ViewModel factory with the set of ViewModel
 * class names that go through Hilt. It injects MainActivity's fields from singleton-held
 * providers. Each call to getHiltInternalFactoryFactory or fragmentComponentBuilder builds new
 * objects; nothing is cached here.
 */
package app.di;

import com.lorbeno.app.MainActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class ActivityComponentImpl extends ActivityComponent {
  /**
   * Self reference handed to child builders such as FragmentComponentBuilder.
   */
  public final ActivityComponentImpl activityComponent = this;

  public final SingletonComponentImpl singletonComponent;
  public final ActivityRetainedComponentImpl retainedComponent;

  public ActivityComponentImpl(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl retainedComponent) {
    this.singletonComponent = singletonComponent;
    this.retainedComponent = retainedComponent;
  }

  @Override
  public final dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // Class names of the ViewModels that Hilt may create
    ArrayList list = new ArrayList<>(8);
    // Keep these names in step with the keys in ViewModelComponentImpl.getHiltViewModelMap.
    list.add("com.lorbeno.app.ui.about.AboutViewModel");
    list.add("com.lorbeno.app.ui.compare.CompareViewModel");
    list.add("com.lorbeno.app.ui.dashboard.DashboardViewModel");
    list.add("com.lorbeno.app.ui.history.HistoryViewModel");
    list.add("com.lorbeno.app.ui.onboarding.OnboardingViewModel");
    list.add("com.lorbeno.app.ui.settings.SettingsViewModel");
    list.add("com.lorbeno.app.ui.testdetail.TestDetailViewModel");
    list.add("com.lorbeno.app.ui.results.TestResultsViewModel");
    // With the eight distinct names above, the size is 8, so the third branch runs and the result
    // is an unmodifiable HashSet. An empty list would give the empty set, and one name would give
    // a singleton set.
    Set set = list.isEmpty() ? Collections.emptySet()
        : list.size() == 1 ? Collections.singleton(list.get(0))
        : Collections.unmodifiableSet(new HashSet<>(list));
    // A new builder is made on each call from the same parents, so each ViewModel component it
    // builds shares this activity's singleton component.
    ViewModelComponentBuilder builder = new ViewModelComponentBuilder(singletonComponent, retainedComponent);
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(set, builder);
  }

  @Override
  public final FragmentComponentBuilder fragmentComponentBuilder() {
    // Passes this component along with its parents, so fragment components can reach the activity
    // component that made them.
    return new FragmentComponentBuilder(singletonComponent, retainedComponent, activityComponent);
  }

  @Override
  public final void injectMainActivity(MainActivity mainActivity) {
    // Both fields are read from the singleton component's providers, the same providers the
    // ViewModels use for their preferences and language manager.
    mainActivity.preferences = singletonComponent.preferencesProvider.get();
    mainActivity.languageManager = singletonComponent.languageManagerProvider.get();
  }
}
