package bytes

/**
 * ByteBuffer over a whole ByteArray; the array is shared, not copied.
 */
class ByteArrayBuffer(val bytes: ByteArray) : ByteBuffer {

    override val size: Int
        get() = bytes.size

    override fun get(index: Int): Byte = bytes[index]

    // A window over the whole array checks the range and yields BasicByteBuffer(this, fromIndex, toIndex).
    override fun slice(fromIndex: Int, toIndex: Int): ByteBuffer = BasicByteBuffer(this, 0, size).slice(fromIndex, toIndex)

    override fun toByteArray(fromIndex: Int, toIndex: Int): ByteArray = bytes.copyOfRange(fromIndex, toIndex)

    override fun iterator(): Iterator<Byte> = bytes.iterator()
}
