package hashing

/**
 * The device-id hasher that NetworkModule provides and TestResultMapper takes; the mapper uses its
 * hex encoding for the salt and the SHA-256 digest.
 */
class DeviceIdHasher {

    companion object {
        /** Lower-case hex, two digits per byte. */
        @JvmStatic
        fun toHex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }
    }
}
