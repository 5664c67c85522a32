/*
 * The "FileHash" TurboModule: hashes a file by path or a string, answering through a promise, and
 * cancels a running file hash by its operation id. Each operation is registered in the
 * OperationRegistry while it runs; invalidation cancels whatever is still running.
 */
package com.lorrivel.filehash

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.turbomodule.core.interfaces.TurboModule
import java.io.FileNotFoundException
import java.security.NoSuchAlgorithmException
import java.util.UUID
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class FileHashModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext), TurboModule {
    private val registry = OperationRegistry()
    private val engine: HashEngineExecutor = FileHashEngine()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    override fun getName() = "FileHash"

    @ReactMethod
    fun fileHash(filePath: String, algorithm: String, options: ReadableMap?, operationId: String?, promise: Promise) {
        val operation = HashOperation(operationId ?: UUID.randomUUID().toString())
        registry.register(operation)
        scope.launch {
            try {
                promise.resolve(engine.fileHash(filePath, algorithm, options.toHashRequestOptions(), operation))
            } catch (e: Throwable) {
                reject(promise, e)
            } finally {
                registry.finish(operation)
            }
        }
    }

    @ReactMethod
    fun stringHash(text: String, algorithm: String, options: ReadableMap?, promise: Promise) {
        val operation = HashOperation(UUID.randomUUID().toString())
        try {
            promise.resolve(engine.stringHash(text.toByteArray(), algorithm, options.toHashRequestOptions(), operation))
        } catch (e: Throwable) {
            reject(promise, e)
        }
    }

    @ReactMethod
    fun cancel(operationId: String) {
        registry.cancel(operationId)
    }

    override fun invalidate() {
        registry.cancelAll().forEach { it.cancel() }
        scope.cancel()
    }

    private fun reject(promise: Promise, e: Throwable) {
        val code = when (e) {
            is CancellationException -> "E_CANCELLED"
            is NoSuchAlgorithmException -> "E_UNSUPPORTED_ALGORITHM"
            is FileNotFoundException -> "E_FILE_NOT_FOUND"
            else -> "E_HASH_FAILED"
        }
        promise.reject(code, e.message, e)
    }

    private fun ReadableMap?.toHashRequestOptions() = HashRequestOptions(
        key = this?.takeIf { it.hasKey("key") }?.getString("key")?.toByteArray(),
        seed = this?.takeIf { it.hasKey("seed") }?.getDouble("seed")?.toLong(),
        mmap = this?.takeIf { it.hasKey("mmap") }?.getBoolean("mmap") ?: false,
    )
}
