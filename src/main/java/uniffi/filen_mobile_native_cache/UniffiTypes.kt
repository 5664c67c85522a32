/*
 * The records, enums and errors the converters of the native cache name, and the callback
 * interfaces with the classes that call a native implementation of them.
 */
package uniffi.filen_mobile_native_cache

import com.sun.jna.Callback
import com.sun.jna.Pointer

/**
 * Every variant carries one string, and its message is only "v1=" plus that string, so the message
 * alone does not tell the variants apart; code that needs the kind must match on the subclass.
 */
sealed class CacheException(message: String) : kotlin.Exception(message) {
    class Sql(val v1: String) : CacheException("v1=$v1")
    class Sdk(val v1: String) : CacheException("v1=$v1")
    class Conversion(val v1: String) : CacheException("v1=$v1")
    class Io(val v1: String) : CacheException("v1=$v1")
    class Remote(val v1: String) : CacheException("v1=$v1")
    class Image(val v1: String) : CacheException("v1=$v1")
    class Unauthenticated(val v1: String) : CacheException("v1=$v1")
    class Disabled(val v1: String) : CacheException("v1=$v1")
    class DoesNotExist(val v1: String) : CacheException("v1=$v1")
    class Unsupported(val v1: String) : CacheException("v1=$v1")
    class NotADirectory(val v1: String) : CacheException("v1=$v1")
    class FailedToDecrypt(val v1: String) : CacheException("v1=$v1")

    /**
     * The handler that failing native calls use for this error type: lift reads the returned error
     * buffer through FfiConverterTypeCacheError and yields the matching subclass.
     */
    internal companion object ErrorHandler : UniffiRustCallStatusErrorHandler<CacheException> {
        override fun lift(error_buf: RustBuffer.ByValue): CacheException = FfiConverterTypeCacheError.lift(error_buf)
    }
}

/**
 * The per-item outcome handed to ThumbnailCallback.process, which ThumbnailCallbackImpl lowers
 * with FfiConverterTypeThumbnailResult; NotFound and NoThumbnail carry no payload.
 */
sealed class ThumbnailResult {
    data class Ok(val v1: String) : ThumbnailResult()
    data class Err(val v1: CacheException) : ThumbnailResult()
    object NotFound : ThumbnailResult()
    object NoThumbnail : ThumbnailResult()
}

enum class ItemType { FILE, DIR }

data class QueryChildrenResponse(var objects: List<FfiNonRootObject>, var parent: FfiDir)

data class QueryNonDirChildrenResponse(var objects: List<FfiNonRootObject>, var millisSinceUpdated: ULong?)

data class ObjectWithPathResponse(var `object`: FfiObject, var id: String)

data class SearchQueryResponseEntry(var `object`: FfiNonRootObject, var path: String)

data class SearchQueryArgs(
    var name: String?,
    var itemType: ItemType?,
    var excludeMediaOnDevice: Boolean,
    var mimeTypes: List<String>,
    var fileSizeMin: ULong?,
    var lastModifiedMin: ULong?,
)

data class DirWithPathResponse(var dir: FfiDir, var id: String)

data class CreateFileResponse(var path: String, var file: FfiFile, var id: String)

data class DownloadResponse(var path: String, var file: FfiFile)

/**
 * Because this is a data class holding a ByteArray, equals and hashCode compare anchor by
 * identity, not content, so two FfiChanges with the same anchor bytes are unequal unless they
 * share the array.
 */
data class FfiChanges(var updated: List<FfiObject>, var deletedIds: List<String>, var anchor: ByteArray, var more: Boolean)

interface ProgressCallback {
    fun setTotal(size: ULong)

    fun onProgress(bytesProcessed: ULong)
}

interface ThumbnailCallback {
    fun process(id: String, result: ThumbnailResult)

    fun complete()
}

/** A native object the bindings hold by pointer: calls clone it, and clean-up frees it. */
abstract class UniffiNativeObject internal constructor(
    protected val pointer: Pointer,
    private val cloneFn: (Pointer, UniffiRustCallStatus) -> Pointer,
    freeFn: (Pointer, UniffiRustCallStatus) -> Unit,
) : Disposable, AutoCloseable {
    /**
     * The clean action frees the native object, either when destroy or close calls clean or when
     * the cleaner finds this object unreachable; the action must not capture this, or the object
     * would stay reachable and never be freed.
     */
    private val cleanable = UniffiLib.CLEANER.register(this, Runnable { uniffiRustCall { freeFn(pointer, it) } })

    /**
     * Every native method call in the subclasses passes a fresh clone from here rather than
     * pointer itself, so pointer stays with this object until the clean action frees it.
     */
    fun uniffiClonePointer(): Pointer = uniffiRustCall { cloneFn(pointer, it) }

    /**
     * No method may be called after destroy or close, since it would clone a pointer that has
     * already been freed; close lets use blocks free the object.
     */
    override fun destroy() = cleanable.clean()

    override fun close() = destroy()
}

/**
 * Forwards each ProgressCallback call to the native object, lowering the ULong argument through
 * FfiConverterULong and passing on the status object that uniffiRustCall supplies as it.
 */
class ProgressCallbackImpl(pointer: Pointer) : ProgressCallback, UniffiNativeObject(
    pointer,
    UniffiLib::uniffi_filen_mobile_native_cache_fn_clone_progresscallback,
    UniffiLib::uniffi_filen_mobile_native_cache_fn_free_progresscallback,
) {
    override fun setTotal(size: ULong) = uniffiRustCall {
        UniffiLib.uniffi_filen_mobile_native_cache_fn_method_progresscallback_set_total(uniffiClonePointer(), FfiConverterULong.lower(size), it)
    }

    override fun onProgress(bytesProcessed: ULong) = uniffiRustCall {
        UniffiLib.uniffi_filen_mobile_native_cache_fn_method_progresscallback_on_progress(uniffiClonePointer(), FfiConverterULong.lower(bytesProcessed), it)
    }
}

/**
 * Forwards to the native object, lowering the id with FfiConverterString and the result with
 * FfiConverterTypeThumbnailResult.
 */
class ThumbnailCallbackImpl(pointer: Pointer) : ThumbnailCallback, UniffiNativeObject(
    pointer,
    UniffiLib::uniffi_filen_mobile_native_cache_fn_clone_thumbnailcallback,
    UniffiLib::uniffi_filen_mobile_native_cache_fn_free_thumbnailcallback,
) {
    override fun process(id: String, result: ThumbnailResult) = uniffiRustCall {
        UniffiLib.uniffi_filen_mobile_native_cache_fn_method_thumbnailcallback_process(
            uniffiClonePointer(), FfiConverterString.lower(id), FfiConverterTypeThumbnailResult.lower(result), it,
        )
    }

    override fun complete() = uniffiRustCall {
        UniffiLib.uniffi_filen_mobile_native_cache_fn_method_thumbnailcallback_complete(uniffiClonePointer(), it)
    }
}

/** The running bulk thumbnail request that getThumbnails returns; cancel stops it. */
class BulkThumbnailResponse(pointer: Pointer) : UniffiNativeObject(
    pointer,
    UniffiLib::uniffi_filen_mobile_native_cache_fn_clone_bulkthumbnailresponse,
    UniffiLib::uniffi_filen_mobile_native_cache_fn_free_bulkthumbnailresponse,
) {
    fun cancel() = uniffiRustCall {
        UniffiLib.uniffi_filen_mobile_native_cache_fn_method_bulkthumbnailresponse_cancel(uniffiClonePointer(), it)
    }
}

/**
 * JNA callback signatures that native code can call as function pointers; each receives a Long
 * handle, and the method ones also receive an out-return pointer and a call status to fill.
 */
internal interface UniffiCallbackInterfaceFree : Callback {
    fun callback(handle: Long)
}

/**
 * The parameter names match setTotal and onProgress; the unsigned 64-bit values travel as Long, so
 * a size of 2^63 arrives as Long.MIN_VALUE and must be reinterpreted as ULong.
 */
internal interface UniffiCallbackInterfaceProgressCallbackMethod0 : Callback {
    fun callback(uniffiHandle: Long, size: Long, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

internal interface UniffiCallbackInterfaceProgressCallbackMethod1 : Callback {
    fun callback(uniffiHandle: Long, bytesProcessed: Long, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

/**
 * Matches ThumbnailCallback.process, with id and result both passed as RustBuffer values; Method1
 * takes only the handle, matching complete.
 */
internal interface UniffiCallbackInterfaceThumbnailCallbackMethod0 : Callback {
    fun callback(uniffiHandle: Long, id: RustBuffer.ByValue, result: RustBuffer.ByValue, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}

internal interface UniffiCallbackInterfaceThumbnailCallbackMethod1 : Callback {
    fun callback(uniffiHandle: Long, uniffiOutReturn: Pointer, uniffiCallStatus: UniffiRustCallStatus)
}
