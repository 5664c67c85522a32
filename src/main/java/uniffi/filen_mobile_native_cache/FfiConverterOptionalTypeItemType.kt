/*
 * Handles a nullable ItemType by putting one flag byte ahead of the ItemType encoding; a zero flag
 * ends the value, and any other flag is followed by the ItemType bytes.
 */
package uniffi.filen_mobile_native_cache

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterOptionalTypeItemType: FfiConverterRustBuffer<ItemType?> {
    override fun read(buf: ByteBuffer): ItemType? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeItemType.read(buf)
    }

    override fun allocationSize(value: ItemType?): ULong {
        // Null needs only the flag byte.
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeItemType.allocationSize(value)
        }
    }

    override fun write(value: ItemType?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeItemType.write(value, buf)
        }
    }
}
