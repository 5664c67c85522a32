/*
 * Passes ULong as a 64-bit Long and as 8 buffer bytes, keeping the bit pattern, so ULong.MAX_VALUE
 * travels as -1 and comes back unchanged.
 */
package uniffi.filen_mobile_native_cache

import java.nio.ByteBuffer

public object FfiConverterULong: FfiConverter<ULong, Long> {
    override fun lift(value: Long): ULong {
        return value.toULong()
    }

    override fun read(buf: ByteBuffer): ULong {
        return lift(buf.getLong())
    }

    override fun lower(value: ULong): Long {
        return value.toLong()
    }

    override fun allocationSize(value: ULong) = 8UL

    override fun write(value: ULong, buf: ByteBuffer) {
        buf.putLong(value.toLong())
    }
}
