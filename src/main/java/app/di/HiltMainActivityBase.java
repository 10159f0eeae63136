package app.di;

import androidx.lifecycle.ViewModelProvider;

import entrypoints.EntryPoints;
import generated.GeneratedComponentHost;
import vmcomponent.ViewModelComponentBuilder;
import vmfactory.ViewModelFactory;

import java.util.Objects;
import java.util.Set;

public abstract class HiltMainActivityBase extends androidx.appcompat.app.e_2 implements GeneratedComponentHost {
  /**
   * Volatile so that the double-checked locking in generatedComponent() hands other threads a
   * fully built manager.
   */
  public volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  public final Object componentLock = new Object();

  /**
   * Set by MainActivityInjectorDelegate so that injection happens once per activity instance.
   */
  public boolean injected = false;

  /**
   * Registers a listener that injects this activity once a context is available.
   */
  public HiltMainActivityBase() {
    z(new MainActivityInjectorDelegate(this));
  }

  @Override
  public final Object generatedComponent() {
    // The unlocked null test keeps the common path lock-free. The second test under the lock stops
    // two threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new dagger.hilt.android.internal.managers.a_2(this);
        }
      }
    }
    return componentManager.e();
  }

  /**
   * Wraps the default factory so that the Hilt ViewModels are created through the activity's
   * ViewModel component.
   */
  @Override
  public final ViewModelProvider.Factory m() {
    ViewModelProvider.Factory delegateFactory = super.m();
    dagger.hilt.android.internal.lifecycle.a_2.d_2 factoryFactory = ((dagger.hilt.android.internal.lifecycle.a_2.a_3) EntryPoints.get(dagger.hilt.android.internal.lifecycle.a_2.a_3.class, this)).a();
    // Fails fast with NullPointerException if the default factory is null, before anything is
    // wrapped.
    Objects.requireNonNull(delegateFactory);
    ViewModelComponentBuilder builder = factoryFactory.b;
    Set<String> keySet = factoryFactory.a;
    return new ViewModelFactory(keySet, delegateFactory, builder);
  }
}
