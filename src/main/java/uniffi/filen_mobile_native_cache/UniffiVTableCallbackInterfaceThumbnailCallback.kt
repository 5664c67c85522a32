/*
 * Mirrors, as a JNA structure, the native table of three function pointers for the thumbnail
 * callback. Its by-value subclass lets the whole table be passed to native code at once.
 */
package uniffi.filen_mobile_native_cache

import com.sun.jna.Structure

/**
 * JNA lays out the fields in this order, so the order must match the native struct.
 */
@Structure.FieldOrder("process", "complete", "uniffiFree")
internal open class UniffiVTableCallbackInterfaceThumbnailCallback(
    @JvmField internal var `process`: UniffiCallbackInterfaceThumbnailCallbackMethod0? = null,
    @JvmField internal var `complete`: UniffiCallbackInterfaceThumbnailCallbackMethod1? = null,
    @JvmField internal var uniffiFree: UniffiCallbackInterfaceFree? = null,
) : Structure() {
    /**
     * Copies all three function pointers from another table, overwriting the ones held here.
     */
    internal fun uniffiSetValue(other: UniffiVTableCallbackInterfaceThumbnailCallback) {
        `process` = other.`process`
        `complete` = other.`complete`
        uniffiFree = other.uniffiFree
    }

    class UniffiByValue(
        `process`: UniffiCallbackInterfaceThumbnailCallbackMethod0? = null,
        `complete`: UniffiCallbackInterfaceThumbnailCallbackMethod1? = null,
        uniffiFree: UniffiCallbackInterfaceFree? = null,
    ): UniffiVTableCallbackInterfaceThumbnailCallback(`process`,`complete`,uniffiFree,), Structure.ByValue
}
