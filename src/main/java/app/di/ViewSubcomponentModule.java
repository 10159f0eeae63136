package app.di;

import dagger.hilt.migration.DisableInstallInCheck;

/**
 * Declares ViewScopedSubcomponent as a child. The install check is off, so it applies only where
 * listed, as in FragmentComponent.
 */
@dagger.Module(subcomponents = ViewScopedSubcomponent.class)
@DisableInstallInCheck
public interface ViewSubcomponentModule {}
