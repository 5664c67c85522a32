package uniffi.filen_mobile_native_cache

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * High-level cache interface using strongly-typed FFI types.
 */
open class FilenMobileCacheState: Disposable, AutoCloseable, FilenMobileCacheStateInterface
{

    constructor(pointer: Pointer) {
        // This object takes ownership of the given pointer. It is freed through the cleanable
        // registered below, so the caller must not free it a second time.
        this.pointer = pointer
        // The counter in callWithPointer and destroy decides when clean() runs. The registered
        // action only frees the pointer.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * This constructor can be used to instantiate a fake object. Only used for tests. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        // Objects made this way have no Rust side. Any method call throws NullPointerException
        // from `pointer!!` in uniffiClonePointer, and the finally in callWithPointer still drops
        // the count.
        this.pointer = null
        // `pointer` here is the property that was just set to null, since this constructor has no
        // such parameter. The clean action therefore has nothing to free.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * Create a new FilenMobileCacheState.
     */
    constructor(filesDir: kotlin.String, authFile: kotlin.String) :
        this(
    uniffiRustCall { _status ->
    UniffiLib.uniffi_filen_mobile_native_cache_fn_constructor_filenmobilecachestate_new(
        FfiConverterString.lower(filesDir),
        FfiConverterString.lower(authFile),_status)
})


    // Null only for objects built with the NoPointer constructor.
    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    // Guards the single decrement that destroy owns. Without it, two destroy calls made while one
    // call is running would take the count from 2 to 0 and free the Rust object under that call.
    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    // Starts at 1, which stands for the object's own reference and is given back by destroy. Each
    // call through callWithPointer adds 1 while it runs. The Rust object is freed when the count
    // reaches 0. With one call in flight the count is 2. Destroy drops it to 1, and the free
    // happens when that call finishes and drops it to 0.
    private val callCounter: AtomicLong = AtomicLong(1)

    // The first call gives back the count of 1 set at creation, and later calls do nothing. The
    // free waits for any calls still running.
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Frees here only if no call is running. Otherwise the finally in callWithPointer
                // of the last call does it.
                cleanable.clean()
            }
        }
    }

    // close can be reached from several threads. destroy is already single-shot through
    // wasDestroyed, so the lock only serializes callers of close.
    @Synchronized
    override fun close() {
        // Once close has run and no call is running, later calls throw IllegalStateException. A
        // call that starts while another is still running still succeeds, because the count is
        // above 0.
        this.destroy()
    }

    // Runs block with a live handle and keeps the Rust object from being freed until block
    // returns. It throws IllegalStateException if the object is already destroyed or if the count
    // would overflow.
    internal fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            // The count is read and then set with compareAndSet, and the loop retries if another
            // thread changed it in between. A plain incrementAndGet could raise a count of 0 back
            // to 1 and hand out a pointer that is already freed or being freed.
            val c = this.callCounter.get()
            // A count of 0 is final: the object was destroyed and no calls remain, so every later
            // call fails here.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Stops the increment at Long.MAX_VALUE so the count never wraps to a negative value,
            // which would slip past the check for 0.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block gets a handle from uniffiClonePointer, not the stored pointer. If the
            // block throws, the finally still drops the count, so a failed call never keeps the
            // object alive.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Whichever of destroy or the last running call brings the count to 0 does the
                // free. Because of this, close never frees the object under a call in progress.
                cleanable.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        override fun run() {
            // A null pointer, which only the NoPointer constructor produces, is skipped, so
            // cleaning a test object makes no Rust call.
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.uniffi_filen_mobile_native_cache_fn_free_filenmobilecachestate(ptr, status)
                }
            }
        }
    }

    // Each call asks Rust for a new handle cloned from the stored one. Call this only inside
    // callWithPointer, which keeps the count above 0 so the stored pointer is not freed during the
    // clone.
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall { status ->
            UniffiLib.uniffi_filen_mobile_native_cache_fn_clone_filenmobilecachestate(pointer!!, status)
        }
    }

    /**
     * Clear a local cache/file of an item by path. Automatically calls update for the parent directory.
     */
    @Throws(CacheException::class)override suspend fun `clearLocalCache`(`item`: kotlin.String): Unit {
        // callWithPointer covers only the start of the Rust future. The count is released as soon
        // as the future handle returns, before the future is polled. The poll, complete and free
        // functions must match the result kind: void for Unit results like this one, rust_buffer
        // for results lifted from a buffer, and i8 for Boolean.
        return uniffiRustCallAsync(
                callWithPointer { thisPtr ->
                    UniffiLib.uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_clear_local_cache(
                        thisPtr,
                        FfiConverterString.lower(`item`),
                        
                    )
                },
                { future, callback, continuation -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_poll_void(future, callback, continuation) },
                { future, continuation -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_complete_void(future, continuation) },
                { future -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_free_void(future) },
                // lift function
                { Unit },
                
                // Error FFI converter
                CacheException.ErrorHandler,
            )
    }
    
    /**
     * Clear a local cache/file of an item by UUID. Automatically calls update for the parent directory.
     */
    @Throws(CacheException::class)override suspend fun `clearLocalCacheByUuid`(`uuid`: kotlin.String): Unit {
        return uniffiRustCallAsync(
                callWithPointer { thisPtr ->
                    UniffiLib.uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_clear_local_cache_by_uuid(
                        thisPtr,
                        FfiConverterString.lower(`uuid`),
                        
                    )
                },
                { future, callback, continuation -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_poll_void(future, callback, continuation) },
                { future, continuation -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_complete_void(future, continuation) },
                { future -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_free_void(future) },
                // lift function
                { Unit },
                
                // Error FFI converter
                CacheException.ErrorHandler,
            )
    }
    
    /**
     * Create a directory under known parent path. Will query the parent directory afterwards and return the new item's cache info.
     */
    @Throws(CacheException::class)override suspend fun `createDir`(`parentPath`: kotlin.String, `name`: kotlin.String, `created`: kotlin.Long?): DirWithPathResponse {
        // `created` is optional, and null is sent as an absent value, not as 0.
        return uniffiRustCallAsync(
                callWithPointer { thisPtr ->
                    UniffiLib.uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_create_dir(
                        thisPtr,
                        FfiConverterString.lower(`parentPath`),
                        FfiConverterString.lower(`name`),
                        FfiConverterOptionalLong.lower(`created`),
                        
                    )
                },
                { future, callback, continuation -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_poll_rust_buffer(future, callback, continuation) },
                { future, continuation -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_complete_rust_buffer(future, continuation) },
                { future -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_free_rust_buffer(future) },
                // lift function
                { FfiConverterTypeDirWithPathResponse.lift(it) },
                
                // Error FFI converter
                CacheException.ErrorHandler,
            )
    }
    
    /**
     * Create an empty file under known parent path. Will query the parent directory afterwards and return the new item's cache info.
     */
    @Throws(CacheException::class)override suspend fun `createEmptyFile`(`parentPath`: kotlin.String, `name`: kotlin.String, `mime`: kotlin.String?): CreateFileResponse {
        // `mime` is optional, and null is sent as an absent value.
        return uniffiRustCallAsync(
                callWithPointer { thisPtr ->
                    UniffiLib.uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_create_empty_file(
                        thisPtr,
                        FfiConverterString.lower(`parentPath`),
                        FfiConverterString.lower(`name`),
                        FfiConverterOptionalString.lower(`mime`),
                        
                    )
                },
                { future, callback, continuation -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_poll_rust_buffer(future, callback, continuation) },
                { future, continuation -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_complete_rust_buffer(future, continuation) },
                { future -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_free_rust_buffer(future) },
                // lift function
                { FfiConverterTypeCreateFileResponse.lift(it) },
                
                // Error FFI converter
                CacheException.ErrorHandler,
            )
    }
    
    /**
     * Delete an item from cache by path. Automatically calls update for the parent directory.
     */
    @Throws(CacheException::class)override suspend fun `deleteItem`(`item`: kotlin.String): Unit {
        return uniffiRustCallAsync(
                callWithPointer { thisPtr ->
                    UniffiLib.uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_delete_item(
                        thisPtr,
                        FfiConverterString.lower(`item`),
                        
                    )
                },
                { future, callback, continuation -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_poll_void(future, callback, continuation) },
                { future, continuation -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_complete_void(future, continuation) },
                { future -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_free_void(future) },
                // lift function
                { Unit },
                
                // Error FFI converter
                CacheException.ErrorHandler,
            )
    }
    
    /**
     * Download file only if remote has newer content. Returns the local os path to the file (cache).
     */
    @Throws(CacheException::class)override suspend fun `downloadFileIfChangedByPath`(`filePath`: kotlin.String, `progressCallback`: ProgressCallback?): kotlin.String {
        // A null progressCallback is sent as an absent callback, and the local path is lifted as a
        // String.
        return uniffiRustCallAsync(
                callWithPointer { thisPtr ->
                    UniffiLib.uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_download_file_if_changed_by_path(
                        thisPtr,
                        FfiConverterString.lower(`filePath`),
                        FfiConverterOptionalTypeProgressCallback.lower(`progressCallback`),
                        
                    )
                },
                { future, callback, continuation -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_poll_rust_buffer(future, callback, continuation) },
                { future, continuation -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_complete_rust_buffer(future, continuation) },
                { future -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_free_rust_buffer(future) },
                // lift function
                { FfiConverterString.lift(it) },
                
                // Error FFI converter
                CacheException.ErrorHandler,
            )
    }
    
    /**
     * Download file only if remote has newer content. Returns the local os path to the file (cache).
     */
    @Throws(CacheException::class)override suspend fun `downloadFileIfChangedByUuid`(`uuid`: kotlin.String, `progressCallback`: ProgressCallback?): kotlin.String {
        return uniffiRustCallAsync(
                callWithPointer { thisPtr ->
                    UniffiLib.uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_download_file_if_changed_by_uuid(
                        thisPtr,
                        FfiConverterString.lower(`uuid`),
                        FfiConverterOptionalTypeProgressCallback.lower(`progressCallback`),
                        
                    )
                },
                { future, callback, continuation -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_poll_rust_buffer(future, callback, continuation) },
                { future, continuation -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_complete_rust_buffer(future, continuation) },
                { future -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_free_rust_buffer(future) },
                // lift function
                { FfiConverterString.lift(it) },
                
                // Error FFI converter
                CacheException.ErrorHandler,
            )
    }
    
    /**
     * Query a path and get all descendant paths. Includes trailing slashes for directories.
     */
    @Throws(CacheException::class)override fun `getAllDescendantPaths`(`path`: kotlin.String): List<kotlin.String> {
    // Synchronous, so the Rust call runs on the calling thread. The result is lifted after
    // callWithPointer returns, so only the Rust call itself holds the count. An error status comes
    // back as CacheException through uniffiRustCallWithError.
    return FfiConverterSequenceTypeFfiId.lift(
    callWithPointer {
    uniffiRustCallWithError(CacheException) { _status ->
    UniffiLib.uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_get_all_descendant_paths(
        it,
        FfiConverterString.lower(`path`),_status)
}
    }
    )
    }
    
    /**
     * Get thumbnail as RGBA pixels for an item by uuid.
     */
    @Throws(CacheException::class)override suspend fun `getThumbnail`(`item`: kotlin.String, `requestedWidth`: kotlin.UInt, `requestedHeight`: kotlin.UInt): ThumbnailResult {
        // requestedWidth and requestedHeight are UInt and go to Rust with no range check here, so
        // 0 reaches Rust unchanged.
        return uniffiRustCallAsync(
                callWithPointer { thisPtr ->
                    UniffiLib.uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_get_thumbnail(
                        thisPtr,
                        FfiConverterString.lower(`item`),
                        FfiConverterUInt.lower(`requestedWidth`),
                        FfiConverterUInt.lower(`requestedHeight`),
                        
                    )
                },
                { future, callback, continuation -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_poll_rust_buffer(future, callback, continuation) },
                { future, continuation -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_complete_rust_buffer(future, continuation) },
                { future -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_free_rust_buffer(future) },
                // lift function
                { FfiConverterTypeThumbnailResult.lift(it) },
                
                // Error FFI converter
                CacheException.ErrorHandler,
            )
    }
    
    /**
     * Fetch multiple thumbnails at once.
     *
     * `callback` is a [ThumbnailCallback] instance that fires per
     * thumbnail. The summary is returned as a [BulkThumbnailResponse].
     */
    @Throws(CacheException::class)override fun `getThumbnails`(`items`: List<kotlin.String>, `requestedWidth`: kotlin.UInt, `requestedHeight`: kotlin.UInt, `callback`: ThumbnailCallback): BulkThumbnailResponse {
    // Synchronous: this blocks the calling thread until Rust returns the summary. The callback is
    // lowered and passed to Rust along with the item list, and both sizes are passed as unsigned
    // values.
    return FfiConverterTypeBulkThumbnailResponse.lift(
    callWithPointer {
    uniffiRustCallWithError(CacheException) { _status ->
    UniffiLib.uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_get_thumbnails(
        it,
        FfiConverterSequenceTypeFfiId.lower(`items`),FfiConverterUInt.lower(`requestedWidth`),FfiConverterUInt.lower(`requestedHeight`),FfiConverterTypeThumbnailCallback.lower(`callback`),_status)
}
    }
    )
    }
    
    /**
     * Insert/update or remove a key/value pair in an item's localData map
     * by path. Returns the refreshed item via FFI object.
     */
    @Throws(CacheException::class)override fun `insertIntoLocalDataForPath`(`path`: kotlin.String, `key`: kotlin.String, `value`: kotlin.String?): FfiObject {
    // Synchronous, and the refreshed item is lifted only after the Rust call has released the
    // count.
    return FfiConverterTypeFfiObject.lift(
    callWithPointer {
    uniffiRustCallWithError(CacheException) { _status ->
    UniffiLib.uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_insert_into_local_data_for_path(
        it,
        FfiConverterString.lower(`path`),FfiConverterString.lower(`key`),FfiConverterOptionalString.lower(`value`),_status)
}
    }
    )
    }
    
    /**
     * Move an item to a new parent path. Returns the new item by querying the new parent.
     */
    @Throws(CacheException::class)override suspend fun `moveItem`(`item`: kotlin.String, `newParent`: kotlin.String): ObjectWithPathResponse {
        return uniffiRustCallAsync(
                callWithPointer { thisPtr ->
                    UniffiLib.uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_move_item(
                        thisPtr,
                        FfiConverterString.lower(`item`),
                        FfiConverterString.lower(`newParent`),
                        
                    )
                },
                { future, callback, continuation -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_poll_rust_buffer(future, callback, continuation) },
                { future, continuation -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_complete_rust_buffer(future, continuation) },
                { future -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_free_rust_buffer(future) },
                // lift function
                { FfiConverterTypeObjectWithPathResponse.lift(it) },
                
                // Error FFI converter
                CacheException.ErrorHandler,
            )
    }
    
    /**
     * Query the children of a directory by path, return an enum with either shared child dir/file types for "normal" child items belonging to the parent directory, or the respective "linked" (shared/public linked) types for in case this query returns children belonging to shared/public linked directories root (e.g. path just "shared-in") or an empty response if the path is not found. The client must take care of handling those cases
     */
    @Throws(CacheException::class)override fun `queryDirChildren`(`path`: kotlin.String, `orderBy`: kotlin.String?): QueryChildrenResponse? {
    // Synchronous, with a nullable result lifted by the optional converter. Null is a normal
    // result, not an error.
    return FfiConverterOptionalTypeQueryChildrenResponse.lift(
    callWithPointer {
    uniffiRustCallWithError(CacheException) { _status ->
    UniffiLib.uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_query_dir_children(
        it,
        FfiConverterString.lower(`path`),FfiConverterOptionalString.lower(`orderBy`),_status)
}
    }
    )
    }
    
    /**
     * Query an item by path. Returns [`None`] if not found.
     */
    @Throws(CacheException::class)override fun `queryItem`(`path`: kotlin.String): FfiObject? {
    // Synchronous. A null result is a normal outcome, not an error.
    return FfiConverterOptionalTypeFfiObject.lift(
    callWithPointer {
    uniffiRustCallWithError(CacheException) { _status ->
    UniffiLib.uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_query_item(
        it,
        FfiConverterString.lower(`path`),_status)
}
    }
    )
    }
    
    /**
     * Query a cached item by uuid. Returns [`None`] if not found. Useful in cases where path is not known, e.g. for items in the trash listing
     */
    @Throws(CacheException::class)override fun `queryItemByUuid`(`uuid`: kotlin.String): FfiObject? {
    return FfiConverterOptionalTypeFfiObject.lift(
    callWithPointer {
    uniffiRustCallWithError(CacheException) { _status ->
    UniffiLib.uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_query_item_by_uuid(
        it,
        FfiConverterString.lower(`uuid`),_status)
}
    }
    )
    }
    
    /**
     * Query the path for an item by uuid. Returns [`None`] if not found.
     */
    @Throws(CacheException::class)override fun `queryPathForUuid`(`uuid`: kotlin.String): kotlin.String? {
    // Lifted with the optional FfiId converter, so a missing path comes back as null rather than
    // as an exception.
    return FfiConverterOptionalTypeFfiId.lift(
    callWithPointer {
    uniffiRustCallWithError(CacheException) { _status ->
    UniffiLib.uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_query_path_for_uuid(
        it,
        FfiConverterString.lower(`uuid`),_status)
}
    }
    )
    }
    
    /**
     * Query the recent directory.
     */
    @Throws(CacheException::class)override fun `queryRecents`(`orderBy`: kotlin.String?): QueryNonDirChildrenResponse {
    return FfiConverterTypeQueryNonDirChildrenResponse.lift(
    callWithPointer {
    uniffiRustCallWithError(CacheException) { _status ->
    UniffiLib.uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_query_recents(
        it,
        FfiConverterOptionalString.lower(`orderBy`),_status)
}
    }
    )
    }
    
    /**
     * Queries the DB for stored root directory info about the given root directory UUID.
     *
     * Returns the FfiRoot for the given UUID, or None if the local data for the root directory was not yet present in the db.
     */
    @Throws(CacheException::class)override fun `queryRootsInfo`(`rootUuidStr`: kotlin.String): FfiRoot? {
    return FfiConverterOptionalTypeFfiRoot.lift(
    callWithPointer {
    uniffiRustCallWithError(CacheException) { _status ->
    UniffiLib.uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_query_roots_info(
        it,
        FfiConverterString.lower(`rootUuidStr`),_status)
}
    }
    )
    }
    
    /**
     * Query search. Items in the user's trash will be excluded.
     */
    @Throws(CacheException::class)override fun `querySearch`(`args`: SearchQueryArgs): List<SearchQueryResponseEntry> {
    // The search arguments are lowered as one record, and the entries are lifted as a list.
    return FfiConverterSequenceTypeSearchQueryResponseEntry.lift(
    callWithPointer {
    uniffiRustCallWithError(CacheException) { _status ->
    UniffiLib.uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_query_search(
        it,
        FfiConverterTypeSearchQueryArgs.lower(`args`),_status)
}
    }
    )
    }
    
    /**
     * Query the trash directory.
     */
    @Throws(CacheException::class)override fun `queryTrash`(`orderBy`: kotlin.String?): QueryNonDirChildrenResponse {
    return FfiConverterTypeQueryNonDirChildrenResponse.lift(
    callWithPointer {
    uniffiRustCallWithError(CacheException) { _status ->
    UniffiLib.uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_query_trash(
        it,
        FfiConverterOptionalString.lower(`orderBy`),_status)
}
    }
    )
    }
    
    /**
     * Rename an item. Automatically updates the parent
     * directory. Returns the renamed item by querying the parent for it.
     */
    @Throws(CacheException::class)override suspend fun `renameItem`(`item`: kotlin.String, `newName`: kotlin.String): ObjectWithPathResponse? {
        // The result is lifted as optional, so this method can return null without throwing. The
        // other item-changing methods here return a non-null response.
        return uniffiRustCallAsync(
                callWithPointer { thisPtr ->
                    UniffiLib.uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_rename_item(
                        thisPtr,
                        FfiConverterString.lower(`item`),
                        FfiConverterString.lower(`newName`),
                        
                    )
                },
                { future, callback, continuation -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_poll_rust_buffer(future, callback, continuation) },
                { future, continuation -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_complete_rust_buffer(future, continuation) },
                { future -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_free_rust_buffer(future) },
                // lift function
                { FfiConverterOptionalTypeObjectWithPathResponse.lift(it) },
                
                // Error FFI converter
                CacheException.ErrorHandler,
            )
    }
    
    /**
     * Restore a trashed item from trash to `to` path. Returns the restored item by querying the new parent.
     */
    @Throws(CacheException::class)override suspend fun `restoreItem`(`uuid`: kotlin.String, `to`: kotlin.String?): ObjectWithPathResponse {
        // `to` is lowered with the optional FfiId converter, so null is sent as an absent value
        // for Rust to handle.
        return uniffiRustCallAsync(
                callWithPointer { thisPtr ->
                    UniffiLib.uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_restore_item(
                        thisPtr,
                        FfiConverterString.lower(`uuid`),
                        FfiConverterOptionalTypeFfiId.lower(`to`),
                        
                    )
                },
                { future, callback, continuation -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_poll_rust_buffer(future, callback, continuation) },
                { future, continuation -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_complete_rust_buffer(future, continuation) },
                { future -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_free_rust_buffer(future) },
                // lift function
                { FfiConverterTypeObjectWithPathResponse.lift(it) },
                
                // Error FFI converter
                CacheException.ErrorHandler,
            )
    }
    
    /**
     * Get the root uuid.
     */
    @Throws(CacheException::class)override fun `rootUuid`(): kotlin.String {
    return FfiConverterString.lift(
    callWithPointer {
    uniffiRustCallWithError(CacheException) { _status ->
    UniffiLib.uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_root_uuid(
        it,
        _status)
}
    }
    )
    }
    
    /**
     * Set the favorite rank for an item by path. 0 = not favorited, >0 = favorited with rank. Automatically updates the parent directory. Returns the item by querying the parent.
     */
    @Throws(CacheException::class)override suspend fun `setFavoriteRank`(`item`: kotlin.String, `favoriteRank`: kotlin.Long): ObjectWithPathResponse {
        // favoriteRank goes through FfiConverterLong with no range check on this side, so negative
        // values reach Rust unchanged.
        return uniffiRustCallAsync(
                callWithPointer { thisPtr ->
                    UniffiLib.uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_set_favorite_rank(
                        thisPtr,
                        FfiConverterString.lower(`item`),
                        FfiConverterLong.lower(`favoriteRank`),
                        
                    )
                },
                { future, callback, continuation -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_poll_rust_buffer(future, callback, continuation) },
                { future, continuation -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_complete_rust_buffer(future, continuation) },
                { future -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_free_rust_buffer(future) },
                // lift function
                { FfiConverterTypeObjectWithPathResponse.lift(it) },
                
                // Error FFI converter
                CacheException.ErrorHandler,
            )
    }
    
    /**
     * Trash an item by path. Automatically calls update_recents, update_parent, and update_trash. Returns the new item by querying the trash.
     */
    @Throws(CacheException::class)override suspend fun `trashItem`(`path`: kotlin.String): ObjectWithPathResponse {
        return uniffiRustCallAsync(
                callWithPointer { thisPtr ->
                    UniffiLib.uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_trash_item(
                        thisPtr,
                        FfiConverterString.lower(`path`),
                        
                    )
                },
                { future, callback, continuation -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_poll_rust_buffer(future, callback, continuation) },
                { future, continuation -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_complete_rust_buffer(future, continuation) },
                { future -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_free_rust_buffer(future) },
                // lift function
                { FfiConverterTypeObjectWithPathResponse.lift(it) },
                
                // Error FFI converter
                CacheException.ErrorHandler,
            )
    }
    
    /**
     * Update and query the children of a directory by path.
     */
    @Throws(CacheException::class)override suspend fun `updateAndQueryDirChildren`(`path`: kotlin.String, `orderBy`: kotlin.String?): QueryChildrenResponse? {
        // Same result type and nullability as queryDirChildren, but the work runs as a Rust
        // future.
        return uniffiRustCallAsync(
                callWithPointer { thisPtr ->
                    UniffiLib.uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_update_and_query_dir_children(
                        thisPtr,
                        FfiConverterString.lower(`path`),
                        FfiConverterOptionalString.lower(`orderBy`),
                        
                    )
                },
                { future, callback, continuation -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_poll_rust_buffer(future, callback, continuation) },
                { future, continuation -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_complete_rust_buffer(future, continuation) },
                { future -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_free_rust_buffer(future) },
                // lift function
                { FfiConverterOptionalTypeQueryChildrenResponse.lift(it) },
                
                // Error FFI converter
                CacheException.ErrorHandler,
            )
    }
    
    /**
     * Update and query the recents.
     */
    @Throws(CacheException::class)override suspend fun `updateAndQueryRecents`(`orderBy`: kotlin.String?): QueryNonDirChildrenResponse {
        return uniffiRustCallAsync(
                callWithPointer { thisPtr ->
                    UniffiLib.uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_update_and_query_recents(
                        thisPtr,
                        FfiConverterOptionalString.lower(`orderBy`),
                        
                    )
                },
                { future, callback, continuation -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_poll_rust_buffer(future, callback, continuation) },
                { future, continuation -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_complete_rust_buffer(future, continuation) },
                { future -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_free_rust_buffer(future) },
                // lift function
                { FfiConverterTypeQueryNonDirChildrenResponse.lift(it) },
                
                // Error FFI converter
                CacheException.ErrorHandler,
            )
    }
    
    /**
     * Update and store the children of a directory by path. Will call update for its parent directory first, fetch and store the children from api, update roots increment and timestamp if applicable, add and remove missing children (if any) from the db, make sure cache for changed (or missing despite updated timestamp) files is cleared, finally store the new (or updated) children
     */
    @Throws(CacheException::class)override suspend fun `updateDirChildren`(`path`: kotlin.String): Unit {
        return uniffiRustCallAsync(
                callWithPointer { thisPtr ->
                    UniffiLib.uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_update_dir_children(
                        thisPtr,
                        FfiConverterString.lower(`path`),
                        
                    )
                },
                { future, callback, continuation -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_poll_void(future, callback, continuation) },
                { future, continuation -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_complete_void(future, continuation) },
                { future -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_free_void(future) },
                // lift function
                { Unit },
                
                // Error FFI converter
                CacheException.ErrorHandler,
            )
    }
    
    /**
     * Synchronously update local_data without calling update for the parent afterwards.
     */
    @Throws(CacheException::class)override fun `updateLocalData`(`uuid`: kotlin.String, `localData`: Map<kotlin.String, kotlin.String>) {
    // Returns nothing, because the Rust call's result is not lifted. Failures still surface as
    // CacheException.
    callWithPointer {
    uniffiRustCallWithError(CacheException) { _status ->
    UniffiLib.uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_update_local_data(
        it,
        FfiConverterString.lower(`uuid`),FfiConverterMapStringString.lower(`localData`),_status)
}
    }
    }
    
    
    /**
     * Update the recents.
     */
    @Throws(CacheException::class)override suspend fun `updateRecents`(): kotlin.Unit {
        return uniffiRustCallAsync(
                callWithPointer { thisPtr ->
                    UniffiLib.uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_update_recents(
                        thisPtr,
                        
                    )
                },
                { future, callback, continuation -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_poll_void(future, callback, continuation) },
                { future, continuation -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_complete_void(future, continuation) },
                { future -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_free_void(future) },
                // lift function
                { Unit },
                
                // Error FFI converter
                CacheException.ErrorHandler,
            )
    }
    
    /**
     * Update the stored roots info.
     */
    @Throws(CacheException::class)override suspend fun `updateRootsInfo`(): kotlin.Unit {
        return uniffiRustCallAsync(
                callWithPointer { thisPtr ->
                    UniffiLib.uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_update_roots_info(
                        thisPtr,
                        
                    )
                },
                { future, callback, continuation -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_poll_void(future, callback, continuation) },
                { future, continuation -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_complete_void(future, continuation) },
                { future -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_free_void(future) },
                // lift function
                { Unit },
                
                // Error FFI converter
                CacheException.ErrorHandler,
            )
    }
    
    /**
     * Update search results by query. Items in the user's trash will be excluded.
     */
    @Throws(CacheException::class)override suspend fun `updateSearch`(`name`: kotlin.String): Unit {
        return uniffiRustCallAsync(
                callWithPointer { thisPtr ->
                    UniffiLib.uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_update_search(
                        thisPtr,
                        FfiConverterString.lower(`name`),
                        
                    )
                },
                { future, callback, continuation -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_poll_void(future, callback, continuation) },
                { future, continuation -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_complete_void(future, continuation) },
                { future -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_free_void(future) },
                // lift function
                { Unit },
                
                // Error FFI converter
                CacheException.ErrorHandler,
            )
    }
    
    /**
     * Update the trash.
     */
    @Throws(CacheException::class)override suspend fun `updateTrash`(): kotlin.Unit {
        return uniffiRustCallAsync(
                callWithPointer { thisPtr ->
                    UniffiLib.uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_update_trash(
                        thisPtr,
                        
                    )
                },
                { future, callback, continuation -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_poll_void(future, callback, continuation) },
                { future, continuation -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_complete_void(future, continuation) },
                { future -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_free_void(future) },
                // lift function
                { Unit },
                
                // Error FFI converter
                CacheException.ErrorHandler,
            )
    }
    
    /**
     * Upload a file only if modification time is newer (or no remote file exists). Returns true if upload happened, false if skipped.
     */
    @Throws(CacheException::class)override suspend fun `uploadFileIfChanged`(`path`: kotlin.String, `progressCallback`: ProgressCallback?): kotlin.Boolean {
        // Uses the i8 future functions because the Boolean result is lifted from a single byte.
        // The rust_buffer or void set would not match this future's result.
        return uniffiRustCallAsync(
                callWithPointer { thisPtr ->
                    UniffiLib.uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_upload_file_if_changed(
                        thisPtr,
                        FfiConverterString.lower(`path`),
                        FfiConverterOptionalTypeProgressCallback.lower(`progressCallback`),
                        
                    )
                },
                { future, callback, continuation -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_poll_i8(future, callback, continuation) },
                { future, continuation -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_complete_i8(future, continuation) },
                { future -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_free_i8(future) },
                // lift function
                { FfiConverterBoolean.lift(it) },
                
                // Error FFI converter
                CacheException.ErrorHandler,
            )
    }
    
    /**
     * Upload a new file. Automatically updates the parent directory afterwards. Returns the file's new cache info.
     * # Arguments
     * * `os_path` - Local file path on disk to read contents from
     * * `parent_path` - The path parent directory to place the file in
     * * `info` - Metadata for the new file
     * * `progress_callback` - Optional progress callback
     */
    @Throws(CacheException::class)override suspend fun `uploadNewFile`(`osPath`: kotlin.String, `parentPath`: kotlin.String, `info`: UploadFileInfo, `progressCallback`: ProgressCallback?): FileWithPathResponse {
        // The arguments are passed by position, so their order here must match the Rust function's
        // parameter order.
        return uniffiRustCallAsync(
                callWithPointer { thisPtr ->
                    UniffiLib.uniffi_filen_mobile_native_cache_fn_method_filenmobilecachestate_upload_new_file(
                        thisPtr,
                        FfiConverterString.lower(`osPath`),
                        FfiConverterString.lower(`parentPath`),
                        FfiConverterTypeUploadFileInfo.lower(`info`),
                        FfiConverterOptionalTypeProgressCallback.lower(`progressCallback`),
                        
                    )
                },
                { future, callback, continuation -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_poll_rust_buffer(future, callback, continuation) },
                { future, continuation -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_complete_rust_buffer(future, continuation) },
                { future -> UniffiLib.ffi_filen_mobile_native_cache_rust_future_free_rust_buffer(future) },
                // lift function
                { FfiConverterTypeFileWithPathResponse.lift(it) },
                
                // Error FFI converter
                CacheException.ErrorHandler,
            )
    }
    

    // The empty companion lets other code declare extension functions on
    // FilenMobileCacheState.Companion.
    companion object
}
