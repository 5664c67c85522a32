/*
 * Encodes a list of SearchQueryResponseEntry values as a 4-byte Int count followed by each entry's
 * own encoding, and decodes the same layout back into a list of the same length.
 */
package uniffi.filen_mobile_native_cache

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeSearchQueryResponseEntry: FfiConverterRustBuffer<List<SearchQueryResponseEntry>> {
    override fun read(buf: ByteBuffer): List<SearchQueryResponseEntry> {
        val len = buf.getInt()
        return List<SearchQueryResponseEntry>(len) {
            FfiConverterTypeSearchQueryResponseEntry.read(buf)
        }
    }

    override fun allocationSize(value: List<SearchQueryResponseEntry>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeSearchQueryResponseEntry.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    /**
     * The count goes first so read knows how many entries follow; entries are written in list
     * order and read back in that order.
     */
    override fun write(value: List<SearchQueryResponseEntry>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeSearchQueryResponseEntry.write(it, buf)
        }
    }
}
