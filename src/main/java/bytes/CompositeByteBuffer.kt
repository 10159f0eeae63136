/*
 * Presents a list of ByteBuffers as one logical buffer, laid end to end. findSegment maps a global
 * index to a buffer and an offset by walking the list from the start. slice gathers per-buffer
 * slices into a new composite. toByteArray and iteration are built on slice and get. The total
 * size is summed once, on first use.
 */
package bytes

class CompositeByteBuffer(val buffers: List<ByteBuffer>) : ByteBuffer {
    override val size: Int by lazy {
        buffers.sumOf { it.size }
    }

    override fun get(index: Int): Byte {
        val (bufferIndex, relativeIndex) = findSegment(index)
        return buffers[bufferIndex][relativeIndex]
    }

    override fun slice(fromIndex: Int, toIndex: Int): ByteBuffer {
        var remaining = toIndex - fromIndex
        var currentIndex = fromIndex
        val resultBuffers = mutableListOf<ByteBuffer>()

        // Covers the range one segment at a time; with sizes 4 and 6, slice(2, 7) first takes [2,
        // 4) of buffer 0 (remaining 3), then [0, 3) of buffer 1. An empty range yields an empty
        // composite.
        while (remaining > 0) {
            val (bufferIndex, relativeIndex) = findSegment(currentIndex)
            val buffer = buffers[bufferIndex]
            val bufferSize = buffer.size
            val startOffset = relativeIndex
            val endOffset = startOffset + remaining

            if (endOffset <= bufferSize) {
                resultBuffers.add(buffer.slice(startOffset, endOffset))
                remaining = 0
            } else {
                resultBuffers.add(buffer.slice(startOffset, startOffset + (bufferSize - relativeIndex)))
                remaining -= (bufferSize - relativeIndex)
                currentIndex += (bufferSize - relativeIndex)
            }
        }
        return CompositeByteBuffer(resultBuffers)
    }

    /**
     * Boxes every byte of the slice into a list before building the array.
     */
    override fun toByteArray(fromIndex: Int, toIndex: Int): ByteArray =
        slice(fromIndex, toIndex).toList().toByteArray()

    override fun iterator(): Iterator<Byte> = iterateBytes(this)

    /**
     * Returns (buffer index, offset in that buffer); with sizes 4 and 6, index 5 gives (1, 1).
     * Zero-length buffers are passed over, since no index falls below their end.
     */
    fun findSegment(index: Int): Pair<Int, Int> {
        if (buffers.isEmpty()) throw IndexOutOfBoundsException("Index $index out of bounds for length 0")
        var offset = 0
        buffers.forEachIndexed { i, buffer ->
            if (index < offset + buffer.size) {
                return i to (index - offset)
            }
            offset += buffer.size
        }

        // The index is at or past the total size.
        throw IndexOutOfBoundsException("Index $index out of bounds for length $size")
    }
}
