package serialization;

import a8.Descriptor;

import c8.ElementDescriptor;

import kotlinx.serialization.ExperimentalSerializationApi;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Reads the elements of one structure by index. Callers pass the descriptor of the structure being
 * read.
 */
public abstract interface ElementReader {
  /**
   * previousValue is handed to the deserializer together with the element and may be null.
   */
  public abstract <T> T decodeSerializableElement(@NotNull Descriptor descriptor, int index,
      @NotNull app.serialization2.Deserializer<? extends T> deserializer, @Nullable T previousValue);

  @NotNull
  public abstract f8.SerializerModule getSerializersModule();

  @NotNull
  public abstract ValueReader decodeInlineElement(@NotNull ElementDescriptor descriptor, int index);

  public abstract double decodeDoubleElement(@NotNull ElementDescriptor descriptor, int index);

  public abstract char decodeCharElement(@NotNull ElementDescriptor descriptor, int index);

  public abstract short decodeShortElement(@NotNull ElementDescriptor descriptor, int index);

  public abstract float decodeFloatElement(@NotNull ElementDescriptor descriptor, int index);

  /**
   * This method and decodeIntElement take a Descriptor, while the other primitive readers take an
   * ElementDescriptor.
   */
  @NotNull
  public abstract String decodeStringElement(@NotNull Descriptor descriptor, int index);

  public abstract boolean decodeBooleanElement(@NotNull ElementDescriptor descriptor, int index);

  @ExperimentalSerializationApi
  public abstract void resetState();

  /**
   * Closes the structure that the given descriptor describes.
   */
  public abstract void endStructure(@NotNull Descriptor descriptor);

  public abstract long decodeLongElement(@NotNull ElementDescriptor descriptor, int index);

  public abstract int decodeElementIndex(@NotNull Descriptor descriptor);

  public abstract int decodeIntElement(@NotNull Descriptor descriptor, int index);

  @ExperimentalSerializationApi
  @Nullable
  public abstract Object decodeNullableElement(@NotNull Descriptor descriptor, int index,
      @NotNull app.serialization2.ValueDeserializer deserializer, @Nullable Object previousValue);

  public abstract byte decodeByteElement(@NotNull ElementDescriptor descriptor, int index);
}
