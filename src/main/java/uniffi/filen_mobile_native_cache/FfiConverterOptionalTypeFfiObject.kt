/*
 * Reads and writes a nullable FfiObject, putting a presence byte before the value, so null takes a
 * single byte and a present object takes one byte plus its own encoding.
 */
package uniffi.filen_mobile_native_cache

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterOptionalTypeFfiObject: FfiConverterRustBuffer<FfiObject?> {
    override fun read(buf: ByteBuffer): FfiObject? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeFfiObject.read(buf)
    }

    override fun allocationSize(value: FfiObject?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeFfiObject.allocationSize(value)
        }
    }

    override fun write(value: FfiObject?, buf: ByteBuffer) {
        if (value == null) {
            // For null only the tag is written, which matches the size of 1 reported for it.
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeFfiObject.write(value, buf)
        }
    }
}
