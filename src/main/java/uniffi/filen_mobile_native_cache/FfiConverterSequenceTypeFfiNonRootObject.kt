/*
 * Encodes a list of FfiNonRootObject values as a 4-byte Int count followed by each element's own
 * encoding, leaving the element layout to FfiConverterTypeFfiNonRootObject.
 */
package uniffi.filen_mobile_native_cache

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeFfiNonRootObject: FfiConverterRustBuffer<List<FfiNonRootObject>> {
    override fun read(buf: ByteBuffer): List<FfiNonRootObject> {
        // Exactly this many elements are then decoded in sequence from the current position; a
        // negative count makes List throw IllegalArgumentException.
        val len = buf.getInt()
        return List<FfiNonRootObject>(len) {
            FfiConverterTypeFfiNonRootObject.read(buf)
        }
    }

    override fun allocationSize(value: List<FfiNonRootObject>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeFfiNonRootObject.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<FfiNonRootObject>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeFfiNonRootObject.write(it, buf)
        }
    }
}
