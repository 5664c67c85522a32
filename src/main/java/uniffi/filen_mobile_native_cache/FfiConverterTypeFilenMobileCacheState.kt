/*
 * Passes a FilenMobileCacheState across the native boundary as a pointer. Lower hands out the
 * object's cloned pointer and lift wraps a received pointer in a new object. Read and write carry
 * that pointer in buffers as a raw 8-byte long.
 */
package uniffi.filen_mobile_native_cache

import com.sun.jna.Pointer
import java.nio.ByteBuffer

/**
 * @suppress
 */
object  FfiConverterTypeFilenMobileCacheState: FfiConverter<FilenMobileCacheState, Pointer> {

    override fun lower(value: FilenMobileCacheState) = value.uniffiClonePointer()

    override fun lift(value: Pointer): FilenMobileCacheState {
        return FilenMobileCacheState(value)
    }

    override fun read(buf: ByteBuffer): FilenMobileCacheState {
        // Pointers are read as 8 bytes.
        return lift(Pointer(buf.getLong()))
    }

    /**
     * Fixed at 8 because write always stores exactly one long.
     */
    override fun allocationSize(value: FilenMobileCacheState) = 8UL

    override fun write(value: FilenMobileCacheState, buf: ByteBuffer) {
        // Pointers are written as 8 bytes.
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
