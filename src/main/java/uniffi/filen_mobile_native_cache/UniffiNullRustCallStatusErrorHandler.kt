/*
 * Turns any error buffer into a generic InternalException, freeing the buffer without reading it.
 */
package uniffi.filen_mobile_native_cache

internal object UniffiNullRustCallStatusErrorHandler: UniffiRustCallStatusErrorHandler<InternalException> {
    override fun lift(error_buf: RustBuffer.ByValue): InternalException {
        RustBuffer.free(error_buf)
        return InternalException("Unexpected CALL_ERROR")
    }
}
