package app.di;

import dagger.hilt.migration.DisableInstallInCheck;

/**
 * Declares ViewComponent as a child. ActivityComponent lists this module.
 */
@dagger.Module(subcomponents = ViewComponent.class)
@DisableInstallInCheck
public interface ViewModule {}
