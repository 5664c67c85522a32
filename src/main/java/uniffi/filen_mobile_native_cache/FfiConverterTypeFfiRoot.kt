/*
 * Serializes an FfiRoot to and from a byte buffer. The uuid string comes first, followed by four
 * longs: storage used, max storage, last updated and last listed.
 */
package uniffi.filen_mobile_native_cache

import java.nio.ByteBuffer

object FfiConverterTypeFfiRoot: FfiConverterRustBuffer<FfiRoot> {
    override fun read(buf: ByteBuffer): FfiRoot {
        return FfiRoot(
            FfiConverterString.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterLong.read(buf),
        )
    }

    /**
     * The size is the sum of each field's encoded size, so the buffer given to write can hold all
     * five fields.
     */
    override fun allocationSize(value: FfiRoot) = (
            FfiConverterString.allocationSize(value.uuid)
            + FfiConverterLong.allocationSize(value.storageUsed)
            + FfiConverterLong.allocationSize(value.maxStorage)
            + FfiConverterLong.allocationSize(value.lastUpdated)
            + FfiConverterLong.allocationSize(value.lastListed)
    )

    /**
     * Fields are written in the order read takes them back. Nothing marks where a field starts, so
     * reordering either side would misread every later field.
     */
    override fun write(value: FfiRoot, buf: ByteBuffer) {
        FfiConverterString.write(value.uuid, buf)
        FfiConverterLong.write(value.storageUsed, buf)
        FfiConverterLong.write(value.maxStorage, buf)
        FfiConverterLong.write(value.lastUpdated, buf)
        FfiConverterLong.write(value.lastListed, buf)
    }
}
