/*
 * Converts an optional QueryChildrenResponse to and from buffer bytes, with a tag byte that
 * records whether a response is present before any response data.
 */
package uniffi.filen_mobile_native_cache

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterOptionalTypeQueryChildrenResponse: FfiConverterRustBuffer<QueryChildrenResponse?> {
    override fun read(buf: ByteBuffer): QueryChildrenResponse? {
        if (buf.get().toInt() == 0) {
            return null
        }
        // The tag has already been consumed, so the inner read starts at the first byte of the
        // response itself.
        return FfiConverterTypeQueryChildrenResponse.read(buf)
    }

    override fun allocationSize(value: QueryChildrenResponse?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeQueryChildrenResponse.allocationSize(value)
        }
    }

    override fun write(value: QueryChildrenResponse?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeQueryChildrenResponse.write(value, buf)
        }
    }
}
