/*
 * Declares how one structure's elements are read: there is a typed read for each primitive, one
 * for strings, one for serializable and nullable values, and one that returns an inline Decoder.
 * Every element read names both the structure's descriptor and an element index.
 * decodeElementIndex and endStructure take only the descriptor. The serializable and nullable
 * reads also take a previous value, which may be null. resetState and decodeNullableElement are
 * marked experimental.
 */
package serialization;

import kotlinx.serialization.DeserializationStrategy;
import kotlinx.serialization.ExperimentalSerializationApi;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.modules.SerializersModule;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract interface ElementReader {
  /**
   * Returns a T, as produced by the given deserializer; previousValue may be null.
   */
  public abstract <T> T decodeSerializableElement(@NotNull SerialDescriptor descriptor, int index,
      @NotNull DeserializationStrategy<? extends T> deserializer, @Nullable T previousValue);

  @NotNull
  public abstract SerializersModule getSerializersModule();

  /**
   * Returns a Decoder for the element rather than a decoded value, so the caller reads the value
   * through it.
   */
  @NotNull
  public abstract Decoder decodeInlineElement(@NotNull SerialDescriptor descriptor, int index);

  public abstract double decodeDoubleElement(@NotNull SerialDescriptor descriptor, int index);

  public abstract char decodeCharElement(@NotNull SerialDescriptor descriptor, int index);

  public abstract short decodeShortElement(@NotNull SerialDescriptor descriptor, int index);

  public abstract float decodeFloatElement(@NotNull SerialDescriptor descriptor, int index);

  /**
   * This method and decodeIntElement take the descriptor of the structure, as the other primitive
   * readers do.
   */
  @NotNull
  public abstract String decodeStringElement(@NotNull SerialDescriptor descriptor, int index);

  public abstract boolean decodeBooleanElement(@NotNull SerialDescriptor descriptor, int index);

  @ExperimentalSerializationApi
  public abstract void resetState();

  public abstract void endStructure(@NotNull SerialDescriptor descriptor);

  public abstract long decodeLongElement(@NotNull SerialDescriptor descriptor, int index);

  /**
   * Takes only the descriptor and returns an int position, not a value.
   */
  public abstract int decodeElementIndex(@NotNull SerialDescriptor descriptor);

  public abstract int decodeIntElement(@NotNull SerialDescriptor descriptor, int index);

  /**
   * Because the deserializer is a wildcard type, the result comes back as Object and may be null.
   */
  @ExperimentalSerializationApi
  @Nullable
  public abstract Object decodeNullableElement(@NotNull SerialDescriptor descriptor, int index,
      @NotNull DeserializationStrategy<?> deserializer, @Nullable Object previousValue);

  public abstract byte decodeByteElement(@NotNull SerialDescriptor descriptor, int index);
}
