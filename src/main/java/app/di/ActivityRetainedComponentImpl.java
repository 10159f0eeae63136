/*
 * Concrete retained component. It sits between the singleton component and each activity
 * component, passing itself and the singleton down through activityComponentBuilder. It also owns
 * one ActivityRetainedLifecycle, built lazily on the first getActivityRetainedLifecycle call.
 */
package app.di;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.DoubleCheck;

import javax.inject.Provider;

public final class ActivityRetainedComponentImpl extends ActivityRetainedComponent {
  /**
   * Self reference passed to each ActivityComponentBuilder as its retained parent.
   */
  public final ActivityRetainedComponentImpl activityRetainedComponent = this;

  public final SingletonComponentImpl singletonComponent;

  /**
   * DoubleCheck keeps the first value it gets, so every call on this component returns the same
   * RetainedLifecycleImpl.
   */
  public final Provider<ActivityRetainedLifecycle> retainedProvider;

  public ActivityRetainedComponentImpl(SingletonComponentImpl singletonComponent) {
    this.singletonComponent = singletonComponent;
    // NewInstanceProvider builds a fresh RetainedLifecycleImpl on every get. DoubleCheck.provider
    // wraps it, and getActivityRetainedLifecycle() reads through that wrapper.
    this.retainedProvider = DoubleCheck.provider(new NewInstanceProvider<>());
  }

  @Override
  public final ActivityComponentBuilder activityComponentBuilder() {
    return new ActivityComponentBuilder(singletonComponent, activityRetainedComponent);
  }

  @Override
  public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
    return retainedProvider.get();
  }

  /**
   * The unchecked cast holds only when T is a supertype of RetainedLifecycleImpl; here T is
   * ActivityRetainedLifecycle.
   */
  public static final class NewInstanceProvider<T> implements Provider<T> {
    @Override
    public final T get() {
      return (T) new RetainedLifecycleImpl();
    }
  }
}
