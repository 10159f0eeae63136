package app.di;

import com.lorbeno.app.MainActivity;

import contextaware.ContextAvailableListener;

public final class MainActivityInjectorDelegate implements ContextAvailableListener {
  public final HiltMainActivityBase activity;

  public MainActivityInjectorDelegate(HiltMainActivityBase activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable() {
    // Inject the Activity
    if (!activity.injected) {
      // The flag is set before injecting, so a repeated context-available callback does not inject
      // a second time.
      activity.injected = true;
      ((MainActivityInjector) activity.generatedComponent()).injectMainActivity((MainActivity) activity);
    }
  }
}
