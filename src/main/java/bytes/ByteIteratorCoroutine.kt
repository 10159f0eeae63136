/*
 * Lazily yields each byte of a buffer by index, from 0 up to size.
 */
package bytes

fun iterateBytes(buffer: ByteBuffer): Iterator<Byte> = iterator {
    for (i in 0 until buffer.size) {
        yield(buffer[i])
    }
}
