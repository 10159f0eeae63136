/*
 * Application base that owns the singleton component through a Hilt ApplicationComponentManager,
 * whose supplier wraps this application in an ApplicationContextModule. onCreate injects
 * LorbeNoApp through AppInjector before calling Application.onCreate.
 */
package app.di;

import android.app.Application;

import androidx.annotation.CallSuper;

import com.lorbeno.app.LorbeNoApp;

import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltApplicationBase extends Application implements GeneratedComponentManager<Object> {
  /**
   * Guards against a second injection if onCreate runs more than once on this instance.
   */
  public boolean injected = false;

  public final dagger.hilt.android.internal.managers.ApplicationComponentManager componentManager =
      new dagger.hilt.android.internal.managers.ApplicationComponentManager(new dagger.hilt.android.internal.managers.ComponentSupplier() {
        @Override
        public Object get() {
          return new SingletonComponentImpl(new ApplicationContextModule(HiltApplicationBase.this));
        }
      });

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  @CallSuper
  @Override
  public final void onCreate() {
    if (!injected) {
      injected = true;
      // The singleton component implements AppInjector. The cast to LorbeNoApp needs the concrete
      // subclass to be LorbeNoApp, or it throws ClassCastException.
      AppInjector injector = (AppInjector) componentManager.generatedComponent();
      LorbeNoApp app = (LorbeNoApp) this;
      injector.inject(app);
    }
    // Runs after injection, so the fields are already set when Application.onCreate executes.
    super.onCreate();
  }
}
