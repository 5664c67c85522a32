/*
 * Wraps FfiConverterTypeFfiRoot so that it accepts null: write emits tag 0 alone or tag 1 followed
 * by the root, and read checks the tag before delegating, so both sides consume bytes in the same
 * order.
 */
package uniffi.filen_mobile_native_cache

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterOptionalTypeFfiRoot: FfiConverterRustBuffer<FfiRoot?> {
    override fun read(buf: ByteBuffer): FfiRoot? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeFfiRoot.read(buf)
    }

    override fun allocationSize(value: FfiRoot?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeFfiRoot.allocationSize(value)
        }
    }

    override fun write(value: FfiRoot?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeFfiRoot.write(value, buf)
        }
    }
}
