/*
 * Carries a nullable id string in the buffer: a leading byte marks absence (0) or presence (1),
 * and a present string follows in FfiConverterString's format.
 */
package uniffi.filen_mobile_native_cache

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterOptionalTypeFfiId: FfiConverterRustBuffer<kotlin.String?> {
    override fun read(buf: ByteBuffer): String? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterString.read(buf)
    }

    override fun allocationSize(value: String?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // The extra 1 covers the tag byte that is written before the string.
            return 1UL + FfiConverterString.allocationSize(value)
        }
    }

    override fun write(value: String?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterString.write(value, buf)
        }
    }
}
