package app.hilt;

import dagger.Module;
import dagger.hilt.InstallIn;

/**
 * Declares no methods, so installing it provides nothing to the component.
 */
@Module
@InstallIn(o6.b_2.class)
public final class AboutProvidesModule {
}
