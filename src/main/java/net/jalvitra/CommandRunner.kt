package net.jalvitra

import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit

/**
 * Executa um comando do sistema e retorna o output.
 */
class CommandRunner(
    private val command: Array<String>,
    private val timeoutSeconds: Long
) {

    fun run(): String? {
        return try {
            val process = Runtime.getRuntime().exec(command)
            // Stdout and stderr are drained while the command runs, so output larger than a pipe
            // holds doesn't stall the command until the timeout.
            val output = FutureTask { process.inputStream.bufferedReader().use { it.readText().trim() } }
            Thread(output).start()
            Thread(FutureTask { process.errorStream.use { it.readBytes() } }).start()

            // On timeout the process is destroyed and "timeout" is returned without its output.
            if (!process.waitFor(timeoutSeconds, TimeUnit.SECONDS)) {
                ProcessUtils.destroyProcess(process)
                return "timeout"
            }

            try {
                // Stdout is trimmed; empty output gives an empty string.
                output.get()
            } catch (e: SecurityException) {
                "permission_denied"
            } catch (e: Exception) {
                "error"
            }
        } catch (e: SecurityException) {
            "permission_denied"
        } catch (e: Exception) {
            "error"
        }
    }
}
