package bytes

/**
 * Read-only run of bytes. Ranges are fromIndex inclusive, toIndex exclusive.
 */
interface ByteBuffer : Iterable<Byte> {
    val size: Int

    operator fun get(index: Int): Byte

    fun slice(fromIndex: Int, toIndex: Int): ByteBuffer

    fun toByteArray(fromIndex: Int, toIndex: Int): ByteArray
}
