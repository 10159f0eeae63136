/*
 * Builds the application-wide graph: the constructor wires nine DoubleCheck-wrapped providers, and
 * SwitchingProvider.get creates the objects that need the application Context or other providers
 * of this component. Factory providers capture the provider objects passed to create, so each must
 * be assigned after the ones it receives; SwitchingProviders read fields only inside get, after
 * construction has finished. retainedComponentBuilder opens the next component level.
 */
package app.di;

import android.content.Context;

import androidx.work.WorkManager;

import app.language.AppPreferences;
import app.language.LanguageManager;
import com.lorbeno.app.LorbeNoApp;

import com.lorbeno.app.data.db.AppDatabase;
import com.lorbeno.app.data.network.ApiService;
import com.lorbeno.app.data.network.NetworkModule_ProvideApiServiceFactory;
import com.lorbeno.app.data.network.NetworkModule_ProvideDeviceIdHasherFactory;
import com.lorbeno.app.data.network.NetworkModule_ProvideOkHttpClientFactory;
import com.lorbeno.app.data.network.NetworkModule_ProvideRetrofitFactory;
import com.lorbeno.app.data.network.TestResultMapper;
import com.lorbeno.app.data.network.TestResultMapper_Factory;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;

import hashing.DeviceIdHasher;

import java.util.Collections;
import java.util.Set;

import javax.inject.Provider;

import net.jalvitra.ResultRepository;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Built once per application by HiltApplicationBase's component supplier. Every binding here is
 * a singleton: each provider is wrapped in DoubleCheck, so the first get builds the instance and
 * later gets return it.
 */
public final class SingletonComponentImpl extends SingletonComponent {
  /**
   * Assigned by field initialiser before the constructor body runs, so the SwitchingProviders
   * built there receive a non-null component.
   */
  public final SingletonComponentImpl singletonComponent = this;

  public final ApplicationContextModule applicationContextModule;

  public final Provider<AppPreferences> preferencesProvider;
  public final Provider<LanguageManager> languageManagerProvider;
  public final Provider<OkHttpClient> okHttpClientProvider;
  public final Provider<Retrofit> retrofitProvider;
  public final Provider<ApiService> apiServiceProvider;
  public final Provider<DeviceIdHasher> deviceIdHasherProvider;
  public final Provider<TestResultMapper> testResultMapperProvider;
  public final Provider<ResultRepository> repositoryProvider;
  public final Provider<WorkManager> workSchedulerProvider;

  public SingletonComponentImpl(ApplicationContextModule applicationContextModule) {
    this.applicationContextModule = applicationContextModule;
    // Ids must match SwitchingProvider.get: 0 AppPreferences, 1 LanguageManager, 2
    // ResultRepository, 3 WorkManager.
    this.preferencesProvider = DoubleCheck.provider(new SwitchingProvider<AppPreferences>(singletonComponent, 0));
    this.languageManagerProvider = DoubleCheck.provider(new SwitchingProvider<LanguageManager>(singletonComponent, 1));
    // NetworkModule's factories call the module on every get; DoubleCheck keeps one of each.
    this.okHttpClientProvider = DoubleCheck.provider(NetworkModule_ProvideOkHttpClientFactory.create());
    // Captures the OkHttpClient and preferences providers now, so it must stay below both
    // assignments.
    this.retrofitProvider = DoubleCheck.provider(NetworkModule_ProvideRetrofitFactory.create(okHttpClientProvider, preferencesProvider));
    this.apiServiceProvider = DoubleCheck.provider(NetworkModule_ProvideApiServiceFactory.create(retrofitProvider));
    this.deviceIdHasherProvider = DoubleCheck.provider(NetworkModule_ProvideDeviceIdHasherFactory.create());
    // Must stay below the hasher provider it captures.
    this.testResultMapperProvider = DoubleCheck.provider(TestResultMapper_Factory.create(deviceIdHasherProvider));
    this.repositoryProvider = DoubleCheck.provider(new SwitchingProvider<ResultRepository>(singletonComponent, 2));
    this.workSchedulerProvider = DoubleCheck.provider(new SwitchingProvider<WorkManager>(singletonComponent, 3));
  }

  /**
   * Not cached; each call goes back to the module, once for every SwitchingProvider case that
   * needs a Context.
   */
  public final Context applicationContext() {
    return ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule);
  }

  @Override
  public final void inject(LorbeNoApp lorbeNoApp) {
    // LorbeNoApp has no injected fields.
  }

  @Override
  public final Set<Boolean> getDisableFragmentGetContextFix() {
    // The flag is never bound, so the set is empty.
    return Collections.emptySet();
  }

  /**
   * A new builder on each call; nothing here keeps earlier ones.
   */
  @Override
  public final ActivityRetainedComponentBuilder retainedComponentBuilder() {
    return new ActivityRetainedComponentBuilder(singletonComponent);
  }

  /**
   * Ids 0 to 3 pick the constructor in get, as in ViewModelComponentImpl.SwitchingProvider.
   */
  public static final class SwitchingProvider<T> implements Provider<T> {
    public final SingletonComponentImpl singletonComponent;

    /**
     * Read only in get, so an id is checked when first used, not when passed in.
     */
    public final int providerId;

    public SwitchingProvider(SingletonComponentImpl singletonComponent, int providerId) {
      this.singletonComponent = singletonComponent;
      this.providerId = providerId;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final T get() {
      // Each call builds a fresh object; only the DoubleCheck wrappers make these bindings single
      // per component.
      switch (providerId) {
        case 0: // app.language.AppPreferences
        return (T) new AppPreferences(singletonComponent.applicationContext());

        case 1: // app.language.LanguageManager
        // Asking for LanguageManager first also creates the AppPreferences singleton.
        return (T) new LanguageManager(singletonComponent.applicationContext(), singletonComponent.preferencesProvider.get());

        case 2: // net.jalvitra.ResultRepository
        // Arguments evaluate left to right: the DAO, then ApiService with its Retrofit and
        // OkHttpClient, then the mapper with its hasher, then the preferences.
        return (T) new ResultRepository(AppDatabase.Companion.getInstance(singletonComponent.applicationContext()).testResultDao(), singletonComponent.apiServiceProvider.get(), singletonComponent.testResultMapperProvider.get(), singletonComponent.preferencesProvider.get());

        case 3: // androidx.work.WorkManager
        // getInstance returns WorkManager's own instance; DoubleCheck just keeps the reference.
        return (T) WorkManager.getInstance(singletonComponent.applicationContext());

        // Only ids outside 0 to 3 reach here, and the constructor passes none.
        default: throw new AssertionError(providerId);
      }
    }
  }
}
