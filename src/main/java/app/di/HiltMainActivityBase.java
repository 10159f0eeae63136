package app.di;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

import java.util.Objects;

public abstract class HiltMainActivityBase extends androidx.appcompat.app.AppCompatActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile so that the double-checked locking in generatedComponent() hands other threads a
   * fully built manager.
   */
  public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  public final Object componentLock = new Object();

  /**
   * Set by MainActivityInjectorDelegate so that injection happens once per activity instance.
   */
  public boolean injected = false;

  /**
   * Registers a listener that injects this activity once a context is available.
   */
  public HiltMainActivityBase() {
    addOnContextAvailableListener(new MainActivityInjectorDelegate(this));
  }

  @Override
  public final Object generatedComponent() {
    // The unlocked null test keeps the common path lock-free. The second test under the lock stops
    // two threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  /**
   * Wraps the default factory so that the Hilt ViewModels are created through the activity's
   * ViewModel component.
   */
  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory delegateFactory = super.getDefaultViewModelProviderFactory();
    // Fails fast with NullPointerException if the default factory is null, before anything is
    // wrapped.
    Objects.requireNonNull(delegateFactory);
    // getActivityFactory reads the activity component's key set and ViewModel component builder
    // and hands them with the default factory to a HiltViewModelFactory.
    return DefaultViewModelFactories.getActivityFactory(this, delegateFactory);
  }
}
