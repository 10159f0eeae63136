/*
 * Obtains an object of the requested class through Hilt's EntryPoints, using the Application
 * reached from any Context, so code that holds only a Context can get it.
 */
package app.factory

import android.app.Application
import android.content.Context
import android.content.ContextWrapper

import kotlin.jvm.JvmStatic

import dagger.hilt.EntryPoints

object ViewModelCreator {

    /**
     * Najde [Application] z [context] (i přes vnořené ContextWrappery)
     * a spolu s [modelClass] ji předá do [EntryPoints.get].
     */

    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T> create(context: Context, modelClass: Class<T>): T {
        val application: Application = context.applicationContext as? Application
            ?: kotlin.run {
                var ctx = context.applicationContext
                while(ctx is ContextWrapper) {
                    if (ctx is Application) {
                        return@run ctx
                    }
                    ctx = ctx.baseContext
                }

                // Reached when the chain ends at a context that is not a ContextWrapper, including
                // a null applicationContext, without meeting an Application.
                throw IllegalStateException(
                    "Could not find an Application in the given context: ${context.applicationContext}"
                )
            }

        return EntryPoints.get(application, modelClass) as T
    }

}
