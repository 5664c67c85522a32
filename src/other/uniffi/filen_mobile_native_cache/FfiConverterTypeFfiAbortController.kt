/*
 * Passes FfiAbortController objects across the native boundary as pointers, either directly
 * through lift and lower or as 8-byte values inside a buffer through read and write.
 */
package uniffi.filen_mobile_native_cache

import com.sun.jna.Pointer
import java.nio.ByteBuffer

public object FfiConverterTypeFfiAbortController : FfiConverter<FfiAbortController, Pointer> {
    override fun lower(value: FfiAbortController): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): FfiAbortController {
        return FfiAbortController(value)
    }

    override fun read(buf: ByteBuffer): FfiAbortController {
        // Pointers are read as 8 bytes.
        return lift(Pointer(buf.getLong()))
    }

    /**
     * This is a fixed size that matches the 8 bytes that write puts, whatever the object.
     */
    override fun allocationSize(value: FfiAbortController) = 8UL

    override fun write(value: FfiAbortController, buf: ByteBuffer) {
        // Pointers are written as 8 bytes.
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
