package app.data.loader

/**
 * Gives one result when asked; callers suspend until it is ready.
 */
interface ResultProvider<T> {
    suspend fun awaitResult(): T
}
