package app.hilt;

import dagger.Module;
import dagger.hilt.InstallIn;

/**
 * Declares no bindings, so installing it adds nothing to the component.
 */
@Module
@InstallIn(o6.d_2.class)
public abstract class AboutBindingModule {
}
