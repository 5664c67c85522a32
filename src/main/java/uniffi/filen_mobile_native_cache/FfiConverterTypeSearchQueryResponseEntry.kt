/*
 * Converts a search result entry to and from a byte buffer, with the object first and the path
 * second; read, allocationSize and write must keep this order.
 */
package uniffi.filen_mobile_native_cache

import java.nio.ByteBuffer

object FfiConverterTypeSearchQueryResponseEntry: FfiConverterRustBuffer<SearchQueryResponseEntry> {
    override fun read(buf: ByteBuffer): SearchQueryResponseEntry {
        // The backticks let the Kotlin keyword object be used as a parameter name.
        return SearchQueryResponseEntry(
            `object` = FfiConverterTypeFfiNonRootObject.read(buf),
            `path` = FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: SearchQueryResponseEntry) = (
            FfiConverterTypeFfiNonRootObject.allocationSize(value.`object`) +
            FfiConverterString.allocationSize(value.`path`)
    )

    override fun write(value: SearchQueryResponseEntry, buf: ByteBuffer) {
            FfiConverterTypeFfiNonRootObject.write(value.`object`, buf)
            FfiConverterString.write(value.`path`, buf)
    }
}
