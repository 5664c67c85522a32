/*
 * Serializes FfiChanges as its four fields packed back to back in a fixed order: updated objects,
 * deleted ids, anchor bytes, then the more flag. Read, write and allocationSize must keep this
 * same order, because the buffer carries no field tags and each read consumes exactly what the
 * matching write produced.
 */
package uniffi.filen_mobile_native_cache

import java.nio.ByteBuffer

public object FfiConverterTypeFfiChanges : FfiConverterRustBuffer<FfiChanges> {
    override fun read(buf: ByteBuffer): FfiChanges =
        FfiChanges(
            FfiConverterSequenceTypeFfiObject.read(buf),
            FfiConverterSequenceString.read(buf),
            FfiConverterByteArray.read(buf),
            FfiConverterBoolean.read(buf),
        )

    /**
     * The total is the plain sum of the four field sizes, since nothing separates the fields in
     * the buffer.
     */
    override fun allocationSize(value: FfiChanges) =
        (
            FfiConverterSequenceTypeFfiObject.allocationSize(value.`updated`) +
                FfiConverterSequenceString.allocationSize(value.`deletedIds`) +
                FfiConverterByteArray.allocationSize(value.`anchor`) +
                FfiConverterBoolean.allocationSize(value.`more`)
        )

    override fun write(value: FfiChanges, buf: ByteBuffer) {
        FfiConverterSequenceTypeFfiObject.write(value.`updated`, buf)
        FfiConverterSequenceString.write(value.`deletedIds`, buf)
        FfiConverterByteArray.write(value.`anchor`, buf)
        FfiConverterBoolean.write(value.`more`, buf)
    }
}
