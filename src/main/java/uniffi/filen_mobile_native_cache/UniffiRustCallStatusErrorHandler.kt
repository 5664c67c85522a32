/*
 * Contract for converting a failed call's error buffer into a value of type E.
 */
package uniffi.filen_mobile_native_cache

/**
 * @suppress
 */
internal interface UniffiRustCallStatusErrorHandler<E> {
    fun lift(error_buf: RustBuffer.ByValue): E;
}
