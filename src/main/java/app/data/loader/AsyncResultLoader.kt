/*
 * Forwards awaitResult to source but keeps the running call in pending as a Deferred. The first
 * caller starts it with async and every caller that arrives while pending is set awaits that same
 * Deferred.
 */
package app.data.loader

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import results.ResultSource

// Concurrent callers share one in-flight request; the slot is cleared once that request has finished.
class AsyncResultLoader(resultSource: ResultSource) : ResultProvider<Any?> {
    var pending: Deferred<Any?>? = null

    public override suspend fun awaitResult(): Any? = coroutineScope {
        val existing = pending
        if (existing != null) {
            return@coroutineScope existing.await()
        }
        val created = async {
            source.awaitResult()
        }
        pending = created
        // coroutineScope also waits for this child, so the first caller returns only after pending
        // is null again.
        launch {
            created.join()
            pending = null
        }
        created.await()
    }

    val source: ResultProvider<Any?> = resultSource as ResultProvider<Any?>
}
