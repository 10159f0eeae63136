package app.di;

/**
 * Built by ViewModelComponentHolder for each Hilt fragment. The fragments have no injected fields,
 * and their ViewModel factory is the activity's.
 */
public final class FragmentComponentImpl extends FragmentComponent {
  public final ActivityComponentImpl activityComponent;

  public FragmentComponentImpl(ActivityComponentImpl activityComponent) {
    this.activityComponent = activityComponent;
  }

  @Override
  public final void inject() {
  }

  @Override
  public final dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    return activityComponent.getHiltInternalFactoryFactory();
  }
}
