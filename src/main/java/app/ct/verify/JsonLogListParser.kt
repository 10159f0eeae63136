package app.ct.verify

import com.appmattus.certificatetransparency.internal.loglist.model.v3.LogListV3
import com.appmattus.certificatetransparency.internal.loglist.model.v3.State
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import m2.h_2
import u2.g_2

/**
 * Parses a v3 CT log list into its log servers, leaving out logs without a state and pending or rejected ones.
 */
internal class JsonLogListParser : LogListParser {
    override fun parse(logListJson: String): g_2 {
        val logList = try {
            parser.decodeFromString(LogListV3.serializer(), logListJson)
        } catch (e3: SerializationException) {
            // Malformed JSON comes back as a failure result instead of throwing.
            return g_2.b_2.a_2(e3)
        }
        val servers = logList.operators.map { operator ->
            operator.logs.filterNot { it.state == null || it.state is State.Pending || it.state is State.Rejected }.map {
                val keyBytes = h_2.a(it.key)
                val key = try {
                    h_2.b(keyBytes)
                } catch (e: InvalidKeySpecException) {
                    // One bad key fails the whole list, because this return leaves parse itself
                    // and not only the lambda.
                    return g_2.b_2.e_2(e, it.key)
                } catch (e: NoSuchAlgorithmException) {
                    return g_2.b_2.e_2(e, it.key)
                } catch (e: IllegalArgumentException) {
                    return g_2.b_2.e_2(e, it.key)
                }
                // Only retired and read-only logs carry a stop time; other kept logs get null.
                val stop = (it.state as? State.Retired)?.timestamp
                    ?: (it.state as? State.ReadOnly)?.timestamp
                u2.i_2(
                    key,
                    stop,
                    operator.name,
                    it.listOfPreviousOperators?.map { previous -> u2.l_2(previous.name, previous.endDate) } ?: emptyList()
                )
            }
        }.flatten()
        // The list's own timestamp is returned along with the flattened servers from every
        // operator.
        return g_2.c_2.c_3(logList.logListTimestamp, servers)
    }

    private companion object {

        /**
         * Fields the model does not know are skipped, so new keys in the list do not fail
         * decoding.
         */
        private val parser = Json { // ignoring unexpected keys
            ignoreUnknownKeys = true
        }
    }
}
