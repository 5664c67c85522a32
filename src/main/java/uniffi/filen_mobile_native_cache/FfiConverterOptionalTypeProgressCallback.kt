/*
 * Lets a progress callback be left out: null becomes a single 0 byte, and a callback becomes a 1
 * byte followed by whatever FfiConverterTypeProgressCallback writes for it.
 */
package uniffi.filen_mobile_native_cache

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterOptionalTypeProgressCallback: FfiConverterRustBuffer<ProgressCallback?> {
    override fun read(buf: ByteBuffer): ProgressCallback? {
        if (buf.get().toInt() == 0) {
            // After a zero tag no further bytes are consumed, and the inner converter is not
            // called.
            return null
        }
        return FfiConverterTypeProgressCallback.read(buf)
    }

    override fun allocationSize(value: ProgressCallback?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeProgressCallback.allocationSize(value)
        }
    }

    override fun write(value: ProgressCallback?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeProgressCallback.write(value, buf)
        }
    }
}
