/*
 * Serializes FfiFileMeta as name, mime, created, modified and an optional hash byte array, and
 * read, allocationSize and write all follow that order.
 */
package uniffi.filen_mobile_native_cache

import java.nio.ByteBuffer

public object FfiConverterTypeFfiFileMeta: FfiConverterRustBuffer<FfiFileMeta> {
    override fun read(buf: ByteBuffer): FfiFileMeta {
        // The created and modified fields share the Long type, so the compiler cannot catch a swap
        // between them, and only hash may be absent.
        return FfiFileMeta(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterLong.read(buf),
            FfiConverterOptionalByteArray.read(buf),
        )
    }

    override fun allocationSize(value: FfiFileMeta) = (
            FfiConverterString.allocationSize(value.`name`) +
            FfiConverterString.allocationSize(value.`mime`) +
            FfiConverterLong.allocationSize(value.`created`) +
            FfiConverterLong.allocationSize(value.`modified`) +
            FfiConverterOptionalByteArray.allocationSize(value.`hash`)
    )

    /**
     * The order of fields here is the buffer layout, so it must equal the order used in read.
     */
    override fun write(value: FfiFileMeta, buf: ByteBuffer) {
            FfiConverterString.write(value.`name`, buf)
            FfiConverterString.write(value.`mime`, buf)
            FfiConverterLong.write(value.`created`, buf)
            FfiConverterLong.write(value.`modified`, buf)
            FfiConverterOptionalByteArray.write(value.`hash`, buf)
    }
}
