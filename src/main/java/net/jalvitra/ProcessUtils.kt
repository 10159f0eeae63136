package net.jalvitra

/**
 * Encerra processos iniciados por CommandRunner.
 */
object ProcessUtils {

    fun destroyProcess(process: Process) {
        // Asks the process to end first; one that is still alive afterwards is killed.
        process.destroy()
        if (process.isAlive) {
            process.destroyForcibly()
        }
    }
}
