/*
 * Encodes a list of strings as a 4-byte Int count followed by each string in FfiConverterString's
 * length-prefixed UTF-8 form, and reads that layout back in order.
 */
package uniffi.filen_mobile_native_cache

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeFfiId: FfiConverterRustBuffer<List<String>> {
    override fun read(buf: ByteBuffer): List<String> {
        val len = buf.getInt()
        return List<String>(len) {
            FfiConverterString.read(buf)
        }
    }

    override fun allocationSize(value: List<String>): ULong {
        val sizeForLength = 4UL
        // Strings are sized at their worst case, so for ["ab"] this gives 4 + 10 = 14, while write
        // emits only 4 + 4 + 2 = 10.
        val sizeForItems = value.map { FfiConverterString.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<String>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterString.write(it, buf)
        }
    }
}
