/*
 * Pairs an anchor byte array with a list of FfiObject items.
 */
package uniffi.filen_mobile_native_cache

public data class FfiWorkingSet(
    var `anchor`: ByteArray,
    var `items`: List<FfiObject>,
) {
    companion object
}
