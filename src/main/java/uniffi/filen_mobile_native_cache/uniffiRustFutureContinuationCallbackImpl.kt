/*
 * Resumes the continuation stored under the given handle with the poll result, removing that entry
 * first.
 */
package uniffi.filen_mobile_native_cache

import kotlin.coroutines.resume

internal object uniffiRustFutureContinuationCallbackImpl: UniffiRustFutureContinuationCallback {
    override fun callback(`data`: Long,`pollResult`: Byte,) {
        uniffiContinuationHandleMap.remove(data).resume(pollResult)
    }
}
