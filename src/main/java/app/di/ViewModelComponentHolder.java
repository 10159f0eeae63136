package app.di;

/**
 * Returned by ActivityComponentImpl.b(); keeps the activity component that created it.
 */
public final class ViewModelComponentHolder {
  public final ActivityComponentImpl activityComponentImpl;

  public ViewModelComponentHolder(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl retainedComponent, ActivityComponentImpl activityComponent) {
    this.activityComponentImpl = activityComponent;
  }
}
