/*
 * Makes any serializer accept null, leaving it unchanged when its descriptor is already nullable.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.flow

import kotlinx.serialization.KSerializer
import kotlinx.serialization.internal.NullableSerializer

public fun <T : Any> (KSerializer<T>).asNullable(): KSerializer<T?> = if (descriptor.isNullable) this as KSerializer<T?> else NullableSerializer(this)
