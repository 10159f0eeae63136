/*
 * Supplies, as a callable function object, a SEALED-kind SerialDescriptor under a fixed serial
 * name, leaving element construction to SealedClassDescriptorBuilder so the result has the wrapped
 * serializer's type and value layout.
 */
package app.serialization2

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildSerialDescriptor

@OptIn(InternalSerializationApi::class)
class CertificateStateSerializer(private val serializer: SealedClassSerializer<Any>) : () -> SerialDescriptor {
    override fun invoke(): SerialDescriptor = buildSerialDescriptor("com.appmattus.certificatetransparency.internal.loglist.model.v3.State", PolymorphicKind.SEALED) {
        SealedClassDescriptorBuilder(serializer).invoke(this)
    }
}
