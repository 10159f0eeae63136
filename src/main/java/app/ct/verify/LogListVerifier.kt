package app.ct.verify

import i2.h_2
import java.security.PublicKey
import u2.g_2
import u2.j_2
import u2.k_2
import u2.m_2

/**
 * Checks the signature of a raw CT log list and parses it.
 */
internal class LogListVerifier(key: PublicKey) {
    private val parser: LogListParser = JsonLogListParser()
    private val checker: SignatureChecker = SignatureChecker(key)

    fun verify(rawLogListResult: m_2): g_2 {
        return when (rawLogListResult) {
            is m_2.b_2 -> {
                // The signature is checked over the raw bytes before they are decoded or parsed.
                val checkResult = checker.check(rawLogListResult.a, rawLogListResult.b)
                when (checkResult) {
                    is k_2 -> {
                        // Decoded as UTF-8 only after the signature has passed.
                        val logList = String(rawLogListResult.a, Charsets.UTF_8)
                        parser.parse(logList)
                    }
                    is j_2 -> {
                        g_2.b_2.g_3(checkResult)
                    }
                }
            }
            is m_2.a_2 -> {
                // Only h_2 failures pass their detail on; every other failure maps to the same
                // fixed result.
                if (rawLogListResult is h_2)
                    g_2.b_2.d_2(rawLogListResult.a)
                else
                    g_2.b_2.b_3
            }
        }
    }
}
