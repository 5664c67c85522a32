/*
 * Serialises an optional ObjectWithPathResponse as a one-byte presence marker followed, when the
 * marker is set, by FfiConverterTypeObjectWithPathResponse's encoding.
 */
package uniffi.filen_mobile_native_cache

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterOptionalTypeObjectWithPathResponse: FfiConverterRustBuffer<ObjectWithPathResponse?> {
    override fun read(buf: ByteBuffer): ObjectWithPathResponse? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeObjectWithPathResponse.read(buf)
    }

    override fun allocationSize(value: ObjectWithPathResponse?): ULong {
        if (value == null) {
            return 1UL
        } else {
            // The reported size must equal what write puts into the buffer: if a response's own
            // encoding takes n bytes, the total here is n + 1.
            return 1UL + FfiConverterTypeObjectWithPathResponse.allocationSize(value)
        }
    }

    override fun write(value: ObjectWithPathResponse?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeObjectWithPathResponse.write(value, buf)
        }
    }
}
