package app.di;

import android.app.Application;

import androidx.annotation.CallSuper;

import com.lorbeno.app.LorbeNoApp;

import generated.GeneratedComponentHost;

public abstract class HiltApplicationBase extends Application implements GeneratedComponentHost {
  public boolean injected = false;

  /**
   * generatedComponent() and onCreate both get the component through this one manager.
   */
  public final dagger.hilt.android.internal.managers.d_2 componentManager =
      new dagger.hilt.android.internal.managers.d_2(new dagger.hilt.android.internal.managers.e_2() {});

  @Override
  public final Object generatedComponent() {
    return componentManager.e();
  }

  @CallSuper
  @Override
  public final void onCreate() {
    // The flag keeps injection to at most once per instance. It runs before super.onCreate, so
    // injected fields are set first.
    if (!injected) {
      injected = true;
      AppInjector injector = (AppInjector) componentManager.e();
      LorbeNoApp app = (LorbeNoApp) this;
      injector.inject();
    }
    super.onCreate();
  }
}
