package app.di;

import providers.Provider;
import providerutil.CachedProvider;
import retained.RetainedLifecycle;
import vmfactory.RetainedLifecycleImpl;

public final class ActivityRetainedComponentImpl extends ActivityRetainedComponent {
  public final ActivityRetainedComponentImpl activityRetainedComponent = this;

  public final SingletonComponentImpl singletonComponent;

  public final Provider<RetainedLifecycle> retainedProvider;

  public ActivityRetainedComponentImpl(SingletonComponentImpl singletonComponent) {
    this.singletonComponent = singletonComponent;
    // NewInstanceProvider builds a fresh RetainedLifecycleImpl on every get. CachedProvider.of
    // wraps it, and b() reads through that wrapper.
    this.retainedProvider = CachedProvider.of(new NewInstanceProvider<>());
  }

  @Override
  public final ActivityComponentBuilder a() {
    // Passes itself as the retained parent, so every activity component built here shares this
    // retained component.
    return new ActivityComponentBuilder(singletonComponent, activityRetainedComponent);
  }

  @Override
  public final RetainedLifecycle b() {
    return retainedProvider.get();
  }

  /**
   * Ignores T and always builds a RetainedLifecycleImpl. If T is another type, the unchecked cast
   * fails where the result is used.
   */
  public static final class NewInstanceProvider<T> implements Provider<T> {
    @Override
    public final T get() {
      return (T) new RetainedLifecycleImpl();
    }
  }
}
