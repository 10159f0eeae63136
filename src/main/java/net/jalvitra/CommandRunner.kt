package net.jalvitra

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

            // On timeout the process is destroyed and "timeout" is returned without reading
            // output.
            if (!process.waitFor(timeoutSeconds, TimeUnit.SECONDS)) {
                ProcessUtils.destroyProcess(process)
                return "timeout"
            }

            try {
                // Stdout is read only after the process exits and is trimmed; empty output gives
                // an empty string.
                process.inputStream.bufferedReader().use { it.readText().trim() }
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
