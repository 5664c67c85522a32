/*
 * Passes ProgressCallback implementations to native code as handles. Lower stores the callback in
 * handleMap and sends the returned key as a pointer. Lift wraps an incoming pointer in
 * ProgressCallbackImpl.
 */
package uniffi.filen_mobile_native_cache

import com.sun.jna.Pointer
import java.nio.ByteBuffer

/**
 * @suppress
 */
object FfiConverterTypeProgressCallback: FfiConverter<ProgressCallback, Pointer> {
    /**
     * Keeps Kotlin callbacks reachable from native code by key, and each call to lower adds an
     * entry.
     */
    internal val handleMap = UniffiHandleMap<ProgressCallback>()

    override fun lower(value: ProgressCallback): Pointer {
        return Pointer(handleMap.insert(value))
    }

    override fun lift(value: Pointer): ProgressCallback {
        return ProgressCallbackImpl(value)
    }

    override fun read(buf: ByteBuffer): ProgressCallback {
        // Pointers are read as 8 bytes.
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: ProgressCallback) = 8UL

    /**
     * Each write goes through lower, so it inserts a fresh entry in handleMap.
     */
    override fun write(value: ProgressCallback, buf: ByteBuffer) {
        // Pointers are written as 8 bytes.
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
