/*
 * Fills a class descriptor with a string "type" element and a contextual "value" element whose
 * children, one per subclass, come from SealedValueDescriptorBuilder; the base class annotations
 * are copied over.
 */
package app.serialization2

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.buildSerialDescriptor

@OptIn(InternalSerializationApi::class)
class SealedClassDescriptorBuilder(private val sealedSerializer: SealedClassSerializer<Any>) : (ClassSerialDescriptorBuilder) -> Unit {
    override fun invoke(builder: ClassSerialDescriptorBuilder) {
        builder.element("type", String.serializer().descriptor)
        // The serial name embeds the base class simple name, e.g. Sealed<State> for a base class
        // named State.
        builder.element("value", buildSerialDescriptor("kotlinx.serialization.Sealed<${sealedSerializer.baseClass.simpleName}>", SerialKind.CONTEXTUAL) {
            SealedValueDescriptorBuilder(sealedSerializer).invoke(this)
        })
        builder.annotations = sealedSerializer.descriptor.annotations
    }
}
