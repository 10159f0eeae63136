package results

/**
 * Where AsyncResultLoader gets its results from; an implementation must also be an
 * app.data.loader.ResultProvider.
 */
interface ResultSource
