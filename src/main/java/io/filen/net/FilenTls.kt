/*
 * Loads the SDK's native library and runs its TLS init once per process, recording success in a
 * flag. ensureInitialized serializes the load and init on the object's lock. isInitialized reads
 * the flag without taking that lock.
 */
package io.filen.net

import android.content.Context
import android.util.Log

/**
 * Loads the SDK library and initializes its TLS verifier.
 */
object FilenTls {
    private const val TAG = "FilenTls"
    // The native init lives in the SDK's own library.
    private const val SDK_LIBRARY = "filen_sdk_rs"

    /**
     * Volatile lets isInitialized see a value written inside the synchronized block without
     * locking.
     */
    @Volatile
    private var initialized = false

    @JvmStatic
    external fun nativeInit(context: Context): Boolean

    val isInitialized get() = initialized

    /** Idempotent synchronized load + init. */
    fun ensureInitialized(context: Context): Boolean {
        synchronized(this) {
            if (initialized) return true
            // A failure stores false, so a later call tries the load and init again.
            initialized = try {
                System.loadLibrary(SDK_LIBRARY)
                // The application context is passed, so the native side gets a context that
                // outlives any single activity.
                nativeInit(context.applicationContext)
            } catch (e: UnsatisfiedLinkError) {
                Log.e(TAG, "TLS verifier init unavailable", e)
                false
            }
            if (!initialized) Log.e(TAG, "TLS verifier init failed")
            return initialized
        }
    }
}
