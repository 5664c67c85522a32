/*
 * Encodes a list of FfiObject as a 32-bit element count followed by each element in order, with
 * each element handled by FfiConverterTypeFfiObject, and decodes it back in the same order.
 */
package uniffi.filen_mobile_native_cache

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeFfiObject : FfiConverterRustBuffer<List<FfiObject>> {
    override fun read(buf: ByteBuffer): List<FfiObject> {
        val len = buf.getInt()
        return List<FfiObject>(len) {
            FfiConverterTypeFfiObject.read(buf)
        }
    }

    override fun allocationSize(value: List<FfiObject>): ULong {
        // Two elements of 10 bytes each give 4 + 20 = 24 bytes.
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeFfiObject.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<FfiObject>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeFfiObject.write(it, buf)
        }
    }
}
