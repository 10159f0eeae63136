package app.di;

/**
 * Carries only the singleton and retained components passed down from
 * ActivityRetainedComponentImpl.a().
 */
public final class ActivityComponentBuilder {
  public final SingletonComponentImpl singletonComponent;
  public final ActivityRetainedComponentImpl retainedComponent;

  public ActivityComponentBuilder(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl retainedComponent) {
    this.singletonComponent = singletonComponent;
    this.retainedComponent = retainedComponent;
  }
}
