/*
 * Creates the Hilt ViewModels for each screen from dependencies held by the singleton component.
 * getHiltViewModelMap maps each ViewModel's class name to a SwitchingProvider. That provider's
 * integer id picks which constructor its get() calls, so class name, map key, provider field and
 * case number must stay aligned. Each get() constructs a new ViewModel and reads its dependencies
 * from the singleton providers at that moment. One component instance holds eight providers that
 * keep only the singleton component.
 */
package app.di;

import androidx.lifecycle.ViewModel;

import com.lorbeno.app.ui.about.AboutViewModel;
import com.lorbeno.app.ui.compare.CompareViewModel;
import com.lorbeno.app.ui.dashboard.DashboardViewModel;
import com.lorbeno.app.ui.history.HistoryViewModel;
import com.lorbeno.app.ui.onboarding.OnboardingViewModel;
import com.lorbeno.app.ui.results.TestResultsViewModel;
import com.lorbeno.app.ui.settings.SettingsViewModel;
import com.lorbeno.app.ui.testdetail.TestDetailViewModel;
import dagger.internal.DaggerCollections;

import javax.inject.Provider;

import java.util.Collections;
import java.util.Map;

public final class ViewModelComponentImpl extends ViewModelComponent {

  /**
   * One provider per ViewModel. Its id, set in the constructor, decides which class its get()
   * builds.
   */
  public final SwitchingProvider aboutViewModelProvider;
  public final SwitchingProvider compareViewModelProvider;
  public final SwitchingProvider dashboardViewModelProvider;
  public final SwitchingProvider historyViewModelProvider;
  public final SwitchingProvider onboardingViewModelProvider;
  public final SwitchingProvider settingsViewModelProvider;
  public final SwitchingProvider testDetailViewModelProvider;
  public final SwitchingProvider testResultsViewModelProvider;

/**
 * The ids 0 to 7 passed here must match the case numbers in SwitchingProvider.get. For example, id
 * 3 on historyViewModelProvider reaches case 3, which builds a HistoryViewModel. Giving a provider
 * the wrong id would make its map key produce a different class.
 */
public ViewModelComponentImpl(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl retainedComponent) {
    this.aboutViewModelProvider = new SwitchingProvider(singletonComponent, 0);
    this.compareViewModelProvider = new SwitchingProvider(singletonComponent, 1);
    this.dashboardViewModelProvider = new SwitchingProvider(singletonComponent, 2);
    this.historyViewModelProvider = new SwitchingProvider(singletonComponent, 3);
    this.onboardingViewModelProvider = new SwitchingProvider(singletonComponent, 4);
    this.settingsViewModelProvider = new SwitchingProvider(singletonComponent, 5);
    this.testDetailViewModelProvider = new SwitchingProvider(singletonComponent, 6);
    this.testResultsViewModelProvider = new SwitchingProvider(singletonComponent, 7);
}


  @Override
  public final Map<String, Provider<ViewModel>> getHiltViewModelMap() {
    // A new map is built on each call. The linked map keeps insertion order, and its size hint of
    // 8 matches the eight entries below.
    Map map = DaggerCollections.newLinkedHashMapWithExpectedSize(8);
    // Keys are fully qualified class names. Keep them identical to the set built in
    // ActivityComponentImpl.getHiltInternalFactoryFactory().
    map.put("com.lorbeno.app.ui.about.AboutViewModel", aboutViewModelProvider);
    map.put("com.lorbeno.app.ui.compare.CompareViewModel", compareViewModelProvider);
    map.put("com.lorbeno.app.ui.dashboard.DashboardViewModel", dashboardViewModelProvider);
    map.put("com.lorbeno.app.ui.history.HistoryViewModel", historyViewModelProvider);
    map.put("com.lorbeno.app.ui.onboarding.OnboardingViewModel", onboardingViewModelProvider);
    map.put("com.lorbeno.app.ui.settings.SettingsViewModel", settingsViewModelProvider);
    map.put("com.lorbeno.app.ui.testdetail.TestDetailViewModel", testDetailViewModelProvider);
    map.put("com.lorbeno.app.ui.results.TestResultsViewModel", testResultsViewModelProvider);
    // The map always has eight entries here, so the result is an unmodifiable view. The empty
    // branch would apply only if no entries were put.
    return map.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(map);
  }

  /**
   * Dispatches on providerId to one ViewModel constructor, so a single class serves all eight
   * ViewModels.
   */
  public static final class SwitchingProvider<T> implements Provider<T> {
    public final SingletonComponentImpl singletonComponent;

    public final int providerId;

    public SwitchingProvider(SingletonComponentImpl singletonComponent, int providerId) {
      this.singletonComponent = singletonComponent;
      this.providerId = providerId;
    }

    /**
     * Each call constructs a new ViewModel, with no caching. Asking the same provider twice gives
     * two separate instances that share the singleton dependencies they read.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      switch (providerId) {
        case 0: // com.lorbeno.app.ui.about.AboutViewModel 
        // The constructor argument order must match each ViewModel's constructor. Here it is
        // preferences then repository, while DashboardViewModel takes repository first.
        return (T) new AboutViewModel(singletonComponent.preferencesProvider.get(), singletonComponent.repositoryProvider.get());

        case 1: // com.lorbeno.app.ui.compare.CompareViewModel 
        return (T) new CompareViewModel(singletonComponent.repositoryProvider.get());

        case 2: // com.lorbeno.app.ui.dashboard.DashboardViewModel 
        return (T) new DashboardViewModel(singletonComponent.repositoryProvider.get(), singletonComponent.preferencesProvider.get(), singletonComponent.workSchedulerProvider.get());

        case 3: // com.lorbeno.app.ui.history.HistoryViewModel 
        return (T) new HistoryViewModel(singletonComponent.repositoryProvider.get());

        case 4: // com.lorbeno.app.ui.onboarding.OnboardingViewModel 
        return (T) new OnboardingViewModel(singletonComponent.preferencesProvider.get());

        case 5: // com.lorbeno.app.ui.settings.SettingsViewModel 
        // SettingsViewModel is the only one that takes all four singleton dependencies.
        return (T) new SettingsViewModel(singletonComponent.preferencesProvider.get(), singletonComponent.repositoryProvider.get(), singletonComponent.workSchedulerProvider.get(), singletonComponent.languageManagerProvider.get());

        case 6: // com.lorbeno.app.ui.testdetail.TestDetailViewModel 
        return (T) new TestDetailViewModel(singletonComponent.repositoryProvider.get());

        case 7: // com.lorbeno.app.ui.results.TestResultsViewModel 
        return (T) new TestResultsViewModel(singletonComponent.preferencesProvider.get(), singletonComponent.repositoryProvider.get());

        // Reached only for an id outside 0 to 7, which the ViewModelComponentImpl constructor never
        // passes.
        default: throw new AssertionError(providerId);
      }
    }
  }
}
