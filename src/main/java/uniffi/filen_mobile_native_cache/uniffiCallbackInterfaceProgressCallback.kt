/*
 * Bridges Rust calls on a progress callback back into Kotlin objects. register hands Rust a
 * by-value table of two method stubs and a free stub, and it must run before Rust calls any of
 * them. Each method stub finds the Kotlin object by its handle in a shared handle map and passes
 * it the size or byte count. Any exception it throws is turned into an error status, while the
 * free stub removes the handle from the map.
 */
package uniffi.filen_mobile_native_cache

import com.sun.jna.Pointer

internal object uniffiCallbackInterfaceProgressCallback {
    /**
     * Entries are positional, so their order must match the table's constructor parameters.
     */
    internal var vtable =
        UniffiVTableCallbackInterfaceProgressCallback.UniffiByValue(
            `setTotal`,
            `onProgress`,
            uniffiFree,
        )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_filen_mobile_native_cache_fn_init_callback_vtable_progresscallback(vtable)
    }
    internal object `onProgress`: UniffiCallbackInterfaceProgressCallbackMethod1 {
        override fun callback(
            `uniffiHandle`: Long,
            `bytesProcessed`: Long,
            // No return value for void callbacks
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            // The lookup runs before the try, so only exceptions raised inside makeCall, including
            // the lift and the Kotlin method, are reported through the call status.
            val uniffiObj = FfiConverterTypeProgressCallback.handleMap.get(uniffiHandle)
            val makeCall = {  ->
                uniffiObj.`onProgress`(
                    FfiConverterULong.lift(`bytesProcessed`),
                )
            }
            // Void return: nothing is written to uniffiOutReturn.
            val writeReturn = { _: Unit -> Unit }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Report the failure to Rust as an unexpected error
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.toString())
            }
        }
    }
    internal object `setTotal`: UniffiCallbackInterfaceProgressCallbackMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `size`: Long,
            // No return value for void callbacks
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeProgressCallback.handleMap.get(uniffiHandle)
            val makeCall = {  ->
                uniffiObj.`setTotal`(
                    FfiConverterULong.lift(`size`),
                )
            }
            val writeReturn = { _: Unit -> Unit }
            try {
                writeReturn(makeCall())
            } catch (e: Exception) {
                // Report the failure to Rust as an unexpected error
                uniffiCallStatus.code = 2
                uniffiCallStatus.error_buf = FfiConverterString.lower(e.toString())
            }
        }
    }
    internal object uniffiFree: UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // After this, callbacks that carry the same handle no longer find the object.
            FfiConverterTypeProgressCallback.handleMap.remove(handle)
        }
    }
}
