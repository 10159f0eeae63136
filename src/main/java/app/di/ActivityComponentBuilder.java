/*
 * Builds an ActivityComponentImpl from the singleton and retained components it receives. The
 * activity passed to activity() is not kept, so each build yields a component that holds only
 * those two parents.
 */
package app.di;

import android.app.Activity;

/**
 * Carries only the singleton and retained components passed down from
 * ActivityRetainedComponentImpl.activityComponentBuilder().
 */
public final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
  public final SingletonComponentImpl singletonComponent;
  public final ActivityRetainedComponentImpl retainedComponent;

  public ActivityComponentBuilder(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl retainedComponent) {
    this.singletonComponent = singletonComponent;
    this.retainedComponent = retainedComponent;
  }

  @Override
  public final ActivityComponentBuilder activity(Activity activity) {
    return this;
  }

  @Override
  public final ActivityComponentImpl build() {
    return new ActivityComponentImpl(singletonComponent, retainedComponent);
  }
}
