/*
 * Encodes an ItemType enum as a 4-byte int equal to its ordinal plus one, so wire values start at
 * 1.
 */
package uniffi.filen_mobile_native_cache

import java.nio.ByteBuffer

object FfiConverterTypeItemType: FfiConverterRustBuffer<ItemType> {
    override fun read(buf: ByteBuffer) =  try {
        // Wire value 1 maps to the first constant. A 0 gives index -1 and any value past the last
        // constant overflows, so both throw and are rethrown below.
        ItemType.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: ItemType) = 4UL

    override fun write(value: ItemType, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}
