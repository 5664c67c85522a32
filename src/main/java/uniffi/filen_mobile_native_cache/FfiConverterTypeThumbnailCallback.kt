package uniffi.filen_mobile_native_cache

import com.sun.jna.Pointer
import java.nio.ByteBuffer

// The ffiConverter which transforms the Callbacks in to Handles to pass to Rust.
public object FfiConverterTypeThumbnailCallback: FfiConverter<ThumbnailCallback, Pointer> {
    /**
     * lower stores the callback here and passes the returned handle across as the pointer's value.
     */
    internal val handleMap = UniffiHandleMap<ThumbnailCallback>()

    override fun lower(value: ThumbnailCallback): Pointer {
        return Pointer(handleMap.insert(value))
    }

    override fun lift(value: Pointer): ThumbnailCallback {
        // This wraps the incoming pointer in ThumbnailCallbackImpl and does not look it up in
        // handleMap.
        return ThumbnailCallbackImpl(value)
    }

    override fun read(buf: ByteBuffer): ThumbnailCallback {
        // Pointers are read as 8 bytes.
        return lift(Pointer(buf.getLong()))
    }

    /**
     * Always 8, because the handle travels as a Long.
     */
    override fun allocationSize(value: ThumbnailCallback) = 8UL

    override fun write(value: ThumbnailCallback, buf: ByteBuffer) {
        // Pointers are written as 8 bytes.
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
