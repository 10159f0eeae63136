/*
 * Singleton-level entry point through which HiltApplicationBase.onCreate injects the LorbeNoApp
 * instance.
 */
package app.di;

import com.lorbeno.app.LorbeNoApp;

import dagger.hilt.InstallIn;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@GeneratedEntryPoint
@InstallIn(app.di.SingletonComponent.class)
@OriginatingElement(
    topLevelClass = LorbeNoApp.class
)
public interface AppInjector {
  void inject(LorbeNoApp lorbeNoApp);
}
