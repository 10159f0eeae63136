/*
 * Offers a view over the range [startIndex, endIndex) of another ByteBuffer. Every index is
 * shifted by startIndex before it reaches the underlying buffer, and slices wrap that same buffer
 * again.
 */
package bytes

data class BasicByteBuffer(
    val byteBuffer: ByteBuffer,
    val startIndex: Int,
    val endIndex: Int
) : ByteBuffer {

    override val size: Int
        get() = endIndex - startIndex

    override fun get(index: Int): Byte = byteBuffer[index + startIndex]

    /**
     * Indices are relative to this view; for example, with startIndex 10, slice(2, 5) covers
     * underlying indices 12 to 15, and its size is 3.
     */
    override fun slice(fromIndex: Int, toIndex: Int): ByteBuffer {
        require(!(toIndex > size)) { "toIndex: $toIndex, size: $size" }
        require(!(toIndex - fromIndex < 0)) { "$fromIndex > $toIndex" }
        return BasicByteBuffer(byteBuffer, fromIndex + startIndex, toIndex + startIndex)
    }

    override fun toByteArray(fromIndex: Int, toIndex: Int): ByteArray {
        require(!(toIndex > size)) { "toIndex: $toIndex, size: $size" }
        require(!(toIndex - fromIndex < 0)) { "$fromIndex > $toIndex" }
        return byteBuffer.toByteArray(fromIndex + startIndex, toIndex + startIndex)
    }

    override fun iterator(): Iterator<Byte> = iterateBytes(this)
}
