/*
 * Encodes an optional FfiFileMeta as one tag byte, 0 for null and 1 for present, with the
 * FfiFileMeta encoding after it only when present; read, allocationSize and write must all follow
 * this layout.
 */
package uniffi.filen_mobile_native_cache

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterOptionalTypeFfiFileMeta: FfiConverterRustBuffer<FfiFileMeta?> {
    override fun read(buf: ByteBuffer): FfiFileMeta? {
        // Only a zero tag means null; any other byte value is read as present.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeFfiFileMeta.read(buf)
    }

    override fun allocationSize(value: FfiFileMeta?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeFfiFileMeta.allocationSize(value)
        }
    }

    override fun write(value: FfiFileMeta?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeFfiFileMeta.write(value, buf)
        }
    }
}
