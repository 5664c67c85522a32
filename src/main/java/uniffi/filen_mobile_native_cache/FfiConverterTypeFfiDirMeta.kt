/*
 * Serializes FfiDirMeta as a name string followed by an optional Long created value, in the same
 * order for read, allocationSize and write.
 */
package uniffi.filen_mobile_native_cache

import java.nio.ByteBuffer

public object FfiConverterTypeFfiDirMeta: FfiConverterRustBuffer<FfiDirMeta> {
    override fun read(buf: ByteBuffer): FfiDirMeta {
        // Only created is optional, so its converter handles an absent value, while name is always
        // read as a plain String.
        return FfiDirMeta(
            FfiConverterString.read(buf),
            FfiConverterOptionalLong.read(buf),
        )
    }

    override fun allocationSize(value: FfiDirMeta) = (
            FfiConverterString.allocationSize(value.`name`) +
            FfiConverterOptionalLong.allocationSize(value.`created`)
    )

    override fun write(value: FfiDirMeta, buf: ByteBuffer) {
            FfiConverterString.write(value.`name`, buf)
            FfiConverterOptionalLong.write(value.`created`, buf)
    }
}
