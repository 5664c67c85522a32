/*
 * Bridges Rust calls on a thumbnail callback back into Kotlin objects. register hands Rust a
 * by-value table holding the process, complete and free stubs, and it must run before Rust calls
 * any of them. process lifts an id string and a thumbnail result out of Rust buffers before
 * calling the Kotlin object, while complete passes no arguments. Each stub finds its object by
 * handle in a shared handle map and reports thrown exceptions through the call status. The free
 * stub removes the handle from that map.
 */
package uniffi.filen_mobile_native_cache

import com.sun.jna.Pointer

internal object uniffiCallbackInterfaceThumbnailCallback {
    /**
     * This order matches the struct's field order: process, complete, then uniffiFree.
     */
    internal var vtable =
        UniffiVTableCallbackInterfaceThumbnailCallback.UniffiByValue(
            `process`,
            `complete`,
            uniffiFree,
        )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        lib.uniffi_filen_mobile_native_cache_fn_init_callback_vtable_thumbnailcallback(vtable)
    }
    internal object `complete`: UniffiCallbackInterfaceThumbnailCallbackMethod1 {
        override fun callback(
            `uniffiHandle`: Long,
            // No return value for void callbacks
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeThumbnailCallback.handleMap.get(uniffiHandle)
            val makeCall = {  ->
                uniffiObj.`complete`()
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
    internal object `process`: UniffiCallbackInterfaceThumbnailCallbackMethod0 {
        override fun callback(
            `uniffiHandle`: Long,
            `id`: RustBuffer.ByValue,
            `result`: RustBuffer.ByValue,
            // No return value for void callbacks
            uniffiOutReturn: Pointer,
            uniffiCallStatus: UniffiRustCallStatus,
        ) {
            val uniffiObj = FfiConverterTypeThumbnailCallback.handleMap.get(uniffiHandle)
            // Both buffers are lifted inside the lambda, so a failure while lifting them is caught
            // and reported the same way as one thrown by process itself.
            val makeCall = {  ->
                uniffiObj.`process`(
                    FfiConverterString.lift(`id`),
                    FfiConverterTypeThumbnailResult.lift(`result`),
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
            // Drops the mapping, so the Kotlin object can no longer be reached through this
            // handle.
            FfiConverterTypeThumbnailCallback.handleMap.remove(handle)
        }
    }
}
