package app.di;

import dagger.hilt.migration.DisableInstallInCheck;

/**
 * Declares ViewModelComponent as a child. ActivityRetainedComponent lists this module.
 */
@dagger.Module(subcomponents = ViewModelComponent.class)
@DisableInstallInCheck
public interface ViewModelModule {}
