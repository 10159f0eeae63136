/*
 * Turns a raw log list download result into a LogListResult. A successful download has its
 * signature checked against the key passed to the constructor. Only a valid signature leads on to
 * UTF-8 decoding and JSON parsing through JsonLogListParser. Download failures are mapped straight
 * to Invalid results, with no signature check.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ct.verify

import com.appmattus.certificatetransparency.internal.loglist.RawLogListZipFailedLoadingWithException
import com.appmattus.certificatetransparency.internal.loglist.parser.LogListJsonParser
import com.appmattus.certificatetransparency.loglist.LogListResult
import com.appmattus.certificatetransparency.loglist.LogServerSignatureResult
import com.appmattus.certificatetransparency.loglist.RawLogListResult
import java.security.PublicKey

/**
 * Checks the signature of a raw CT log list and parses it.
 */
internal class LogListVerifier(key: PublicKey) {
    private val parser: LogListJsonParser = JsonLogListParser()
    /**
     * Fully qualified because the library's verifier has the same simple name as this class.
     */
    private val checker = com.appmattus.certificatetransparency.internal.loglist.parser.LogListVerifier(key)

    fun verify(rawLogListResult: RawLogListResult): LogListResult {
        return when (rawLogListResult) {
            is RawLogListResult.Success -> {
                // The signature is checked over the raw bytes before any decoding, so parsing only
                // sees bytes that the signature covers.
                val checkResult = checker.verify(rawLogListResult.logList, rawLogListResult.signature)
                when (checkResult) {
                    is LogServerSignatureResult.Valid -> {
                        val logList = String(rawLogListResult.logList, Charsets.UTF_8)
                        parser.parseJson(logList)
                    }
                    is LogServerSignatureResult.Invalid -> {
                        // The failed check result is carried inside the returned value.
                        LogListResult.Invalid.SignatureVerificationFailed(checkResult)
                    }
                }
            }
            is RawLogListResult.Failure -> {
                // Only RawLogListZipFailedLoadingWithException failures pass their detail on; every other failure maps to the same
                // fixed result.
                if (rawLogListResult is RawLogListZipFailedLoadingWithException)
                    LogListResult.Invalid.LogListZipFailedLoadingWithException(rawLogListResult.exception)
                else
                    LogListResult.Invalid.LogListJsonFailedLoading
            }
        }
    }
}
