/*
 * Declares calls for writing a null, opening and closing a sequence, checking whether a sequence
 * is open, and flushing a buffer; the last two are experimental.
 */
package serialization;

import kotlinx.serialization.ExperimentalSerializationApi;

public interface StructureWriter {
    void encodeNullValue();
    @ExperimentalSerializationApi
    boolean isSequenceOpen();
    void startSequence();
    void endSequence();
    @ExperimentalSerializationApi
    void flushBuffer();
}
