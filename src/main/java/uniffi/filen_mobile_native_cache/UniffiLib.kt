/*
 * Declares the JNA binding to the native filen_mobile_native_cache library, where each abstract
 * function maps by name to one exported symbol. The companion's INSTANCE loads the library on
 * first use. It first runs contract and checksum checks through a separate integrity interface,
 * then loads this interface and registers the two callback vtables. Synchronous calls take a
 * UniffiRustCallStatus that the native side fills in. Asynchronous calls return a Long handle that
 * is driven through the rust_future_* group for the matching return type. Native objects travel as
 * Pointer values managed by clone and free functions, and structured values travel as
 * RustBuffer.ByValue.
 */
package uniffi.filen_mobile_native_cache

import com.sun.jna.Library
import com.sun.jna.Native
import com.sun.jna.Pointer

/**
 * JNA binds each method by its name, so a function here with no matching export fails with
 * UnsatisfiedLinkError when it is first called, not when the library loads.
 */
internal interface UniffiLib : Library {
    // The companion stands for the loaded library, so calls name UniffiLib itself.
    companion object : UniffiLib by uniffiLibForwarder() {
        /**
         * Kotlin's default lazy is synchronized, so concurrent first callers load the library only
         * once. If any step below throws, nothing is cached and the next access runs the whole
         * sequence again.
         */
        internal val INSTANCE: UniffiLib by lazy {
            // Both Native.load calls look the library up through findLibraryName with this same
            // name.
            val componentName = "filen_mobile_native_cache"
            // Load the uniffi component and verify its contract version and API checksums first.
            Native.load<IntegrityCheckingUniffiLib>(
                findLibraryName(componentName),
                IntegrityCheckingUniffiLib::class.java
            ).let { lib ->
                uniffiCheckContractApiVersion(lib)
                // Either check can throw, which ends the lambda before the main interface is
                // loaded, so no UniffiLib is ever returned for a library that failed them.
                uniffiCheckApiChecksums(lib)
                // Now that the library is verified, load the main interface
                Native.load<UniffiLib>(findLibraryName(componentName), UniffiLib::class.java)
            }.also { lib ->
                uniffiCallbackInterfaceProgressCallback.register(lib)
                // Registration sits in also, after the main load and before INSTANCE is returned,
                // so both vtables are given to the native side before any caller can reach a
                // function through INSTANCE.
                uniffiCallbackInterfaceThumbnailCallback.register(lib)
            }
        }
        
        // The Cleaner for the whole library
        internal val CLEANER: UniffiCleaner by lazy {
            // Built on the first access of CLEANER and independently of INSTANCE, so touching one
            // does not create the other.
            UniffiCleaner.create()
        }
    }

    /**
     * Clone/free pairs like this one manage the native object behind ptr: clone yields a further
     * Pointer and free releases one, so a Pointer must not be passed to any function after it has
     * been freed.
     */
    fun uniffi_filen_mobile_native_cache_fn_clone_bulkthumbnailresponse(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus,
    ): Pointer
    fun uniffi_filen_mobile_native_cache_fn_free_bulkthumbnailresponse(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    /**
     * cancel acts on the response object itself and reports only through uniffi_out_err.
     */
    fun uniffi_filen_mobile_native_cache_fn_method_bulkthumbnailresponse_cancel(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    fun uniffi_filen_mobile_native_cache_fn_clone_filenmobilecachestate(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus,
    ): Pointer
    fun uniffi_filen_mobile_native_cache_fn_free_filenmobilecachestate(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    /**
     * Both paths arrive as serialized RustBuffers. The returned Pointer is what later goes in as
     * ptr to every filenmobilecachestate method, and on failure the code in uniffi_out_err is set.
     */
    fun uniffi_filen_mobile_native_cache_fn_constructor_filenmobilecachestate_new(`filesDir`: RustBuffer.ByValue,
    `authFile`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
    ): Pointer
    /**
     * A function that returns Long and takes no uniffi_out_err, as here, is asynchronous. The Long
     * is a handle of the type taken by the rust_future_* functions further down, and errors from
     * the work surface only when the matching complete function is called.
     */
    fun uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_clear_local_cache(`ptr`: Pointer,
    `item`: RustBuffer.ByValue,
    
    ): Long
    fun uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_clear_local_cache_by_uuid(`ptr`: Pointer,
    `uuid`: RustBuffer.ByValue,
    
    ): Long
    fun uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_create_dir(`ptr`: Pointer,
    `parentPath`: RustBuffer.ByValue,
    `name`: RustBuffer.ByValue,
    `created`: RustBuffer.ByValue,
    
    ): Long
    fun uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_create_empty_file(`ptr`: Pointer,
    `parentPath`: RustBuffer.ByValue,
    `name`: RustBuffer.ByValue,
    `mime`: RustBuffer.ByValue,
    
    ): Long
    fun uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_delete_item(`ptr`: Pointer,
    `item`: RustBuffer.ByValue,
    
    ): Long
    fun uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_download_file_if_changed_by_path(`ptr`: Pointer,
    `filePath`: RustBuffer.ByValue,
    `progressCallback`: RustBuffer.ByValue,
    
    ): Long
    fun uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_download_file_if_changed_by_uuid(`ptr`: Pointer,
    `uuid`: RustBuffer.ByValue,
    `progressCallback`: RustBuffer.ByValue,
    
    ): Long
    /**
     * Synchronous query: the result comes back directly as a RustBuffer holding the serialized
     * value, and errors go into uniffi_out_err.
     */
    fun uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_get_all_descendant_paths(`ptr`: Pointer,
    `path`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * The requested size crosses as two plain Ints rather than inside a RustBuffer.
     */
    fun uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_get_thumbnail(`ptr`: Pointer,
    `item`: RustBuffer.ByValue,
    `requestedWidth`: Int,
    `requestedHeight`: Int,
    
    ): Long
    /**
     * Unlike get_thumbnail, this returns a Pointer synchronously rather than a future handle.
     * Results can therefore come back through the callback object, whose process function takes an
     * id and a result.
     */
    fun uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_get_thumbnails(`ptr`: Pointer,
    `items`: RustBuffer.ByValue,
    `requestedWidth`: Int,
    `requestedHeight`: Int,
    `callback`: Pointer,
    uniffi_out_err: UniffiRustCallStatus,
    ): Pointer
    fun uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_insert_into_local_data_for_path(`ptr`: Pointer,
    `path`: RustBuffer.ByValue,
    `key`: RustBuffer.ByValue,
    `value`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    fun uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_move_item(`ptr`: Pointer,
    `item`: RustBuffer.ByValue,
    `newParent`: RustBuffer.ByValue,
    
    ): Long
    fun uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_query_dir_children(`ptr`: Pointer,
    `path`: RustBuffer.ByValue,
    `orderBy`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    fun uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_query_item(`ptr`: Pointer,
    `path`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    fun uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_query_item_by_uuid(`ptr`: Pointer,
    `uuid`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    fun uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_query_path_for_uuid(`ptr`: Pointer,
    `uuid`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    fun uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_query_recents(`ptr`: Pointer,
    `orderBy`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    fun uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_query_roots_info(`ptr`: Pointer,
    `rootUuidStr`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    fun uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_query_search(`ptr`: Pointer,
    `args`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    fun uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_query_trash(`ptr`: Pointer,
    `orderBy`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    fun uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_rename_item(`ptr`: Pointer,
    `item`: RustBuffer.ByValue,
    `newName`: RustBuffer.ByValue,
    
    ): Long
    fun uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_restore_item(`ptr`: Pointer,
    `uuid`: RustBuffer.ByValue,
    `to`: RustBuffer.ByValue,
    
    ): Long
    fun uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_root_uuid(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    fun uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_set_favorite_rank(`ptr`: Pointer,
    `item`: RustBuffer.ByValue,
    `favoriteRank`: Long,
    
    ): Long
    fun uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_trash_item(`ptr`: Pointer,
    `path`: RustBuffer.ByValue,
    
    ): Long
    fun uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_update_and_query_dir_children(`ptr`: Pointer,
    `path`: RustBuffer.ByValue,
    `orderBy`: RustBuffer.ByValue,
    
    ): Long
    fun uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_update_and_query_recents(`ptr`: Pointer,
    `orderBy`: RustBuffer.ByValue,
    
    ): Long
    fun uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_update_dir_children(`ptr`: Pointer,
    `path`: RustBuffer.ByValue,
    
    ): Long
    /**
     * Returns Unit, so success is known only from the code in uniffi_out_err after the call.
     */
    fun uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_update_local_data(`ptr`: Pointer,
    `uuid`: RustBuffer.ByValue,
    `localData`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    /**
     * Takes nothing but the state pointer, and its outcome arrives only through the returned
     * future handle.
     */
    fun uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_update_recents(`ptr`: Pointer,
    
    ): Long
    fun uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_update_roots_info(`ptr`: Pointer,
    
    ): Long
    fun uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_update_search(`ptr`: Pointer,
    `name`: RustBuffer.ByValue,
    
    ): Long
    fun uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_update_trash(`ptr`: Pointer,
    
    ): Long
    fun uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_upload_file_if_changed(`ptr`: Pointer,
    `path`: RustBuffer.ByValue,
    `progressCallback`: RustBuffer.ByValue,
    
    ): Long
    fun uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_upload_new_file(`ptr`: Pointer,
    `osPath`: RustBuffer.ByValue,
    `parentPath`: RustBuffer.ByValue,
    `info`: RustBuffer.ByValue,
    `progressCallback`: RustBuffer.ByValue,
    
    ): Long
    /**
     * The progresscallback and thumbnailcallback functions act on native callback objects by
     * Pointer, with the same clone/free lifetime rule as the other objects.
     */
    fun uniffi_filen_mobile_native_cache_fn_clone_progresscallback(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus,
    ): Pointer
    fun uniffi_filen_mobile_native_cache_fn_free_progresscallback(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    fun uniffi_filen_mobile_native_cache_fn_method_progresscallback_on_progress(`ptr`: Pointer,`bytesProcessed`: Long,
    uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    fun uniffi_filen_mobile_native_cache_fn_method_progresscallback_set_total(`ptr`: Pointer,`size`: Long,
    uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    fun uniffi_filen_mobile_native_cache_fn_clone_thumbnailcallback(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus,
    ): Pointer
    fun uniffi_filen_mobile_native_cache_fn_free_thumbnailcallback(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    fun uniffi_filen_mobile_native_cache_fn_method_thumbnailcallback_complete(`ptr`: Pointer,
    uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    /**
     * Both id and result must already be serialized into RustBuffers before this call.
     */
    fun uniffi_filen_mobile_native_cache_fn_method_thumbnailcallback_process(`ptr`: Pointer,`id`: RustBuffer.ByValue,`result`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    /**
     * RustBuffer management group: alloc takes a byte size, and from_bytes builds a buffer from a
     * ForeignBytes view. reserve takes buf plus a count of additional bytes and returns a
     * RustBuffer.ByValue, and free releases one. All four report failure through uniffi_out_err.
     */
    fun ffi_filen_mobile_native_cache_rustbuffer_alloc(`size`: Long,
    uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    fun ffi_filen_mobile_native_cache_rustbuffer_from_bytes(`bytes`: ForeignBytes.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    fun ffi_filen_mobile_native_cache_rustbuffer_free(`buf`: RustBuffer.ByValue,
    uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    fun ffi_filen_mobile_native_cache_rustbuffer_reserve(`buf`: RustBuffer.ByValue,`additional`: Long,
    uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    /**
     * Each return type has a poll/cancel/free/complete group that takes the Long handle from an
     * async call. poll registers callback, and the native side later invokes it with a poll
     * result, which decides whether to poll again or to call complete.
     */
    fun ffi_filen_mobile_native_cache_rust_future_poll_u8(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    
    ): Unit
    /**
     * cancel and free take no status argument, so they cannot report an error back.
     */
    fun ffi_filen_mobile_native_cache_rust_future_cancel_u8(`handle`: Long,
    
    ): Unit
    fun ffi_filen_mobile_native_cache_rust_future_free_u8(`handle`: Long,
    
    ): Unit
    /**
     * complete returns the finished value and puts any error from the async work into
     * uniffi_out_err. Unsigned results share the signed JVM type of equal width, so a native u8 of
     * 200 reads here as Byte -56 and needs toInt() and 0xFF to get 200 back.
     */
    fun ffi_filen_mobile_native_cache_rust_future_complete_u8(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
    ): Byte
    fun ffi_filen_mobile_native_cache_rust_future_poll_i8(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    
    ): Unit
    fun ffi_filen_mobile_native_cache_rust_future_cancel_i8(`handle`: Long,
    
    ): Unit
    fun ffi_filen_mobile_native_cache_rust_future_free_i8(`handle`: Long,
    
    ): Unit
    fun ffi_filen_mobile_native_cache_rust_future_complete_i8(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
    ): Byte
    fun ffi_filen_mobile_native_cache_rust_future_poll_u16(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    
    ): Unit
    fun ffi_filen_mobile_native_cache_rust_future_cancel_u16(`handle`: Long,
    
    ): Unit
    fun ffi_filen_mobile_native_cache_rust_future_free_u16(`handle`: Long,
    
    ): Unit
    /**
     * u16 results arrive as Short, so 40000 reads as -25536 (40000 - 65536).
     */
    fun ffi_filen_mobile_native_cache_rust_future_complete_u16(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
    ): Short
    fun ffi_filen_mobile_native_cache_rust_future_poll_i16(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    
    ): Unit
    fun ffi_filen_mobile_native_cache_rust_future_cancel_i16(`handle`: Long,
    
    ): Unit
    fun ffi_filen_mobile_native_cache_rust_future_free_i16(`handle`: Long,
    
    ): Unit
    fun ffi_filen_mobile_native_cache_rust_future_complete_i16(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
    ): Short
    fun ffi_filen_mobile_native_cache_rust_future_poll_u32(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    
    ): Unit
    fun ffi_filen_mobile_native_cache_rust_future_cancel_u32(`handle`: Long,
    
    ): Unit
    fun ffi_filen_mobile_native_cache_rust_future_free_u32(`handle`: Long,
    
    ): Unit
    /**
     * u32 results arrive as Int, so 3000000000 reads as -1294967296 (3000000000 - 4294967296).
     */
    fun ffi_filen_mobile_native_cache_rust_future_complete_u32(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
    ): Int
    fun ffi_filen_mobile_native_cache_rust_future_poll_i32(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    
    ): Unit
    fun ffi_filen_mobile_native_cache_rust_future_cancel_i32(`handle`: Long,
    
    ): Unit
    fun ffi_filen_mobile_native_cache_rust_future_free_i32(`handle`: Long,
    
    ): Unit
    fun ffi_filen_mobile_native_cache_rust_future_complete_i32(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
    ): Int
    fun ffi_filen_mobile_native_cache_rust_future_poll_u64(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    
    ): Unit
    fun ffi_filen_mobile_native_cache_rust_future_cancel_u64(`handle`: Long,
    
    ): Unit
    fun ffi_filen_mobile_native_cache_rust_future_free_u64(`handle`: Long,
    
    ): Unit
    /**
     * u64 results arrive as Long, so any value from 2^63 up reads as negative, and 2^63 itself
     * reads as Long.MIN_VALUE.
     */
    fun ffi_filen_mobile_native_cache_rust_future_complete_u64(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
    ): Long
    fun ffi_filen_mobile_native_cache_rust_future_poll_i64(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    
    ): Unit
    fun ffi_filen_mobile_native_cache_rust_future_cancel_i64(`handle`: Long,
    
    ): Unit
    fun ffi_filen_mobile_native_cache_rust_future_free_i64(`handle`: Long,
    
    ): Unit
    fun ffi_filen_mobile_native_cache_rust_future_complete_i64(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
    ): Long
    fun ffi_filen_mobile_native_cache_rust_future_poll_f32(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    
    ): Unit
    fun ffi_filen_mobile_native_cache_rust_future_cancel_f32(`handle`: Long,
    
    ): Unit
    fun ffi_filen_mobile_native_cache_rust_future_free_f32(`handle`: Long,
    
    ): Unit
    fun ffi_filen_mobile_native_cache_rust_future_complete_f32(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
    ): Float
    fun ffi_filen_mobile_native_cache_rust_future_poll_f64(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    
    ): Unit
    fun ffi_filen_mobile_native_cache_rust_future_cancel_f64(`handle`: Long,
    
    ): Unit
    fun ffi_filen_mobile_native_cache_rust_future_free_f64(`handle`: Long,
    
    ): Unit
    fun ffi_filen_mobile_native_cache_rust_future_complete_f64(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
    ): Double
    /**
     * rust_buffer futures complete with a RustBuffer, which carries results that are serialized
     * rather than primitive.
     */
    fun ffi_filen_mobile_native_cache_rust_future_poll_rust_buffer(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    
    ): Unit
    fun ffi_filen_mobile_native_cache_rust_future_cancel_rust_buffer(`handle`: Long,
    
    ): Unit
    fun ffi_filen_mobile_native_cache_rust_future_free_rust_buffer(`handle`: Long,
    
    ): Unit
    fun ffi_filen_mobile_native_cache_rust_future_complete_rust_buffer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
    ): RustBuffer.ByValue
    fun ffi_filen_mobile_native_cache_rust_future_poll_pointer(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    
    ): Unit
    fun ffi_filen_mobile_native_cache_rust_future_cancel_pointer(`handle`: Long,
    
    ): Unit
    fun ffi_filen_mobile_native_cache_rust_future_free_pointer(`handle`: Long,
    
    ): Unit
    /**
     * pointer futures complete with a native object Pointer, the same form the constructor
     * returns.
     */
    fun ffi_filen_mobile_native_cache_rust_future_complete_pointer(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
    ): Pointer
    fun ffi_filen_mobile_native_cache_rust_future_poll_void(`handle`: Long,
    `callback`: UniffiRustFutureContinuationCallback,
    `callbackData`: Long,
    
    ): Unit
    fun ffi_filen_mobile_native_cache_rust_future_cancel_void(`handle`: Long,
    
    ): Unit
    fun ffi_filen_mobile_native_cache_rust_future_free_void(`handle`: Long,
    
    ): Unit
    /**
     * void futures still need complete, because it is the only point where an error from the async
     * work lands in uniffi_out_err.
     */
    fun ffi_filen_mobile_native_cache_rust_future_complete_void(`handle`: Long,
    uniffi_out_err: UniffiRustCallStatus,
    ): Unit
    /**
     * The vtable is a Structure without ByValue here, so JNA passes a pointer to its memory rather
     * than the fields themselves.
     */
    fun uniffi_filen_mobile_native_cache_fn_init_callback_vtable_progresscallback(`vtable`: UniffiVTableCallbackInterfaceProgressCallback,
    ): Unit
    /**
     * Same as above, for the thumbnail callback vtable.
     */
    fun uniffi_filen_mobile_native_cache_fn_init_callback_vtable_thumbnailcallback(`vtable`: UniffiVTableCallbackInterfaceThumbnailCallback,
    ): Unit
    
}
