/*
 * Passes FfiAbortSignal objects across the native boundary as pointers, either directly through
 * lift and lower or as 8-byte values inside a buffer through read and write.
 */
package uniffi.filen_mobile_native_cache

import com.sun.jna.Pointer
import java.nio.ByteBuffer

public object FfiConverterTypeFfiAbortSignal : FfiConverter<FfiAbortSignal, Pointer> {
    override fun lower(value: FfiAbortSignal): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): FfiAbortSignal {
        return FfiAbortSignal(value)
    }

    override fun read(buf: ByteBuffer): FfiAbortSignal {
        // Pointers are read as 8 bytes.
        return lift(Pointer(buf.getLong()))
    }

    /**
     * This is a fixed size that matches the 8 bytes that write puts, whatever the signal.
     */
    override fun allocationSize(value: FfiAbortSignal) = 8UL

    override fun write(value: FfiAbortSignal, buf: ByteBuffer) {
        // Pointers are written as 8 bytes.
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
