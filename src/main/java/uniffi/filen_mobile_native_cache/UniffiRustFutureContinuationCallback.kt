package uniffi.filen_mobile_native_cache

import com.sun.jna.Callback

// Continuation callback passed to the rust_future_poll functions.
//
// Arguments are:
//   - `data`: the `callbackData` value given to the poll call.
//   - `pollResult`: the poll state reported by the Rust side.
internal interface UniffiRustFutureContinuationCallback : Callback {
    /**
     * JNA does not pass an exception thrown here back to native code. It goes to JNA's callback
     * exception handler instead.
     */
    @Throws(InternalException::class)
    fun callback(`data`: Long,`pollResult`: Byte,)
}
