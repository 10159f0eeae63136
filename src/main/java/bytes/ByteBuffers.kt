/*
 * Extension that hands this ByteArray to ByteArrayBuffer to get a ByteBuffer.
 */
package bytes

fun ByteArray.asByteBuffer() = ByteArrayBuffer(this)
