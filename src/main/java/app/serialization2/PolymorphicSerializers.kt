/*
 * Resolves the deserializer for a polymorphic value from its class discriminator, turning a failed
 * lookup into a SerializationException that explains how to register the class.
 */
package app.serialization2

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SerializationException
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.internal.AbstractPolymorphicSerializer

@InternalSerializationApi
fun <T: Any> AbstractPolymorphicSerializer<T>.findPolymorphicSerializer(decoder: CompositeDecoder, klassName: String?) : DeserializationStrategy<T> {
    // A null result covers both an unknown discriminator and a null one with no default serializer
    // registered.
    return findPolymorphicSerializerOrNull(decoder, klassName)
        ?: run {
            val klass = baseClass
            val scope = "in the scope of '${klass.simpleName}'"
            // Null klassName means the discriminator was absent; otherwise the message names the
            // unregistered class and two ways to register it.
            throw SerializationException(
                if (klassName == null)
                    "Class discriminator was missing and no default polymorphic serializers were registered $scope"
                else
                    "Class '$klassName' is not registered for polymorphic serialization $scope.\n" +
                        "To be registered automatically, class '$klassName' has to be '@Serializable', and the base class '${klass.simpleName}' has to be sealed and '@Serializable'.\n" +
                        "Alternatively, register the serializer for '$klassName' explicitly in a corresponding SerializersModule."
            )
        }
}
