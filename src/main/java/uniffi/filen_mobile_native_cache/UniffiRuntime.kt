/*
 * The uniffi runtime the bindings call: the buffers exchanged with the native library, the
 * converter contract and its primitive converters, synchronous and async calls with their status
 * checks, the handle maps, the cleaner, and the library's name and integrity checks.
 */
package uniffi.filen_mobile_native_cache

import com.sun.jna.Library
import com.sun.jna.Pointer
import com.sun.jna.Structure
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/** A byte buffer owned by the native side: its capacity, the bytes in use and their address. */
@Structure.FieldOrder("capacity", "len", "data")
open class RustBuffer : Structure() {
    @JvmField var capacity: Long = 0
    @JvmField var len: Long = 0
    @JvmField var data: Pointer? = null

    class ByValue : RustBuffer(), Structure.ByValue

    fun asByteBuffer(): ByteBuffer? =
        data?.getByteBuffer(0, len)?.also { it.order(ByteOrder.BIG_ENDIAN) }

    internal companion object {
        fun alloc(size: ULong = 0UL): ByValue = uniffiRustCall { status ->
            UniffiLib.ffi_filen_mobile_native_cache_rustbuffer_alloc(size.toLong(), status)
        }.also {
            if (it.data == null) throw RuntimeException("RustBuffer.alloc() returned null data pointer (size=$size)")
        }

        fun free(buf: ByValue) = uniffiRustCall { status ->
            UniffiLib.ffi_filen_mobile_native_cache_rustbuffer_free(buf, status)
        }
    }
}

/** Bytes lent to the native side for the length of one call. */
@Structure.FieldOrder("len", "data")
internal open class ForeignBytes : Structure() {
    @JvmField var len: Int = 0
    @JvmField var data: Pointer? = null

    class ByValue : ForeignBytes(), Structure.ByValue
}

/** Moves values of one Kotlin type across the boundary, alone or inside a buffer. */
public interface FfiConverter<KotlinType, FfiType> {
    fun lift(value: FfiType): KotlinType

    fun lower(value: KotlinType): FfiType

    fun read(buf: ByteBuffer): KotlinType

    /** An upper bound of the bytes [write] puts. */
    fun allocationSize(value: KotlinType): ULong

    fun write(value: KotlinType, buf: ByteBuffer)

    fun lowerIntoRustBuffer(value: KotlinType): RustBuffer.ByValue {
        val rbuf = RustBuffer.alloc(allocationSize(value))
        try {
            val bbuf = rbuf.data!!.getByteBuffer(0, rbuf.capacity).also { it.order(ByteOrder.BIG_ENDIAN) }
            write(value, bbuf)
            rbuf.writeField("len", bbuf.position().toLong())
            return rbuf
        } catch (e: Throwable) {
            RustBuffer.free(rbuf)
            throw e
        }
    }

    fun liftFromRustBuffer(rbuf: RustBuffer.ByValue): KotlinType {
        val byteBuf = rbuf.asByteBuffer()!!
        try {
            val item = read(byteBuf)
            if (byteBuf.hasRemaining()) throw RuntimeException("junk remaining in buffer after lifting")
            return item
        } finally {
            RustBuffer.free(rbuf)
        }
    }
}

public object FfiConverterLong : FfiConverter<Long, Long> {
    override fun lift(value: Long) = value
    override fun lower(value: Long) = value
    override fun read(buf: ByteBuffer) = buf.getLong()
    override fun allocationSize(value: Long) = 8UL
    override fun write(value: Long, buf: ByteBuffer) { buf.putLong(value) }
}

public object FfiConverterBoolean : FfiConverter<Boolean, Byte> {
    override fun lift(value: Byte) = value.toInt() != 0
    override fun lower(value: Boolean): Byte = if (value) 1 else 0
    override fun read(buf: ByteBuffer) = lift(buf.get())
    override fun allocationSize(value: Boolean) = 1UL
    override fun write(value: Boolean, buf: ByteBuffer) { buf.put(lower(value)) }
}

public object FfiConverterByteArray : FfiConverterRustBuffer<ByteArray> {
    override fun read(buf: ByteBuffer) = ByteArray(buf.getInt()).also { buf.get(it) }
    override fun allocationSize(value: ByteArray) = 4UL + value.size.toULong()
    override fun write(value: ByteArray, buf: ByteBuffer) {
        buf.putInt(value.size)
        buf.put(value)
    }
}

/** Writes an optional value as a 0 byte, or a 1 byte followed by the value. */
public open class FfiConverterOptional<T : Any>(private val inner: FfiConverter<T, *>) : FfiConverterRustBuffer<T?> {
    override fun read(buf: ByteBuffer): T? = if (buf.get().toInt() == 0) null else inner.read(buf)
    override fun allocationSize(value: T?) = if (value == null) 1UL else 1UL + inner.allocationSize(value)
    override fun write(value: T?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            inner.write(value, buf)
        }
    }
}

public object FfiConverterOptionalString : FfiConverterOptional<String>(FfiConverterString)
public object FfiConverterOptionalLong : FfiConverterOptional<Long>(FfiConverterLong)
public object FfiConverterOptionalByteArray : FfiConverterOptional<ByteArray>(FfiConverterByteArray)
public object FfiConverterOptionalTypeFfiDirMeta : FfiConverterOptional<FfiDirMeta>(FfiConverterTypeFfiDirMeta)
public object FfiConverterOptionalMapStringString : FfiConverterOptional<Map<String, String>>(FfiConverterMapStringString)

public object FfiConverterMapStringString : FfiConverterRustBuffer<Map<String, String>> {
    override fun read(buf: ByteBuffer): Map<String, String> =
        (0 until buf.getInt()).associate { FfiConverterString.read(buf) to FfiConverterString.read(buf) }
    override fun allocationSize(value: Map<String, String>) =
        4UL + value.entries.sumOf { FfiConverterString.allocationSize(it.key) + FfiConverterString.allocationSize(it.value) }
    override fun write(value: Map<String, String>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { (k, v) ->
            FfiConverterString.write(k, buf)
            FfiConverterString.write(v, buf)
        }
    }
}

public class InternalException(message: String) : kotlin.Exception(message)

internal inline fun <U, E : Exception> uniffiRustCallWithError(
    errorHandler: UniffiRustCallStatusErrorHandler<E>,
    callback: (UniffiRustCallStatus) -> U,
): U {
    val status = UniffiRustCallStatus()
    val returnValue = callback(status)
    uniffiCheckCallStatus(errorHandler, status)
    return returnValue
}

internal fun <E : Exception> uniffiCheckCallStatus(errorHandler: UniffiRustCallStatusErrorHandler<E>, status: UniffiRustCallStatus) {
    when {
        status.isSuccess() -> return
        status.isError() -> throw errorHandler.lift(status.error_buf)
        status.isPanic() -> throw InternalException(
            if (status.error_buf.len > 0) FfiConverterString.lift(status.error_buf) else "Rust panic"
        )
        else -> throw InternalException("Unknown rust call status: ${status.code}")
    }
}

internal inline fun <U> uniffiRustCall(callback: (UniffiRustCallStatus) -> U): U =
    uniffiRustCallWithError(UniffiNullRustCallStatusErrorHandler, callback)

/** Objects by handle, for values the native side refers to by number. */
internal class UniffiHandleMap<T : Any> {
    private val map = ConcurrentHashMap<Long, T>()
    private val counter = AtomicLong(1)

    fun insert(obj: T): Long = counter.getAndAdd(1).also { map[it] = obj }

    fun get(handle: Long): T = map[handle] ?: throw InternalException("UniffiHandleMap.get: Invalid handle")

    fun remove(handle: Long): T = map.remove(handle) ?: throw InternalException("UniffiHandleMap: Invalid handle")
}

internal const val UNIFFI_RUST_FUTURE_POLL_READY = 0.toByte()

internal val uniffiContinuationHandleMap = UniffiHandleMap<CancellableContinuation<Byte>>()

/**
 * Polls a native future until it is ready, waking through the continuation callback, then takes its
 * result and frees it.
 */
internal suspend fun <T, F, E : Exception> uniffiRustCallAsync(
    rustFuture: Long,
    pollFunc: (Long, UniffiRustFutureContinuationCallback, Long) -> Unit,
    completeFunc: (Long, UniffiRustCallStatus) -> F,
    freeFunc: (Long) -> Unit,
    liftFunc: (F) -> T,
    errorHandler: UniffiRustCallStatusErrorHandler<E>,
): T {
    try {
        do {
            val pollResult = suspendCancellableCoroutine<Byte> { continuation ->
                pollFunc(rustFuture, uniffiRustFutureContinuationCallbackImpl, uniffiContinuationHandleMap.insert(continuation))
            }
        } while (pollResult != UNIFFI_RUST_FUTURE_POLL_READY)
        return liftFunc(uniffiRustCallWithError(errorHandler) { status -> completeFunc(rustFuture, status) })
    } finally {
        freeFunc(rustFuture)
    }
}

public interface Disposable {
    fun destroy()
}

/** Marks an object built without a native side. */
public object NoPointer

/** Runs an object's clean-up once it is unreachable, or earlier when asked. */
public interface UniffiCleaner {
    interface Cleanable {
        fun clean()
    }

    fun register(value: Any, cleanUpTask: Runnable): Cleanable

    companion object {
        private val cleaner by lazy { java.lang.ref.Cleaner.create() }

        internal fun create(): UniffiCleaner = object : UniffiCleaner {
            override fun register(value: Any, cleanUpTask: Runnable): Cleanable =
                cleaner.register(value, cleanUpTask).let { cleanable -> object : Cleanable { override fun clean() = cleanable.clean() } }
        }
    }
}

/** The library's name, which a system property may override. */
internal fun findLibraryName(componentName: String): String =
    System.getProperty("uniffi.component.$componentName.libraryOverride") ?: "filen_mobile_native_cache"

/** Forwards each call on UniffiLib's companion to the loaded library. */
internal fun uniffiLibForwarder(): UniffiLib =
    Proxy.newProxyInstance(UniffiLib::class.java.classLoader, arrayOf(UniffiLib::class.java)) { _, method, args ->
        try {
            method.invoke(UniffiLib.INSTANCE, *(args ?: emptyArray()))
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
    } as UniffiLib

/** The exports that tell whether the loaded library matches these bindings. */
internal interface IntegrityCheckingUniffiLib : Library {
    fun ffi_filen_mobile_native_cache_uniffi_contract_version(): Int
    fun uniffi_filen_mobile_native_cache_checksum_constructor_filenmobilecachestate_new(): Short
    fun uniffi_filen_mobile_native_cache_checksum_method_filenmobilecachestate_root_uuid(): Short
    fun uniffi_filen_mobile_native_cache_checksum_method_filenmobilecachestate_query_roots_info(): Short
    fun uniffi_filen_mobile_native_cache_checksum_method_filenmobilecachestate_update_roots_info(): Short
    fun uniffi_filen_mobile_native_cache_checksum_method_filenmobilecachestate_query_dir_children(): Short
    fun uniffi_filen_mobile_native_cache_checksum_method_filenmobilecachestate_update_dir_children(): Short
    fun uniffi_filen_mobile_native_cache_checksum_method_filenmobilecachestate_query_item(): Short
    fun uniffi_filen_mobile_native_cache_checksum_method_filenmobilecachestate_update_and_query_recents(): Short
    fun uniffi_filen_mobile_native_cache_checksum_method_filenmobilecachestate_get_thumbnail(): Short
    fun uniffi_filen_mobile_native_cache_checksum_method_filenmobilecachestate_download_file_if_changed_by_uuid(): Short
}

internal fun uniffiCheckContractApiVersion(lib: IntegrityCheckingUniffiLib) {
    val bindingsContractVersion = 26
    val scaffoldingContractVersion = lib.ffi_filen_mobile_native_cache_uniffi_contract_version()
    if (bindingsContractVersion != scaffoldingContractVersion) {
        throw RuntimeException("UniFFI contract version mismatch: try cleaning and rebuilding your project")
    }
}

internal fun uniffiCheckApiChecksums(lib: IntegrityCheckingUniffiLib) {
    val checks = listOf<Pair<() -> Short, Int>>(
        lib::uniffi_filen_mobile_native_cache_checksum_constructor_filenmobilecachestate_new to 51685,
        lib::uniffi_filen_mobile_native_cache_checksum_method_filenmobilecachestate_root_uuid to 3856,
        lib::uniffi_filen_mobile_native_cache_checksum_method_filenmobilecachestate_query_roots_info to 15338,
        lib::uniffi_filen_mobile_native_cache_checksum_method_filenmobilecachestate_update_roots_info to 41757,
        lib::uniffi_filen_mobile_native_cache_checksum_method_filenmobilecachestate_query_dir_children to 23400,
        lib::uniffi_filen_mobile_native_cache_checksum_method_filenmobilecachestate_update_dir_children to 21970,
        lib::uniffi_filen_mobile_native_cache_checksum_method_filenmobilecachestate_query_item to 61809,
        lib::uniffi_filen_mobile_native_cache_checksum_method_filenmobilecachestate_update_and_query_recents to 58716,
        lib::uniffi_filen_mobile_native_cache_checksum_method_filenmobilecachestate_get_thumbnail to 55693,
        lib::uniffi_filen_mobile_native_cache_checksum_method_filenmobilecachestate_download_file_if_changed_by_uuid to 39589,
    )
    for ((checksum, expected) in checks) {
        if (checksum().toInt() and 0xffff != expected) {
            throw RuntimeException("UniFFI API checksum mismatch: try cleaning and rebuilding your project")
        }
    }
}
