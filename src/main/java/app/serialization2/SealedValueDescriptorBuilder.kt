/*
 * Copies a sealed serializer's subclass entries into another descriptor builder.
 */
package app.serialization2

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.elementDescriptors
import kotlinx.serialization.descriptors.elementNames

// Adds one element per registered subclass, keyed by its serial name
@OptIn(InternalSerializationApi::class)
class SealedValueDescriptorBuilder(private val serializers: SealedClassSerializer<Any>) : (ClassSerialDescriptorBuilder) -> Unit {
    override fun invoke(builder: ClassSerialDescriptorBuilder) {
        // Index 1 is the sealed descriptor's value element; zipping its names with its descriptors
        // pairs them, e.g. subclasses A and B become elements A and B.
        for ((key, value) in serializers.descriptor.getElementDescriptor(1).let { it.elementNames.zip(it.elementDescriptors) }) {
            builder.element(key, value)
        }
    }
}
