/*
 * Serializes FfiWorkingSet as its anchor bytes followed by its list of items, using the byte-array
 * and FfiObject-list converters. Read must consume the fields in the same order that write emits
 * them.
 */
package uniffi.filen_mobile_native_cache

import java.nio.ByteBuffer

public object FfiConverterTypeFfiWorkingSet : FfiConverterRustBuffer<FfiWorkingSet> {
    override fun read(buf: ByteBuffer): FfiWorkingSet =
        FfiWorkingSet(
            FfiConverterByteArray.read(buf),
            FfiConverterSequenceTypeFfiObject.read(buf),
        )

    /**
     * This is the sum of both field sizes, because nothing separates them in the buffer.
     */
    override fun allocationSize(value: FfiWorkingSet) =
        (
            FfiConverterByteArray.allocationSize(value.`anchor`) +
                FfiConverterSequenceTypeFfiObject.allocationSize(value.`items`)
        )

    override fun write(value: FfiWorkingSet, buf: ByteBuffer) {
        FfiConverterByteArray.write(value.`anchor`, buf)
        FfiConverterSequenceTypeFfiObject.write(value.`items`, buf)
    }
}
