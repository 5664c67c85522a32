/*
 * Converts SearchUpdateCallback values to and from pointer-sized values for the native side.
 * Outgoing values go through lower, which also backs write. Incoming pointers are wrapped in
 * SearchUpdateCallbackImpl by lift, which also backs read, and handleMap is not consulted on that
 * path.
 */
package uniffi.filen_mobile_native_cache

import com.sun.jna.Pointer
import java.nio.ByteBuffer

public object FfiConverterTypeSearchUpdateCallback : FfiConverter<SearchUpdateCallback, Pointer> {
    internal val handleMap = UniffiHandleMap<SearchUpdateCallback>()

    // A lowered callback is stored in the handle map; the pointer carries its handle.
    override fun lower(value: SearchUpdateCallback): Pointer {
        return Pointer(handleMap.insert(value))
    }

    override fun lift(value: Pointer): SearchUpdateCallback {
        return SearchUpdateCallbackImpl(value)
    }

    override fun read(buf: ByteBuffer): SearchUpdateCallback {
        // Reads the 8 bytes that write emits.
        return lift(Pointer(buf.getLong()))
    }

    /**
     * Eight bytes, the size of the value that write puts.
     */
    override fun allocationSize(value: SearchUpdateCallback) = 8UL

    override fun write(value: SearchUpdateCallback, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
