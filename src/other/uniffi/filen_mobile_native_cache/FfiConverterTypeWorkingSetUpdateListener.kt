/*
 * Converts WorkingSetUpdateListener values to and from pointer-sized values for the native side.
 * Outgoing values go through lower, which also backs write. Incoming pointers are wrapped in
 * WorkingSetUpdateListenerImpl by lift, which also backs read, and handleMap is not consulted on
 * that path.
 */
package uniffi.filen_mobile_native_cache

import com.sun.jna.Pointer
import java.nio.ByteBuffer

public object FfiConverterTypeWorkingSetUpdateListener : FfiConverter<WorkingSetUpdateListener, Pointer> {
    internal val handleMap = UniffiHandleMap<WorkingSetUpdateListener>()

    // A lowered listener is stored in the handle map; the pointer carries its handle.
    override fun lower(value: WorkingSetUpdateListener): Pointer {
        return Pointer(handleMap.insert(value))
    }

    override fun lift(value: Pointer): WorkingSetUpdateListener {
        return WorkingSetUpdateListenerImpl(value)
    }

    override fun read(buf: ByteBuffer): WorkingSetUpdateListener {
        // Reads the 8 bytes that write emits.
        return lift(Pointer(buf.getLong()))
    }

    /**
     * Eight bytes, the size of the value that write puts.
     */
    override fun allocationSize(value: WorkingSetUpdateListener) = 8UL

    override fun write(value: WorkingSetUpdateListener, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}
