/*
 * Decodes a v3 certificate transparency log list from JSON and turns the logs that pass the state
 * filter into LogServer entries, grouped by operator and then flattened into one list. The
 * Suppress annotation allows use of the library's internal model, parser interface and utilities
 * imported here. All decoding goes through one shared Json instance. A format error or a bad key
 * returns an Invalid result right away, so no partial list is ever returned.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ct.verify

import com.appmattus.certificatetransparency.internal.loglist.model.v3.LogListV3
import com.appmattus.certificatetransparency.internal.loglist.model.v3.State
import com.appmattus.certificatetransparency.internal.loglist.parser.LogListJsonParser
import com.appmattus.certificatetransparency.internal.utils.Base64
import com.appmattus.certificatetransparency.internal.utils.PublicKeyFactory
import com.appmattus.certificatetransparency.loglist.LogListResult
import com.appmattus.certificatetransparency.loglist.LogServer
import com.appmattus.certificatetransparency.loglist.PreviousOperator
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json

/**
 * Parses a v3 CT log list into its log servers, leaving out logs without a state and pending or rejected ones.
 */
internal class JsonLogListParser : LogListJsonParser {
    override fun parseJson(logListJson: String): LogListResult {
        val logList = try {
            parser.decodeFromString(LogListV3.serializer(), logListJson)
        } catch (e: SerializationException) {
            return LogListResult.Invalid.LogListJsonBadFormat(e)
        }
        val servers = logList.operators.map { operator ->
            operator.logs.filterNot { it.state == null || it.state is State.Pending || it.state is State.Rejected }.map {
                val keyBytes = Base64.decode(it.key)
                val key = try {
                    // The return statements in these catches leave parseJson itself, because map
                    // is inline, so the first log with an unusable key ends parsing of the whole
                    // list.
                    PublicKeyFactory.fromByteArray(keyBytes)
                } catch (e: InvalidKeySpecException) {
                    return LogListResult.Invalid.LogServerInvalidKey(e, it.key)
                } catch (e: NoSuchAlgorithmException) {
                    return LogListResult.Invalid.LogServerInvalidKey(e, it.key)
                } catch (e: IllegalArgumentException) {
                    return LogListResult.Invalid.LogServerInvalidKey(e, it.key)
                }
                // A retired log's timestamp is used first, then a read-only log's, and other
                // states give null. For example, a log that is read-only since timestamp T gets
                // stop T.
                val stop = (it.state as? State.Retired)?.timestamp
                    ?: (it.state as? State.ReadOnly)?.timestamp
                LogServer(
                    key,
                    stop,
                    operator.name,
                    it.listOfPreviousOperators?.map { previous -> PreviousOperator(previous.name, previous.endDate) } ?: emptyList()
                )
            }
        }.flatten()
        return LogListResult.Valid.Success(logList.logListTimestamp, servers)
    }

    private companion object {

        /**
         * Built once in the companion and shared by every parser instance.
         */
        private val parser = Json { // ignoring unexpected keys
            ignoreUnknownKeys = true
        }
    }
}
