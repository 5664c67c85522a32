/*
 * Passes BulkThumbnailResponse across the native boundary as a pointer, and writes it into buffers
 * as a raw 8-byte value.
 */
package uniffi.filen_mobile_native_cache

import com.sun.jna.Pointer
import java.nio.ByteBuffer

internal object FfiConverterTypeBulkThumbnailResponse: FfiConverter<BulkThumbnailResponse, Pointer> {
    override fun lower(value: BulkThumbnailResponse): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): BulkThumbnailResponse {
        return BulkThumbnailResponse(value)
    }

    override fun read(buf: ByteBuffer): BulkThumbnailResponse {
        // Pointers are read as 8-byte values.
        return lift(Pointer(buf.getLong()))
    }

    /**
     * Always 8, matching the getLong and putLong used by read and write.
     */
    override fun allocationSize(value: BulkThumbnailResponse) = 8UL

    override fun write(value: BulkThumbnailResponse, buf: ByteBuffer) {
        // Pointers are written as 8-byte values.
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
